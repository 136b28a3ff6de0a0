/*
 * Checks the native home menus for three logins: which approval entries show and which are
 * disabled, the header and tab texts, and where each tap leads. After login, FragmentUtils puts
 * the page into MainActivity, and the test waits until its menus and the login-dependent state are
 * loaded. tap() turns the outcome of each tap into one string to compare: a started screen, a
 * toast or a dialog.
 */
package com.obdaria.qualitysafety;

import static org.junit.Assert.assertEquals;
import static org.robolectric.shadows.ShadowToast.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.obdaria.modulebase.bean.homepage.MenuBean;
import com.obdaria.modulebase.db.helper.OauthHelper;
import com.obdaria.qualitysafety.activity.home.HomepageFragment;
import com.obdaria.qualitysafety.activity.main.MainActivity;
import com.obdaria.qualitysafety.common.utils.FragmentUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

/** J19 home menus. Nothing in the app shows HomepageFragment: FragmentUtils.showFragment puts it in Main. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {
    @Rule
    public final Launch.Backend backend = new Launch.Backend();
    private MainActivity main;
    private View home;

    /** Shows the page after a login, until the menus and the answers the taps depend on are in. */
    private void home(String phone, BooleanSupplier answered) throws Exception {
        Launch.login(phone, "Abc123456");
        main = Launch.next(MainActivity.class);
        var page = HomepageFragment.newInstance();
        FragmentUtils.showFragment(main, page, R.id.myFragment);
        // The view is captured into the home field inside the condition, and answered lets each
        // caller also wait for the certification and binding state its taps rely on.
        Launch.await("the menus", () -> (home = page.getView()) != null && ((TabLayout) home.findViewById(R.id.title_tab_layout)).getTabCount() > 0 && answered.getAsBoolean());
        // 100 ms more lets posted layout work finish so the menu rows have view holders.
        Launch.idle(100);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The approval grid (tab -1) or the grid of tab 0, 1. */
    private RecyclerView grid(int tab) {
        ViewPager pager = home.findViewById(R.id.viewpager);
        // instantiateItem returns the fragment for that tab, creating it if needed, and its view
        // must already exist for requireView.
        return tab < 0 ? home.findViewById(R.id.rv_approve) : ((Fragment) pager.getAdapter().instantiateItem(pager, tab)).requireView().findViewById(R.id.rv_menu);
    }

    @SuppressWarnings("unchecked")
    private List<MenuBean> menus(int tab) {
        return ((BaseQuickAdapter<MenuBean, ?>) grid(tab).getAdapter()).getData();
    }

    private View item(int tab, String code) {
        int p = 0;
        while (!menus(tab).get(p).getPermissionCode().equals(code)) p++;
        return grid(tab).findViewHolderForAdapterPosition(p).itemView;
    }

    /** Taps: the screen opened with its page, or the toast, or the dialog's text and what its confirm opens. */
    private static String tap(View view) {
        // The toast is compared by identity, so a new toast with the same text as the last one
        // still counts.
        Toast toast = getLatestToast();
        view.performClick();
        Intent next = Launch.nextIntent();
        if (next != null) {
            MenuBean menu = next.getParcelableExtra("menu_bean");
            // The package is cut off up to the last dot, and the page is the router of the
            // "menu_bean" extra, else the "h5_url" extra; for example "H5SimpleActivity
            // /sampling-register/index".
            return next.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + (menu != null ? menu.getRouter() : next.getStringExtra("h5_url"));
        }
        if (getLatestToast() != toast) return getTextOfLatestToast();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no screen and no new toast, a dialog is taken as the outcome: its message is joined
        // with " > " to the result of tapping its confirm button, which recurses once more.
        return text(dialog.getWindow().getDecorView(), R.id.sweet_alert_content) + " > " + tap(dialog.findViewById(R.id.sweet_alert_confirm));
    }

    @Test
    public void menusAndTheirRules() throws Exception {
        var oauth = OauthHelper.getInstance();
        home("13800000001", () -> oauth.isCertification() && oauth.loadBindingInfo() != null);
        String approvals = "";
        // Disabled entries get a trailing "-", so one string records both the names and their
        // state.
        for (MenuBean menu : menus(-1)) approvals += menu.getName() + (menu.isDisable() ? "- " : " ");
        assertEquals("企业变更 工程报监 监督计划 企业人员申请- 企业人员变更- 企业人员调动- ", approvals);
        TabLayout tabs = home.findViewById(R.id.title_tab_layout);
        // 8 is View.GONE, so the more link is hidden for this user, and the tab count is 2.
        assertEquals("张监督 8 2 质量检测 监督管理 滨江花园一期", text(home, R.id.tv_name) + " " + home.findViewById(R.id.tv_approve_more).getVisibility() + " "
                + tabs.getTabCount() + " " + text(tabs.getTabAt(0).getCustomView(), R.id.tv_content) + " "
                + text(tabs.getTabAt(1).getCustomView(), R.id.tv_content) + " " + text(item(0, "project_binding"), R.id.tv_desc));
        assertEquals("暂无访问权限！", tap(item(-1, "audit_personnel_add")));
        assertEquals("H5SimpleActivity /audit-center/list/index?key=BIZ_QYBG", tap(item(-1, "audit_enterprise_edit")));
        assertEquals("H5SimpleActivity /sampling-register/index", tap(item(0, "sampling_registration")));
        // The first tap makes the app ask for the camera permission; after MineFileTest.grant, the
        // second tap opens the scanner.
        item(0, "sample_scan").performClick();
        MineFileTest.grant(main); // camera
        assertEquals("ScanQRCodeActivity null", tap(item(0, "sample_scan")));
        assertEquals("MineActivity null", tap(home.findViewById(R.id.iv_head)));

        // Logging in again replaces the page, and the condition waits until the new user's state,
        // certified with no binding, is loaded before any tap.
        home("13800000005", () -> oauth.isCertification() && oauth.loadBindingInfo() == null); // org type builder: 7 approvals
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_approve_more).getVisibility());
        assertEquals("H5FullScreenActivity /audit-center/index", tap(home.findViewById(R.id.tv_approve_more)));
        assertEquals("请先绑定工程", tap(item(1, "delivery_plan"))); // no project_binding entry in this group
        assertEquals("请先绑定工程 > H5FullScreenActivity /engineering-binding/index", tap(item(0, "sampling_registration")));
        // An uncertified user gets the certification prompt, whose confirm button opens the
        // living-certification page.
        home("13800000007", () -> !oauth.isCertification());
        assertEquals("请先实名认证 > H5FullScreenActivity /living-certification/index", tap(item(0, "sampling_registration")));
    }
}
