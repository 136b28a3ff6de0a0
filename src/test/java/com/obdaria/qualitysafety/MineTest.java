/*
 * Covers the Mine tab in MainActivity and the standalone MineActivity. It checks the user details
 * and the certification state shown by the authFlipper child, follows the enterprise and about
 * links, switches the org type through a QMUI choice dialog, and tries both logout paths, which
 * clear the stored OAuth row and lead back to login. views collects every matching view
 * depth-first, shown applies it to the latest dialog, and pick drives the org dialog. click, text,
 * open and awaitDialog come from PasswordTest through the static import.
 */
package com.obdaria.qualitysafety;

import static com.obdaria.qualitysafety.PasswordTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.obdaria.modulebase.db.GreenDaoManager;
import com.obdaria.modulebase.db.helper.OauthHelper;
import com.obdaria.qualitysafety.activity.about.AboutActivity;
import com.obdaria.qualitysafety.activity.login.LoginActivity;
import com.obdaria.qualitysafety.activity.main.MainActivity;
import com.obdaria.qualitysafety.activity.mine.MineActivity;
import com.obdaria.qualitysafety.activity.mine.MineFragment;
import com.obdaria.qualitysafety.activity.webivew.*;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;
import java.util.function.Predicate;

/** J11 Mine tab and MineActivity. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    @Rule
    public final Launch.Backend backend = new Launch.Backend();

    /**
     * Pre-order over the whole tree: the root is included when it matches, and every match is
     * kept.
     */
    private static List<View> views(View root, Predicate<View> match) {
        List<View> found = new ArrayList<>();
        if (match.test(root)) found.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), match));
        }
        return found;
    }

    private static List<View> shown(Predicate<View> match) {
        return views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), match);
    }

    /** Opens the org type choice: current is ticked; ticks chosen and confirms. */
    private static void pick(Activity screen, int current, int chosen) {
        click(screen, R.id.tv_change_org);
        var items = shown(v -> v instanceof QMUIDialogMenuItemView);
        assertTrue(((QMUIDialogMenuItemView) items.get(current)).isChecked());
        items.get(chosen).performClick();
        shown(v -> v instanceof TextView && "确定".contentEquals(((TextView) v).getText())).get(0).performClick();
    }

    private static String orgType() {
        return OauthHelper.getInstance().loadOauthInfo().getDetail().getDefaultOrgTypeCode();
    }

    private static int flipper(Activity screen) {
        return ((ViewFlipper) screen.findViewById(R.id.authFlipper)).getDisplayedChild();
    }

    private static void confirmLogout(Activity screen, int id, String message) throws Exception {
        // The user id is taken before logging out, because it is used afterwards to open that
        // user's database and count its OAuth rows.
        var userId = OauthHelper.getInstance().getUserId();
        click(screen, id);
        awaitDialog(message).findViewById(R.id.sweet_alert_confirm).performClick();
        assertTrue(screen.isFinishing() && !OauthHelper.getInstance().hasLogin());
        assertEquals(0, GreenDaoManager.getInstance(userId).getDaoSession().getOauthInfoBeanDao().count());
        Launch.next(LoginActivity.class);
    }

    @Test
    public void mineShowsTheUserSwitchesOrgTypeAndLogsOut() throws Exception {
        Launch.login("13800000005", "Abc123456");
        var main = Launch.next(MainActivity.class);
        // Work is tapped before Mine so that Mine is switched to rather than already shown.
        click(main, R.id.work);
        click(main, R.id.mine);
        assertEquals("我的 陈建设 建设单位 建设单位", text(main, R.id.mine) + " " + text(main, R.id.userName) + " "
                + text(main, R.id.userPhone) + " " + text(main, R.id.tv_org_name));
        // The certification answer arrives later, so the flipper is awaited.
        Launch.await("first_login", () -> flipper(main) == 1); // certified
        click(main, R.id.tv_enterprise);
        assertEquals("/enterprise-management/index", Launch.next(H5FullScreenActivity.class).getIntent().getStringExtra("h5_url"));
        click(main, R.id.tv_about);
        Launch.next(AboutActivity.class);
        var webs = views(main.getWindow().getDecorView(), v -> v instanceof WebView); // Home and Work
        webs.forEach(web -> ((WebView) web).loadUrl("about:blank"));
        pick(main, 0, 1);
        // Waits until every web view has loaded something other than the blank page.
        Launch.await("Home and Work to reload", () -> webs.stream().noneMatch(web -> "about:blank".equals(shadowOf((WebView) web).getLastLoadedUrl())));
        // Two web views reloaded, and picking index 1 from index 0 gives the supervision type.
        assertEquals("2 监督机构 supervision", webs.size() + " " + text(main, R.id.tv_org_name) + " " + orgType());
        confirmLogout(main, R.id.tv_clear_cache, "清理缓存");
        // A fresh MainActivity after the logout reads as logged out.
        assertEquals("未登录", text(open(MainActivity.class), R.id.mine));

        Launch.login("13800000005", "Abc123456");
        Launch.nextIntent();
        // After recreate there is exactly one MineFragment, so restoring does not add a second.
        var recreated = Robolectric.buildActivity(MineActivity.class).setup().recreate().get();
        assertEquals(1, recreated.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MineFragment).count());
        var mine = open(MineActivity.class);
        pick(mine, 1, 0); // 1: the server kept the switch
        Launch.await("the switch", () -> !ShadowDialog.getLatestDialog().isShowing());
        // With the server stopped, the next switch fails.
        backend.server.stop();
        pick(mine, 0, 1);
        Launch.await("the error dialog", () -> !shown(v -> v instanceof TextView && "提示".contentEquals(((TextView) v).getText())).isEmpty());
        // While the error dialog is up, the stored code still reads supervision.
        assertEquals("supervision", orgType());
        ShadowDialog.getLatestDialog().findViewById(R.id.sweet_alert_confirm).performClick();
        // After the error is confirmed, the label and the stored code both read builder.
        assertEquals("建设单位 builder", text(mine, R.id.tv_org_name) + " " + orgType());
        var other = open(MineActivity.class);
        // With no server, the certification check fails; child 0 of the flipper is the
        // not-certified view.
        Launch.await("first_login to fail", () -> !OauthHelper.getInstance().isCertification());
        assertEquals(0, flipper(other));
        // Tapping the flipper opens the certification page.
        click(other, R.id.authFlipper);
        assertEquals("/living-certification/index", Launch.next(H5SimpleActivity.class).getIntent().getStringExtra("h5_url"));
        confirmLogout(other, R.id.tv_logout, other.getString(R.string.prompt_logout));
    }
}
