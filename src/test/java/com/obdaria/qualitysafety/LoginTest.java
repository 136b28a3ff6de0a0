/*
 * Drives the login screen under Robolectric against the stub back end held by the Backend rule.
 * Each test opens LoginActivity, types an account and password, ticks the agreement row and taps
 * login. It then checks one of three results: the stored OAuth info and the next started screen,
 * the error dialog's message, or a field error. The helpers open, click, errorDialog and refused
 * build that chain, and refused bundles it for the failure cases. Toasts and field errors are read
 * right after a click, while server answers are waited for with Launch.await; open must run first
 * because it sets the login field the other helpers read.
 */
package com.obdaria.qualitysafety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.obdaria.modulebase.db.helper.OauthHelper;
import com.obdaria.qualitysafety.activity.login.LoginActivity;
import com.obdaria.qualitysafety.activity.main.MainActivity;
import com.obdaria.qualitysafety.activity.mine.MineActivity;
import com.obdaria.qualitysafety.activity.webivew.H5SimpleActivity;
import com.obdaria.stubserver.StubServer;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

/** J3 password login, J4 SMS-code login, J5 register link, J10 session expiry. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Password shared by the stub accounts; the wrong-password case adds one digit to it.
     */
    private static final String PASSWORD = "Abc123456";
    @Rule
    public final Launch.Backend backend = new Launch.Backend();
    private LoginActivity login;

    /**
     * Depth-first and pre-order: the root is tested before its children, the first match wins, and
     * null comes back when nothing matches.
     */
    private static View find(View view, Predicate<View> match) {
        if (match.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Reads from the activity set by open, so it fails if open has not run.
     */
    private EditText field(int id) {
        return login.findViewById(id);
    }

    /** Opens the login screen with this account and password typed. */
    private void open(String phone, String password) throws Exception {
        login = Launch.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        field(R.id.et_account).setText(phone);
        field(R.id.et_password).setText(password);
    }

    /** Runs the main looper first: ButterKnife ignores a second click until it has run. */
    private void click(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(id).performClick();
    }

    /** Waits for the answer in the error dialog and gives its message. */
    private static String errorDialog() throws InterruptedException {
        // Both the showing state and a visible button row are required before the message is read.
        Launch.await("the error dialog", () -> {
            View buttons = ShadowDialog.getLatestDialog().findViewById(R.id.sweet_alert_buttons);
            return ShadowDialog.getLatestDialog().isShowing() && buttons != null && buttons.getVisibility() == View.VISIBLE;
        });
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.sweet_alert_content)).getText().toString();
    }

    /**
     * The agreement row is ticked before login so the agreement toast cannot stop the attempt; the
     * caller checks the dialog text and any started screen.
     */
    private String refused(String phone, String password) throws Exception {
        open(phone, password);
        click(R.id.ll_agreement);
        click(R.id.btn_login);
        return errorDialog();
    }

    @Test
    public void passwordLoginWithOneOrgTypeOpensMain() throws Exception {
        // Account 1 has a single org type, so no choice dialog appears and its only code is stored
        // as the default.
        Launch.login("13800000001", PASSWORD);
        assertTrue(OauthHelper.getInstance().hasLogin());
        assertEquals("supervision", OauthHelper.getInstance().loadOauthInfo().getDetail().getDefaultOrgTypeCode());
        Launch.next(MainActivity.class);
    }

    @Test
    public void passwordLoginStopsOnMissingInput() throws Exception {
        // The guards are met in order, each reached by satisfying the one before: agreement
        // (toast), network (dialog), empty account, then empty password (field errors).
        open("", "");
        click(R.id.btn_login);
        assertEquals("请勾选我已阅读并同意《服务协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        click(R.id.ll_agreement);
        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The active network is saved before being cleared and restored afterwards, so the later
        // clicks see a connection again.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(R.id.btn_login);
        assertEquals("请检查网络", errorDialog());
        shadowOf(cm).setActiveNetworkInfo(network);
        click(R.id.btn_login);
        assertEquals("请输入账号", field(R.id.et_account).getError().toString());
        field(R.id.et_account).setText("13800000001");
        click(R.id.btn_login);
        assertEquals("请输入密码", field(R.id.et_password).getError().toString());
        // None of the refused attempts started another screen.
        assertNull(Launch.nextIntent());
    }

    @Test
    public void severalOrgTypesAreChosenInADialog() throws Exception {
        // Account 2 has several org types, so login stops at a QMUI choice dialog.
        open("13800000002", PASSWORD);
        click(R.id.ll_agreement);
        click(R.id.btn_login);
        Launch.await("the org type dialog", () -> ShadowDialog.getLatestDialog() instanceof QMUIDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (String text : new String[]{"监理单位", "确定"}) {
            // The matching TextView is not clickable itself, so the loop climbs its parents until
            // it reaches a view with a click listener or a QMUIDialogMenuItemView, and clicks
            // that.
            View view = find(dialog.getWindow().getDecorView(), v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
            while (!view.hasOnClickListeners() && !(view instanceof QMUIDialogMenuItemView)) view = (View) view.getParent();
            view.performClick();
        }
        // The stored org type is read only after the activity finishes, once the login has
        // completed.
        Launch.await("the login to finish", login::isFinishing);
        assertEquals("supervisor", OauthHelper.getInstance().loadOauthInfo().getDetail().getDefaultOrgTypeCode());
        Launch.next(MainActivity.class);
        Launch.login("13800000002", PASSWORD); // switch-org-type reached the server: no dialog this time
    }

    @Test
    public void refusedLoginsShowTheReason() throws Exception {
        // Three refusals: account 6 gets the generic failure prompt, a wrong password gets the
        // credentials message, and account 3 gets the off-site message.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.prompt_login_failure), refused("13800000006", PASSWORD));
        assertEquals("用户名或密码不正确", refused("13800000001", "Abc1234567"));
        assertEquals("施工单位请访问：https://erp.example 登录", refused("13800000003", PASSWORD));
        // None of the three refusals opened another screen.
        assertNull(Launch.nextIntent());
    }

    @Test
    public void smsCodeLoginOpensMain() throws Exception {
        // A nine-digit account is typed first so the phone-number check fires.
        open("1380000000", "");
        click(R.id.ll_agreement);
        ((TabLayout) login.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Selecting the second tab shows the code row.
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_code).getVisibility());
        click(R.id.tv_code);
        assertEquals("请检查手机号码", field(R.id.et_account).getError().toString());
        field(R.id.et_account).setText("13800000001");
        click(R.id.tv_code);
        TextView tvCode = login.findViewById(R.id.tv_code);
        // The disabled button marks the start of the countdown; its text starts at 60 seconds.
        Launch.await("the code to be sent", () -> !tvCode.isEnabled());
        assertEquals("60 秒后重试", tvCode.getText().toString());
        // Idling 61 seconds runs the 60-second countdown past its end, so the button is enabled
        // again.
        Launch.idle(61_000);
        assertTrue(tvCode.isEnabled());
        String code = StubServer.lastCode("13800000001");
        // Picks a code that is sure to differ from the real one: if the real code is 000000 it
        // types 111111, otherwise 000000.
        field(R.id.et_code).setText(code.equals("000000") ? "111111" : "000000");
        click(R.id.btn_login);
        assertEquals("用户名或密码不正确", errorDialog());
        field(R.id.et_code).setText(code);
        click(R.id.btn_login);
        Launch.await("the login to finish", login::isFinishing);
        assertTrue(OauthHelper.getInstance().hasLogin());
        Launch.next(MainActivity.class);
    }

    @Test
    public void registerLinkOpensTheOffSitePage() throws Exception {
        open("", "");
        // The register link needs neither the agreement nor any input.
        click(R.id.tv_register_password);
        H5SimpleActivity h5 = Launch.next(H5SimpleActivity.class);
        String url = "http://203.0.113.178:88/appclient/register.html";
        assertEquals(url, h5.getIntent().getStringExtra("h5_url"));
        assertEquals("注册账号", ((TextView) h5.findViewById(R.id.titleContent)).getText().toString());
        // The page's WebView must have loaded the same URL that was passed in the h5_url extra.
        WebView web = (WebView) find(h5.getWindow().getDecorView(), v -> v instanceof WebView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void expiredSessionReturnsToMain() throws Exception {
        Launch.login("13800000001", PASSWORD);
        // Takes the main-screen intent from the login, so the later Launch.next sees the one
        // started by the expiry.
        Launch.nextIntent();
        // The old server is stopped before the rule's field is replaced, so both servers never run
        // at once.
        backend.server.stop();
        backend.server = Launch.server(); // a new back end: the token is unknown
        Launch.start(new Intent(RuntimeEnvironment.getApplication(), MineActivity.class));
        // MineActivity's request with the old token brings up the expiry toast, and then the main
        // screen starts.
        Launch.await("the expiry message", () -> "登录状态已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        Launch.next(MainActivity.class);
    }
}
