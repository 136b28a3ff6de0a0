/*
 * Checks MainActivity's bottom tabs and how it reacts to incoming intents after a stub login.
 * shown runs the looper and returns the one visible fragment in the R.id.myFragment container. tab
 * taps a tab and asserts its icon, its selection, the fragment class and, for web tabs, the URL
 * that the fragment's WebView last loaded (PAGES plus a route). Intents reach a running activity
 * through ActivityController.newIntent, while pushStartShowsOnlyItsTab starts fresh activities
 * with the same extras.
 */
package com.obdaria.qualitysafety;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obdaria.qualitysafety.activity.about.AboutActivity;
import com.obdaria.qualitysafety.activity.home.HomeFragment;
import com.obdaria.qualitysafety.activity.main.MainActivity;
import com.obdaria.qualitysafety.activity.message.MessageFragment;
import com.obdaria.qualitysafety.activity.mine.MineFragment;
import com.obdaria.qualitysafety.activity.work.WorkFragment;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** J7 main tabs, J9 notification prompt and push intents. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * Base that every web tab's route is appended to; it is package-visible.
     */
    static final String PAGES = "http://203.0.113.10:88/appclient/#/";
    @Rule
    public final Launch.Backend backend = new Launch.Backend();

    /**
     * Takes the first child of web_container as the tab's WebView; any other child type throws
     * ClassCastException.
     */
    static WebView web(Fragment tab) {
        return (WebView) ((ViewGroup) tab.requireView().findViewById(R.id.web_container)).getChildAt(0);
    }

    private static Fragment shown(MainActivity main) {
        // Idling first runs pending fragment transactions, so the hidden flags are current.
        Launch.idle(0);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only fragments in the tab container count; null when all are hidden, which makes the
            // callers' getClass throw.
            if (f.getId() == R.id.myFragment && !f.isHidden()) return f;
        }
        return null;
    }

    /** Taps a tab: icon, selection, fragment, an H5 tab's page. */
    private static Fragment tab(MainActivity main, int id, Class<?> type, String page) {
        TextView tab = main.findViewById(id);
        // Index 1 of getCompoundDrawables is the top drawable, where the tab icon sits above the
        // label.
        assertNotNull(tab.getCompoundDrawables()[1]);
        tab.performClick();
        Fragment f = shown(main);
        assertEquals(type, f.getClass());
        // The other tab checked is Home for any tab but Home, and Mine when Home itself is tapped.
        assertTrue(tab.isSelected() && !main.findViewById(id == R.id.home ? R.id.mine : R.id.home).isSelected());
        // page is null for the Mine tab, which has no web page to check.
        if (page != null) assertEquals(PAGES + page, shadowOf(web(f)).getLastLoadedUrl());
        return f;
    }

    @Test
    public void tabsShowTheirPagesAndBackLeaves() throws Exception {
        Launch.login("13800000001", "Abc123456");
        MainActivity main = Launch.next(MainActivity.class);
        assertEquals(HomeFragment.class, shown(main).getClass());
        tab(main, R.id.work, WorkFragment.class, "work-tabbar/index");
        Fragment message = tab(main, R.id.message, MessageFragment.class, "message-tabbar/index");
        message.requireView().findViewById(R.id.title_function3).performClick();
        // The message title's third function button runs this script in the tab's WebView.
        assertEquals("clearAllMessage()", shadowOf(web(message)).getLastEvaluatedJavascript());
        tab(main, R.id.mine, MineFragment.class, null);
        assertEquals("我的", ((TextView) main.findViewById(R.id.mine)).getText().toString());
        tab(main, R.id.home, HomeFragment.class, "homepageWorkbenches/index");
        // Back on the Home tab moves the task to the back rather than finishing.
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }

    @Test
    public void notificationPromptAndPushIntents() throws Exception {
        // Notifications are turned off so the main screen shows its notification-permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        H5Test.grantDevicePermissions();
        Launch.login("13800000001", "Abc123456");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, Launch.nextIntent()).setup();
        for (Dialog d : ShadowDialog.getShownDialogs()) { // the version check's dialog may hide it
            TextView text = d.findViewById(R.id.sweet_alert_content);
            // Only the dialog whose text starts with the notification prompt is confirmed; the
            // other shown dialogs are left alone.
            if (text != null && text.getText().toString().startsWith("通知权限未开启")) d.findViewById(R.id.sweet_alert_confirm).performClick();
        }
        Intent to = Launch.nextIntent();
        // Confirming the prompt opens this app's notification settings page.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, to.getAction());
        assertEquals(main.get().getPackageName(), to.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // An activity_target extra starts the named class and passes the id extra along.
        main.newIntent(new Intent().putExtra("activity_target", AboutActivity.class.getName()).putExtra("id", "7"));
        to = Launch.nextIntent();
        assertEquals(AboutActivity.class.getName(), to.getComponent().getClassName());
        assertEquals("7", to.getStringExtra("id"));
        main.newIntent(new Intent().putExtra("to_tab_mine", true));
        assertEquals(MineFragment.class, shown(main.get()).getClass());
        main.newIntent(new Intent().putExtra("to_tab_home", true));
        assertEquals(HomeFragment.class, shown(main.get()).getClass());
        main.get().findViewById(R.id.work).performClick();
        // A type of 2 brings the Home tab back even when Work was selected.
        main.newIntent(new Intent().putExtra("type", "2"));
        assertEquals(HomeFragment.class, shown(main.get()).getClass());
    }

    /** A fresh start from a push: exactly the asked tab is shown, every other one hidden. */
    @Test
    public void pushStartShowsOnlyItsTab() throws Exception {
        Launch.login("13800000005", "Abc123456");
        // The main-screen intent is copied for each extra, so the original never collects both
        // flags.
        Intent intent = Launch.nextIntent();
        for (String extra : new String[]{"to_tab_home", "to_tab_mine"}) {
            MainActivity main = Launch.start(new Intent(intent).putExtra(extra, true));
            Fragment shown = shown(main);
            assertEquals(extra.equals("to_tab_home") ? HomeFragment.class : MineFragment.class, shown.getClass());
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f != shown && f.getId() == R.id.myFragment) assertTrue(f.isHidden());
            }
        }
    }

    @Test
    public void mineTabReadsNotLoggedIn() throws Exception {
        // No login happened here, so the Mine tab reads as logged out.
        MainActivity main = Launch.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals("未登录", ((TextView) main.findViewById(R.id.mine)).getText().toString());
    }
}
