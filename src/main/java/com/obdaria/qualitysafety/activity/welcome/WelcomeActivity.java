/*
 * Launch screen. On first start it asks the user to accept a service and privacy dialog; on later
 * starts it waits on a short timer before moving on. Acceptance stores firstboot as false, runs
 * the application's first-boot setup, starts push and forwards at once, while refusal exits the
 * app. When a phone number and password are saved, storage permission must be held before the
 * timer starts, and the permission callbacks and onResume retry forwarding. toInforActivity is the
 * single exit: it runs once and sends the user to the main screen when logged in with a role code,
 * or otherwise to login.
 */
package com.obdaria.qualitysafety.activity.welcome;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.igexin.sdk.PushManager;
import com.obdaria.modulebase.bean.login.OauthInfoBean;
import com.obdaria.modulebase.db.helper.OauthHelper;
import com.obdaria.modulebase.utils.SPUtils;
import com.obdaria.modulepush.hmspush.HmsUtil;
import com.obdaria.modulepush.util.PushUtil;
import com.obdaria.qualitysafety.R;
import com.obdaria.qualitysafety.activity.login.LoginActivity;
import com.obdaria.qualitysafety.activity.main.MainActivity;
import com.obdaria.qualitysafety.application.MyApplication;
import com.obdaria.qualitysafety.common.utils.PermissionUtil;
import com.obdaria.qualitysafety.widget.ServiceAndPrivacyDialog;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class WelcomeActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * The timer calls onFinish once after 600 ms; its 200 ms ticks do nothing.
     */
    private static final long TOTAL_TIME = 600;
    private static final long ONCE_TIME = 200;
    private CountDownTimer timer = new CountDownTimer(TOTAL_TIME, ONCE_TIME) {
        @Override
        public void onTick(long l) {
        }
        @Override
        public void onFinish() {
            toInforActivity();
        }
    };
    private boolean hasGo;
    /**
     * Starts true so the first onResume, which follows onCreate, only clears it instead of
     * checking permission a second time. After a denial it takes the value returned by
     * showPermission, and when that value is true the next onResume is skipped the same way.
     */
    private boolean hasRefuseData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_activity);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        hasGo = false;
        showPrivacyDialog();
        // On first boot, push starts only after the dialog is accepted.
        if (!SPUtils.getInstance().getBoolean("firstboot", true)) {
            initPush();
        }
    }

    /**
     * Forwards at once instead of waiting for the timer. hasGo keeps this from starting a second
     * screen if the timer also fires.
     */
    public void onClickJump(View view) {
        toInforActivity();
    }

    /**
     * 第一次启动应用显示隐私策略对话框
     */
    private void showPrivacyDialog() {
        if (SPUtils.getInstance().getBoolean("firstboot", true)) {
            ServiceAndPrivacyDialog dialog = new ServiceAndPrivacyDialog(this);
            dialog.setOnClickSearchListener(
                    new ServiceAndPrivacyDialog.OnClickSearchListener() {
                        @Override
                        public void onClickSure() {
                            SPUtils.getInstance().put("zhj_temp_del_hms_token", true);
                            // firstboot is written as false so later launches skip the dialog and
                            // start push from onCreate.
                            SPUtils.getInstance().put("firstboot", false);
                            MyApplication.getIns().firstBootInitialize();
                            initPush();
                            toInforActivity();
                        }

                        @Override
                        public void onClickCancel() {
                            MyApplication.getIns().exitApp();
                        }
                    });
        } else {
            String phone = SPUtils.getInstance().getString("phone_num");
            String password = SPUtils.getInstance().getString("password");
            // With saved credentials, the timer starts only once storage permission is held.
            // Otherwise the permission tip is shown and forwarding waits for a permission callback
            // or onResume.
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
                if (defaultCheckPermission()) {
                    timer.start();
                }
            } else {
                timer.start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so that onFinish cannot forward from a destroyed activity. Setting it to null
        // makes a repeat call skip this block.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * synchronized together with hasGo makes the body run at most once, whichever of the timer,
     * the click, the permission grant or onResume calls first.
     */
    private synchronized void toInforActivity() {
        if (!hasGo) {
            hasGo = true;
            OauthInfoBean oauthInfoBean = OauthHelper.getInstance().loadOauthInfo();
            String oAuthRoleCode = null;
            // A login counts only with a non-empty default org type code from the stored detail;
            // otherwise the user is logged out before going to login.
            if (oauthInfoBean != null && oauthInfoBean.getDetail() != null) {
                oAuthRoleCode = oauthInfoBean.getDetail().getDefaultOrgTypeCode();
            }
            // When a launching intent exists, it is reused with only its component replaced, so
            // the extras and data that started this screen reach the next one. The null branch
            // builds a fresh intent instead.
            Intent intent = getIntent();
            if (intent == null) {
                if (OauthHelper.getInstance().hasLogin() && !TextUtils.isEmpty(oAuthRoleCode)) {
                    intent = new Intent(this, MainActivity.class);
                } else {
                    OauthHelper.getInstance().logout();
                    intent = new Intent(this, LoginActivity.class);
                }
            } else {
                if (OauthHelper.getInstance().hasLogin() && !TextUtils.isEmpty(oAuthRoleCode)) {
                    ComponentName componentName = new ComponentName(this, MainActivity.class);
                    intent.setComponent(componentName);
                } else {
                    OauthHelper.getInstance().logout();
                    ComponentName componentName = new ComponentName(this, LoginActivity.class);
                    intent.setComponent(componentName);
                }
            }
            startActivity(intent);
            // Finishing removes the welcome screen, so pressing back on the next screen does not
            // return to it.
            finish();
        }
    }

    /**
     * 默认检查SD存储权限
     */
    private boolean defaultCheckPermission() {
        // Returns true only when all the storage permissions are held. Otherwise it shows the tip
        // with the exit option and returns false.
        if (EasyPermissions.hasPermissions(this, PermissionUtil.getInstance().getSdcardPermission())) {
            return true;
        } else {
            PermissionUtil.getInstance().showPermissionTip(this, "exit",
                    PermissionUtil.getInstance().getSdcardPermission());
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the results to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        toInforActivity();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        hasRefuseData = PermissionUtil.getInstance().showPermission(this, perms, "exit");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasRefuseData) {
            hasRefuseData = false;
        } else {
            // Skipped while the first-boot dialog is pending, because forwarding then waits for
            // acceptance.
            if (SPUtils.getInstance().getBoolean("firstboot", true)) {
                return;
            }
            // Unlike the check in showPrivacyDialog, this one applies whether or not credentials
            // are saved.
            if (defaultCheckPermission()) {
                toInforActivity();
            }
        }
    }

    /**
     * 初始化推送
     */
    private void initPush(){
        // The HMS token fetch runs on a new thread, keeping it off the main thread. Other UIs
        // initialize the push SDK directly, and the notification channel is created in every case.
        if(PushUtil.isHmsUi()){
            new Thread() {
                @Override
                public void run() {
                    HmsUtil.getInstance().getHmsToken(WelcomeActivity.this);
                }
            }.start();
        } else if(PushUtil.isOtherUi()){
            PushManager.getInstance().initialize(getApplicationContext());
        }
        PushUtil.createNotifyChannel(this);
    }
}
