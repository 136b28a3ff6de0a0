/*
 * Tests the forgot, reset and change password flows, and holds the static helpers open,
 * awaitDialog, type, click and text that MineTest imports. In the forgot flow, the phone check
 * answers through dialogs, an SMS code is sent and checked, and the reset screen receives the
 * phone and code; its OK result finishes the forgot screen, after which the old password is
 * refused and the new one logs in. The change flow checks its fields in order, gets a server
 * refusal for a wrong old password, and on success logs out and returns to login.
 */
package com.obdaria.qualitysafety;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.*;

import com.obdaria.modulebase.db.helper.OauthHelper;
import com.obdaria.qualitysafety.activity.changed_password.ChangedPasswordActivity;
import com.obdaria.qualitysafety.activity.forget_password.ForgetPasswordActivity;
import com.obdaria.qualitysafety.activity.login.LoginActivity;
import com.obdaria.qualitysafety.activity.main.MainActivity;
import com.obdaria.qualitysafety.activity.reset_password.ResetPasswordActivity;
import com.obdaria.stubserver.StubServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J6 forgot and reset password, J12 change password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    /**
     * NEW is the replacement password that both flows set.
     */
    private static final String PHONE = "13800000001", NEW = "Xyz789012";
    @Rule
    public final Launch.Backend backend = new Launch.Backend();

    static <T extends Activity> T open(Class<T> type) throws Exception {
        return Launch.start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * Matches on a prefix, so callers can pass just the start of a longer message.
     */
    static Dialog awaitDialog(String message) throws InterruptedException {
        Launch.await(message, () -> ShadowDialog.getLatestDialog().isShowing()
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.sweet_alert_content)).getText().toString().startsWith(message));
        return ShadowDialog.getLatestDialog();
    }

    /** id, text, id, text… */
    static void type(Activity screen, Object... idText) {
        // Arguments come in id and text pairs; an odd count throws when the missing text is read.
        for (int i = 0; i < idText.length; i += 2) {
            ((EditText) screen.findViewById((int) idText[i])).setText((String) idText[i + 1]);
        }
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling after the click lets any work it posted run before the caller checks.
        Launch.idle(0);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void error(Activity screen, int button, int field, int message) {
        click(screen, button);
        // String.valueOf turns a missing error into the text null, so the assertion fails with a
        // readable value.
        assertEquals(screen.getString(message), String.valueOf(((EditText) screen.findViewById(field)).getError()));
    }

    @Test
    public void forgotPasswordSetsANewOne() throws Exception {
        click(open(LoginActivity.class), R.id.tv_forget_password);
        var forget = Launch.next(ForgetPasswordActivity.class);
        Button code = forget.findViewById(R.id.verification_code_btn);
        type(forget, R.id.phone_num_et, "13900000000");
        // An unregistered number brings the dialog on typing alone, without a button tap.
        awaitDialog("该手机号未注册！");
        type(forget, R.id.phone_num_et, "13800000003");
        // The code button is enabled only after the phone check passes.
        Launch.await("the phone check", code::isEnabled);
        click(forget, R.id.verification_code_btn);
        awaitDialog("施工单位请访问"); // not licensed
        type(forget, R.id.phone_num_et, PHONE);
        click(forget, R.id.verification_code_btn);
        Launch.await("the countdown", () -> "60 秒后重试".contentEquals(code.getText()) && !code.isEnabled());
        var sms = StubServer.lastCode(PHONE);
        // Types a code sure to differ from the one sent.
        type(forget, R.id.verification_code_et, sms.equals("000000") ? "111111" : "000000");
        click(forget, R.id.next_btn);
        awaitDialog("验证码不正确");
        type(forget, R.id.verification_code_et, sms);
        click(forget, R.id.next_btn);
        // The intent is peeked rather than taken, so Launch.next can still read it.
        Launch.await("the code check", () -> shadowOf(forget).peekNextStartedActivity() != null);
        var reset = Launch.next(ResetPasswordActivity.class);
        var sent = reset.getIntent();
        assertEquals(PHONE + sms, sent.getStringExtra("id") + sent.getStringExtra("code"));
        type(reset, R.id.newpassword_et, NEW, R.id.reEnterPassword_et, NEW);
        click(reset, R.id.confirm_btn);
        Launch.await("the reset", reset::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        // The reset result is handed back to the forget screen by hand; OK makes it finish.
        shadowOf(forget).receiveResult(sent, Activity.RESULT_OK, null);
        assertTrue(forget.isFinishing());

        var login = open(LoginActivity.class);
        type(login, R.id.et_account, PHONE, R.id.et_password, "Abc123456");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        click(login, R.id.btn_login);
        awaitDialog("用户名或密码不正确");
        // The new password now logs in.
        Launch.login(PHONE, NEW);
    }

    @Test
    public void changePasswordChecksTheFieldsThenLogsOut() throws Exception {
        Launch.login(PHONE, "Abc123456");
        var main = Launch.next(MainActivity.class);
        click(main, R.id.mine);
        click(main, R.id.tv_change_password);
        var change = Launch.next(ChangedPasswordActivity.class);
        int ok = R.id.confirm_btn;
        // The checks run in order: empty old password, then the new password's format, then a
        // mismatched repeat.
        error(change, ok, R.id.oldpassword_et, R.string.prompt_password_cannot_empty);
        type(change, R.id.oldpassword_et, "Wrong1234", R.id.newpassword_et, "abcdef");
        error(change, ok, R.id.newpassword_et, R.string.prompt_check_password);
        type(change, R.id.newpassword_et, NEW, R.id.reEnterPassword_et, "Xyz789013");
        error(change, ok, R.id.reEnterPassword_et, R.string.prompt_password_do_not_match);
        type(change, R.id.reEnterPassword_et, NEW);
        click(change, ok);
        // A wrong old password passes the local checks and is refused by the server.
        awaitDialog("密码修改失败");
        type(change, R.id.oldpassword_et, "Abc123456");
        click(change, ok);
        awaitDialog(change.getString(R.string.prompt_changed_succeed)).findViewById(R.id.sweet_alert_confirm).performClick();
        // A successful change logs the user out.
        assertTrue(change.isFinishing() && !OauthHelper.getInstance().hasLogin());
        Launch.next(LoginActivity.class);
        // The change screen is started again with its own intent, and its forgot link opens the
        // forgot screen.
        click(Launch.start(change.getIntent()), R.id.tvForgotPassword);
        Launch.next(ForgetPasswordActivity.class);
    }
}
