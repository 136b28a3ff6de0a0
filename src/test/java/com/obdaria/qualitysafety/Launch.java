package com.obdaria.qualitysafety;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import com.obdaria.modulebase.common.Constants;
import com.obdaria.modulebase.db.GreenDaoManager;
import com.obdaria.modulebase.utils.SPUtils;
import com.obdaria.qualitysafety.activity.login.LoginActivity;
import com.obdaria.stubserver.StubServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as Android does (the manifest's launcher intent, then each screen the app itself
 * asks for) against the stub back end. Shared by the tests and the start (AppStart).
 */
public final class Launch {

    private Launch() {
    }

    /** Starts the stub back end on a free port and points the app's base URL setting at it. */
    public static StubServer server() throws Exception {
        GreenDaoManager.resetInstance();
        // ButterKnife blocks clicks until a task on the main looper runs; a test that ended right
        // after a click leaves it blocked for the next one.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // HZY_PATH is fixed at its first use in the JVM (as on a device), while Robolectric gives each
        // test a new external storage folder: keep external storage where HZY_PATH points
        ShadowEnvironment.setExternalStoragePublicDirectory(Paths.get(Constants.FilePath.HZY_PATH).getParent().getParent().getParent());
        // FileProvider caches the folders of the test that used it first
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        StubServer server = StubServer.start(Integer.getInteger("stub.port", 0));
        SPUtils.getInstance("sp_network").put("base_url", server.getBaseUrl());
        return server;
    }

    /** A stub back end for each test (see server()), stopped after it. */
    public static final class Backend extends ExternalResource {
        public StubServer server;

        @Override
        protected void before() throws Exception {
            server = server();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /** The launcher activity of the manifest, started with the launcher intent. */
    public static Activity launcher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no launcher activity in the manifest", info);
        intent.setClassName(app, info.activityInfo.name);
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return (T) Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen the app asked for, or null; permission requests (answered by the tests) are passed over. */
    public static Intent nextIntent() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    /** Starts the next screen the app asked for, which must be of the given class. */
    public static <T extends Activity> T next(Class<T> expected) throws Exception {
        Intent intent = nextIntent();
        assertNotNull("no screen was started, expected " + expected.getSimpleName(), intent);
        assertTrue("started " + intent.getComponent() + ", expected " + expected.getName(),
                intent.getComponent().getClassName().equals(expected.getName()));
        return start(intent);
    }

    /**
     * Logs in through the app's own LoginActivity (password tab) and waits until it asks for the
     * next screen, which the caller takes with next() or nextIntent().
     */
    public static LoginActivity login(String phone, String password) throws Exception {
        LoginActivity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_account)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        await("the login to finish", login::isFinishing);
        return login;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Draws the view into target/screenshots/NAME.png. */
    public static File screenshot(View root, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }
}
