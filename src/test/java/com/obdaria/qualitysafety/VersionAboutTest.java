/*
 * Drives the in-app update and the About screen against the StubServer backend under Robolectric.
 * serve() swaps the backend for one whose first version entry is changed, main() logs in and
 * reaches the main screen, and about() walks from there to About. Dialogs are found among those
 * shown, through dialogWith and awaitDialog. install() plays out the unknown-sources permission
 * round trip, which setUp makes necessary by denying package installs, and hands back the install
 * intent. The tests cover an offered update, a matching version, a forced update, a failed
 * download, and the About and agreement pages.
 */
package com.obdaria.qualitysafety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdaria.modulebase.common.Constants;
import com.obdaria.modulebase.utils.SPUtils;
import com.obdaria.qualitysafety.activity.about.AboutActivity;
import com.obdaria.qualitysafety.activity.agreement.PrivacyPolicyActivity;
import com.obdaria.qualitysafety.activity.agreement.ServiceClauseActivity;
import com.obdaria.qualitysafety.activity.login.LoginActivity;
import com.obdaria.qualitysafety.activity.main.MainActivity;
import com.obdaria.stubserver.StubServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** J8 version check and update, J13 About, service clause and privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class VersionAboutTest {
    @Rule
    public final Launch.Backend backend = new Launch.Backend();

    @Before
    public void setUp() throws Exception {
        // Installs are denied at first, so each update has to go through the settings request that
        // install() answers before any install intent is sent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
    }

    /** Serves a copy of the stub data with the version fields changed. */
    private void serve(String version, boolean force) throws Exception {
        // Read from stubs/stub-data.json relative to the working directory; only the first entry
        // of the versions array is changed, e.g. serve("3.0.0", true) makes it version 3.0.0 with
        // force set.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/stub-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject v = data.getAsJsonArray("versions").get(0).getAsJsonObject();
        v.addProperty("version", version);
        v.addProperty("force", force);
        File file = File.createTempFile("stub-data", ".json");
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // The rule's server is replaced rather than changed, and its base URL is then stored under
        // base_url in the sp_network preferences, so the app's requests go to the new server.
        backend.server.stop();
        backend.server = StubServer.start(0, file.getPath());
        SPUtils.getInstance("sp_network").put("base_url", backend.server.getBaseUrl());
    }

    private MainActivity main() throws Exception {
        // Storage read and write are granted before logging in, so the main screen starts with
        // both held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Launch.login("13800000001", "Abc123456");
        return Launch.next(MainActivity.class);
    }

    private static AboutActivity about(MainActivity main) throws Exception {
        // The mine tab is opened first so that tv_about can be clicked; the 100 ms idle between
        // the two clicks lets the first one run, as in click().
        main.findViewById(R.id.mine).performClick();
        Launch.idle(100);
        main.findViewById(R.id.tv_about).performClick();
        return Launch.next(AboutActivity.class);
    }

    /** Awaits the install-permission settings screen, allows installs, returns: the install intent follows. */
    private static Intent install(Activity activity) throws Exception {
        // One-element array so that the lambda below can keep the matched request for the asserts
        // after the wait.
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        // Polls started-for-result activities until one with request code 4361 turns up; each poll
        // takes one off the queue, so any started before it are skipped.
        Launch.await("the install settings", () -> (asked[0] = shadowOf(activity).getNextStartedActivityForResult()) != null && asked[0].requestCode == 4361);
        // The request must open the unknown-sources settings for this very package, given as a
        // package: URI.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, asked[0].intent.getAction());
        assertEquals("package:" + activity.getPackageName(), asked[0].intent.getDataString());
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        // Answered with RESULT_CANCELED after installs were allowed, as when the user comes back
        // with Back; the install intent must still follow.
        shadowOf(activity).receiveResult(asked[0].intent, Activity.RESULT_CANCELED, null);
        Intent install;
        // Skips started activities that are not ACTION_VIEW; the loop ends at the first view
        // intent or when none are left.
        do {
            install = shadowOf(activity).getNextStartedActivity();
        } while (install != null && !Intent.ACTION_VIEW.equals(install.getAction()));
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over through the app's FileProvider authority, so its URI has that
        // authority rather than being a plain file URI.
        assertEquals(activity.getString(R.string.file_provider_authorities), install.getData().getAuthority());
        return install;
    }

    /** The showing dialog that holds the view. */
    private static Dialog dialogWith(int id) {
        // Looks through every dialog shown so far, in the order shown, and returns the first one
        // still showing that holds the view, or null if none does; dismissed dialogs are passed
        // over.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        return null;
    }

    private static Dialog awaitDialog(int id) throws Exception {
        // Waits for such a dialog, then looks it up again, since the wait keeps no result.
        Launch.await("a dialog holding " + id, () -> dialogWith(id) != null);
        return dialogWith(id);
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void mainOffersTheNewVersionAndInstallsTheDownloadedApk() throws Exception {
        // A one-byte APK of an older version is put in the download folder; it must be gone once
        // the main screen is up.
        File old = new File(Constants.FilePath.HZY_PATH, "qualitysafety_v0.9.apk");
        Files.write(old.toPath(), new byte[]{1});
        MainActivity main = main();
        assertFalse(old.exists());
        // With no serve() call, the data file's own version entry is offered, and the title shows
        // it as 2.0.0.
        Dialog dialog = awaitDialog(R.id.tv_version_update);
        assertTrue(text(dialog, R.id.tv_version_title).contains("2.0.0"));
        dialog.findViewById(R.id.tv_version_update).performClick();
        Intent install = install(main);
        File apk = new File(Constants.FilePath.HZY_PATH, "qualitysafety_v2.0.0.apk");
        // The downloaded APK must hold more than 1000 bytes and be the very file the install
        // intent points at.
        assertTrue(apk.length() > 1000 && install.getData().getPath().endsWith(apk.getName()));
    }

    @Test
    public void sameVersionIsQuietInMainAndNewestInAbout() throws Exception {
        // 1.0.0 matches the app's own version, which About shows as v1.0.0, so no update is due.
        serve("1.0.0", false);
        // A matching version shows no dialog to wait for, so the flag is set true first; the
        // version answer resetting it to false is the signal awaited below.
        SPUtils.getInstance().put("version_fource", true);
        MainActivity main = main();
        Launch.await("the version answer", () -> !SPUtils.getInstance().getBoolean("version_fource", true));
        assertNull(dialogWith(R.id.tv_version_update));
        AboutActivity about = about(main);
        about.findViewById(R.id.tv_version).performClick();
        // Right after the click, the latest dialog is the progress dialog with the checking
        // prompt.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals(about.getString(R.string.prompt_version_check), text(progress, R.id.sweet_alert_content));
        Launch.await("the newest version dialog", () -> !progress.isShowing());
        assertEquals(about.getString(R.string.prompt_newest_version), text(ShadowDialog.getLatestDialog(), R.id.sweet_alert_title));
    }

    @Test
    public void forcedUpdateFromAboutCannotBeDismissed() throws Exception {
        serve("3.0.0", true);
        MainActivity main = main();
        // The main screen's own update dialog, kept so the About one can be told apart from it.
        Dialog first = awaitDialog(R.id.tv_version_update);
        AboutActivity about = about(main);
        about.findViewById(R.id.tv_version).performClick();
        // dialogWith returns the earliest showing match, so this wait passes only after the main
        // screen's dialog stops showing and the About one is found.
        Launch.await("the update dialog in about", () -> dialogWith(R.id.tv_version_update) != first);
        Dialog dialog = dialogWith(R.id.tv_version_update);
        // A forced update hides the later button and stores version_fource as true.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_version_later).getVisibility());
        assertTrue(SPUtils.getInstance().getBoolean("version_fource", false));
        // Back must not close it, and after the install starts it stays up with its button reading
        // install now, so the user cannot get past the update.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_version_update).performClick();
        install(about);
        assertTrue(dialog.isShowing());
        assertEquals(about.getString(R.string.txt_version_install_now), text(dialog, R.id.tv_version_update));
    }

    @Test
    public void aboutShowsTheVersionDialsAndOpensClauseAndPrivacy() throws Exception {
        // Login is started directly, to reach the agreement links it shows before anyone logs in.
        LoginActivity login = Launch.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        click(login, R.id.tv_user_agreement);
        clause(Launch.next(ServiceClauseActivity.class));
        click(login, R.id.tv_user_privacy);
        privacy(Launch.next(PrivacyPolicyActivity.class));

        AboutActivity about = about(main());
        assertEquals("v1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        click(about, R.id.tv_phone);
        Intent dial = Launch.nextIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        click(about, R.id.service_clause);
        clause(Launch.next(ServiceClauseActivity.class));
        click(about, R.id.privacy_policy);
        privacy(Launch.next(PrivacyPolicyActivity.class));
    }

    /** Clicks the view; ButterKnife's debounce lets the next click through once the looper ran. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Launch.idle(100);
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.titleContent)).getText().toString();
    }

    private static void clause(Activity clause) {
        assertEquals("服务协议", title(clause));
        // The clause text sits in the first child of the first child of base_content.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) clause.findViewById(R.id.base_content)).getChildAt(0);
        assertEquals(clause.getString(R.string.lay_service_clause_text), ((TextView) scroll.getChildAt(0)).getText().toString());
    }

    /** The page's title reaches the title bar through the web view's WebChromeClient. */
    private static void privacy(Activity privacy) {
        WebView web = (WebView) ((ViewGroup) privacy.findViewById(R.id.web_container)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://docs.example/hd/private_policy"));
        // Robolectric's WebView loads no page, so the title a page would send is fed to the chrome
        // client by hand.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "隐私政策");
        assertEquals("隐私政策", title(privacy));
    }

    @Test
    public void failedDownloadOffersTheUpdateAgain() throws Exception {
        main();
        Dialog dialog = awaitDialog(R.id.tv_version_update);
        // Stopping the server before the click makes the download fail.
        backend.server.stop();
        dialog.findViewById(R.id.tv_version_update).performClick();
        // The wait ends when the update button is enabled again, after the failure is handled.
        Launch.await("the failure", () -> dialog.findViewById(R.id.tv_version_update).isEnabled());
        assertEquals(dialog.getContext().getString(R.string.txt_version_download_failed), ShadowToast.getTextOfLatestToast());
        // The later button stays visible, so the user can still leave the dialog.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_version_later).getVisibility());
    }
}
