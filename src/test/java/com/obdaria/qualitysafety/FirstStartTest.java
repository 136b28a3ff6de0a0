/*
 * Checks the first-start consent flow from the launcher. The welcome screen must show the consent
 * dialog. Agreeing must record the choice, start the location, push and analytics SDKs, and open
 * login. Declining must exit with status 0 and leave the first-boot flag unset, and after agreeing
 * an uncaught exception must be written to a single log file. Each test gets its own stub back end
 * from the rule.
 */
package com.obdaria.qualitysafety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.igexin.sdk.PushManager;
import com.obdaria.modulebase.utils.SPUtils;
import com.obdaria.qualitysafety.activity.login.LoginActivity;
import com.obdaria.qualitysafety.application.MyApplication;
import com.obdaria.qualitysafety.widget.ServiceAndPrivacyDialog;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

/** J1 first start and consent, J20 crash handling after consent. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {
    @Rule
    public final Launch.Backend backend = new Launch.Backend();

    /**
     * Shared first step: the launcher screen is WelcomeActivity and the latest dialog is the
     * consent dialog, already showing because it shows itself when built.
     */
    private Dialog consent() throws Exception {
        Activity welcome = Launch.launcher();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ServiceAndPrivacyDialog);
        assertTrue(dialog.isShowing());
        assertTrue(welcome.getClass().getSimpleName().equals("WelcomeActivity"));
        return dialog;
    }

    @Test
    public void agreeInitialisesTheSdksAndOpensLogin() throws Exception {
        consent().findViewById(R.id.tv_service_privacy_agree).performClick();
        // With a default of true, a missing flag counts as a first boot, so reading false proves
        // the agree path stored it.
        assertFalse(SPUtils.getInstance().getBoolean("firstboot", true));
        assertNotNull(MyApplication.getIns().locationService);
        assertEquals(MyApplication.getIns(), PushManager.getInstance().getContext());
        assertTrue(UMConfigure.getInitStatus());
        Launch.next(LoginActivity.class);
    }

    @Test
    public void cancelExitsTheApp() throws Exception {
        Dialog dialog = consent();
        SecurityManager before = System.getSecurityManager();
        // checkExit turns System.exit into a SecurityException carrying the status, and the empty
        // checkPermission allows every other check, including restoring the old manager in
        // finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            dialog.findViewById(R.id.tv_service_privacy_disagree).performClick();
            // Reached only if the click returned without trying to exit.
            throw new AssertionError("exitApp() was not called");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(SPUtils.getInstance().getBoolean("firstboot", true));
    }

    @Test
    public void crashAfterConsentIsLogged() throws Exception {
        consent().findViewById(R.id.tv_service_privacy_agree).performClick();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // The worker uses the app's default handler explicitly, and join waits until that handler
        // has run before the log folder is listed.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("J20 crash");
        });
        worker.setUncaughtExceptionHandler(handler);
        worker.start();
        worker.join();
        File[] logs = new File(MyApplication.getIns().getExternalFilesDir(null), "log").listFiles();
        assertNotNull(logs);
        assertEquals(1, logs.length);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath())).contains("J20 crash"));
    }
}
