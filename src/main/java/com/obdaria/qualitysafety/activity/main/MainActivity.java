/*
 * Hosts the app's four bottom tabs (home, work, message, mine), swapping their fragments into one
 * container, and runs the start-up checks. initView attaches the presenter, measures the window,
 * sets the crash-report user, wires the tabs and background checks, deletes leftover apk files,
 * and then routes the launch intent. A tab tap reaches one of the onClick methods through
 * SingleSelectLayoutHelper; each method reuses or creates its fragment and records lastTabPos. The
 * server version result comes back through checkListener, and a finished download leaves
 * mInstallUtil set, so onResume and onActivityResult retry the install. Push intents enter through
 * initView and onNewIntent into doIntentData, and QR scan results go back to whichever tab is
 * current.
 */
package com.obdaria.qualitysafety.activity.main;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.obdaria.library.SweetAlert.SweetAlertDialog;
import com.obdaria.modulebase.common.Constants;
import com.obdaria.modulebase.db.helper.OauthHelper;
import com.obdaria.modulebase.utils.DialogUtils;
import com.obdaria.modulebase.utils.FileUtils;
import com.obdaria.modulebase.utils.LUtils;
import com.obdaria.modulebase.utils.SPUtils;
import com.obdaria.modulebase.utils.SingleSelectLayoutHelper;
import com.obdaria.modulebase.utils.TUtils;
import com.obdaria.modulebase.utils.Utils;
import com.obdaria.modulepush.hmspush.HmsUtil;
import com.obdaria.modulepush.util.PushUtil;
import com.obdaria.qualitysafety.R;
import com.obdaria.qualitysafety.activity.home.HomeFragment;
import com.obdaria.qualitysafety.activity.message.MessageFragment;
import com.obdaria.qualitysafety.activity.mine.MineFragment;
import com.obdaria.qualitysafety.activity.scan_qrcode.ScanQRCodeActivity;
import com.obdaria.qualitysafety.activity.work.WorkFragment;
import com.obdaria.qualitysafety.application.MyApplication;
import com.obdaria.qualitysafety.common.bean.VersionBean;
import com.obdaria.qualitysafety.common.utils.FragmentUtils;
import com.obdaria.qualitysafety.common.utils.InstallUtils;
import com.obdaria.qualitysafety.common.utils.PermissionUtil;
import com.obdaria.qualitysafety.common.utils.VersionUpUtils;
import com.obdaria.qualitysafety.mvp.BaseMvpActivity;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.List;

public class MainActivity extends BaseMvpActivity<MainPresenter> implements MainContract.View {

    /**
     * Each value equals its POS_* constant, and the select listener switches on these values, so
     * the order must match the view array given to the helper in initTab.
     */
    private static final Integer[] TABS = {0, 1, 2, 3}; // 首页、工作、消息、我的

    private static final int POS_HOME = 0; // 首页下标
    private static final int POS_WORK = 1; // 工作下标
    private static final int POS_MESSAGE = 2; // 消息下标
    private static final int POS_MINE = 3; // 我的下标

    @BindView(R.id.myFragment)
    FrameLayout mMyFragment; // 中部主体区域

    @BindView(R.id.home)
    TextView mHome; // 底部TAB-首页
    @BindView(R.id.work)
    TextView mWork; // 底部TAB-工作
    @BindView(R.id.message)
    TextView mMessage; // 底部TAB-消息
    @BindView(R.id.mine)
    TextView mMine; // 底部TAB-我的

    private SingleSelectLayoutHelper<Integer> selectLayoutHelper; // 底部Tab颜色选择控制
    /**
     * Bottom edge of the visible display frame, measured in initView and handed to HomeFragment as
     * its "height" argument.
     */
    private int mHeight;

    private HomeFragment homeFragment; // 首页Fragment
    private WorkFragment workFragment; // 工作Fragment
    private MessageFragment messageFragment; // 消息Fragment
    private MineFragment mineFragment; // 我的Fragment

    /**
     * Stays -1 until the first tab is shown; doIntentData compares it with POS_HOME so it does not
     * reselect home when home is already current.
     */
    private int lastTabPos = -1; // 最近一次选中位置

    private SweetAlertDialog alertDialog;

    /**
     * Null until a download completes; once set, every onResume and every CODE_VERSION result
     * calls install again.
     */
    private InstallUtils mInstallUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        mPresenter = new MainPresenter();
        mPresenter.attachView(this);

        // Runs before initAllOpt so mHeight is already set when initTab selects home and
        // onClickHome puts it into the fragment's arguments.
        getWindowHeight();

        setReportId(); // 异常上报设置

        initAllOpt();

        deleteApk(); // 清理

        // Must come after initAllOpt, because the tab branches use selectLayoutHelper, which
        // initTab creates.
        doIntentData(getIntent()); // 推送跳转处理
    }

    // 初始化
    private void initAllOpt() {
        checkNotificationOpen(); // 通知检查
        setMineText();
        initTab();
        // Asynchronous server check whose result arrives later in checkListener; checkVersion on
        // the next line only compares against the locally stored version.
        new VersionPresenter(checkListener).checkVersion();
        checkVersion();
        checkHmsToken();
        OauthHelper.getInstance().hasLogin();

        // Android requires registerForActivityResult to be called before the activity is started,
        // which is why the launcher is created here rather than in goScanQRCode. A result with no
        // data is ignored, and the mine tab never receives scan results.
        simpleQRCodeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Intent data = result.getData();
            if (data != null) {
                String qrcode = data.getStringExtra("code");
                String callback = data.getStringExtra("callback");
                if (selectLayoutHelper.getCurSelect() == POS_HOME) {
                    homeFragment.onScanQRCodeResult(qrcode, callback);
                } else if (selectLayoutHelper.getCurSelect() == POS_WORK) {
                    workFragment.onScanQRCodeResult(qrcode, callback);
                } else if (selectLayoutHelper.getCurSelect() == POS_MESSAGE) {
                    messageFragment.onScanQRCodeResult(qrcode, callback);
                }
            }
        });
    }

    protected ActivityResultLauncher<Intent> simpleQRCodeLauncher;

    /**
     * Launches only when doCheckPermission returns true. The callback string is passed to the
     * scanner as an extra, and the result handler reads the "code" and "callback" extras back.
     */
    public void goScanQRCode(String callback) {
        if (doCheckPermission(PermissionUtil.getInstance().getCameraPermission())) {
            Intent intent = new Intent(aty, ScanQRCodeActivity.class);
            intent.putExtra("callback", callback);
            simpleQRCodeLauncher.launch(intent);
        }
    }

    public boolean checkLocationPermission() {
        return doCheckPermission(PermissionUtil.getInstance().getLocationPermission());
    }

    /**
     * Only the home and work fragments are reloaded, and only those already created.
     */
    public void changeOrgType() {
        if (homeFragment != null) {
            homeFragment.reload();
        }
        if (workFragment != null) {
            workFragment.reload();
        }
    }

    // HMS-Token-删除
    private void checkHmsToken() {
        // The stored flag limits this to one run; afterwards a dialog that cannot be cancelled
        // offers a single button that exits the app. The notification dialog is hidden first so it
        // does not stay over this one.
        final boolean hasDeleted = SPUtils.getInstance().getBoolean("zhj_temp_del_hms_token", false);
        if (PushUtil.isHmsUi() && !hasDeleted) {
            // 仅华为设备执行
            HmsUtil.getInstance().delToken(this);
            // 此处仅仅执行一次
            SPUtils.getInstance().put("zhj_temp_del_hms_token", true);
            // 隐藏推送设置提示弹框
            hideNotificationDialog();
            final SweetAlertDialog dialog = DialogUtils.warningDialogNoCancel(this, getString(R.string.txt_version_restart), getString(R.string.dialog_ok), sweetAlertDialog -> {
                sweetAlertDialog.dismiss();
                MyApplication.getIns().exitApp();
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    // 本地版本号变化时记录
    private void checkVersion() {
        // When the stored version is empty or differs from the installed one, the "menu_check"
        // flag is set and the new name is stored. For example, stored "1.2" with installed "1.3"
        // sets the flag and stores "1.3"; the next launch on "1.3" changes nothing.
        String spVersionCode = SPUtils.getInstance().getString("version_code");
        String version = Utils.getLocalVersionName(this);
        if (!TextUtils.isEmpty(spVersionCode) && spVersionCode.equals(version)) {
        } else {
            // 显示-设置界面更新
            SPUtils.getInstance().put("menu_check", true);
            SPUtils.getInstance().put("version_code", version);
        }
    }

    // Tab页初始化
    private void initTab() {
        initTabIcon();

        selectLayoutHelper = new SingleSelectLayoutHelper<>();
        // The view order home, work, message, mine lines up index by index with TABS, and home is
        // the initial selection.
        selectLayoutHelper.init(new View[]{mHome, mWork, mMessage, mMine}, TABS, POS_HOME);
        selectLayoutHelper.setSelectListener(t -> {
            switch (t) {
                case POS_HOME:
                    onClickHome();
                    return false;
                case POS_WORK:
                    onClickWork();
                    return false;
                case POS_MESSAGE:
                    onClickMessage();
                    return false;
                case POS_MINE:
                    onClickMine();
                    return false;
                default:
                    return false;
            }
        });
        selectLayoutHelper.setSelect(POS_HOME);
    }

    // 底部Tab图标
    private void initTabIcon() {
        Drawable drawable1 = ContextCompat.getDrawable(ctx, R.drawable.tab_home_selector);
        Drawable drawable2 = ContextCompat.getDrawable(ctx, R.drawable.tab_work_selector);
        Drawable drawable3 = ContextCompat.getDrawable(ctx, R.drawable.tab_message_selector);
        Drawable drawable4 = ContextCompat.getDrawable(ctx, R.drawable.tab_mine_selector);
        if (drawable1 != null) {
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        }
        if (drawable2 != null) {
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        }
        if (drawable3 != null) {
            drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
        }
        if (drawable4 != null) {
            drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
        }
        mHome.setCompoundDrawables(null, drawable1, null, null);
        mWork.setCompoundDrawables(null, drawable2, null, null);
        mMessage.setCompoundDrawables(null, drawable3, null, null);
        mMine.setCompoundDrawables(null, drawable4, null, null);
    }

    // 切换页面-首页
    private void onClickHome() {
        // The class name is the tag lookup key, so a fragment already held by the fragment manager
        // under that tag is reused instead of adding a second instance.
        final String key = HomeFragment.class.getName();
        if (homeFragment == null) {
            homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(key);
            if (homeFragment == null) {
                homeFragment = HomeFragment.newInstance();
            }
        }
        // A new Bundle is built on every switch to home, so the fragment always gets the current
        // mHeight.
        Bundle bundle = new Bundle();
        bundle.putInt("height", mHeight);
        homeFragment.setArguments(bundle);
        lastTabPos = POS_HOME;
        FragmentUtils.showFragment(this, homeFragment, R.id.myFragment);
    }

    private void getWindowHeight() {
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        mHeight = rect.bottom;
    }

    // 切换页面-工作
    private void onClickWork() {
        final String key = WorkFragment.class.getName();
        if (workFragment == null) {
            workFragment = (WorkFragment) getSupportFragmentManager().findFragmentByTag(key);
            if (workFragment == null) {
                workFragment = WorkFragment.newInstance();
            }
        }

        lastTabPos = POS_WORK;
        FragmentUtils.showFragment(this, workFragment, R.id.myFragment);
    }

    // 切换页面-消息
    private void onClickMessage() {
        final String key = MessageFragment.class.getName();
        if (messageFragment == null) {
            messageFragment = (MessageFragment) getSupportFragmentManager().findFragmentByTag(key);
            if (messageFragment == null) {
                messageFragment = MessageFragment.newInstance();
            }
        }

        lastTabPos = POS_MESSAGE;
        FragmentUtils.showFragment(this, messageFragment, R.id.myFragment);
    }

    // 切换页面-我的
    private void onClickMine() {
        final String key = MineFragment.class.getName();
        if (mineFragment == null) {
            mineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag(key);
            if (mineFragment == null) {
                mineFragment = MineFragment.newInstance();
            }
        }

        lastTabPos = POS_MINE;
        FragmentUtils.showFragment(this, mineFragment, R.id.myFragment);
    }

    @Override
    public void showLoading() {
        // Dismissing any earlier dialog first keeps at most one progress dialog, and alertDialog
        // always refers to the one on screen.
        hideLoading();
        alertDialog = DialogUtils.progressDialog(MainActivity.this, getString(R.string.prompt_selecting));
        alertDialog.show();
    }

    @Override
    public void hideLoading() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onBackPressed() {
        // Sends the task to the background instead of finishing, so back never destroys this
        // activity.
        moveTaskToBack(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning with CODE_VERSION retries the install if a download has finished. Returning
        // with CODE_LOGIN refreshes the mine label only on RESULT_OK, but reselects home in either
        // case.
        if (requestCode == Constants.RequestCode.CODE_VERSION) {
            if (mInstallUtil != null) {
                mInstallUtil.install();
            }
        } else if (requestCode == Constants.RequestCode.CODE_LOGIN) {
            if (resultCode == RESULT_OK) {
                lastTabPos = POS_HOME;
                setMineText();
            }
            if (selectLayoutHelper != null) {
                selectLayoutHelper.setSelect(POS_HOME);
            }
        } else if (requestCode == Constants.RequestCode.CODE_SCAN && data != null) {
            String code = data.getStringExtra("code");
            TUtils.showShort("扫码结果：" + code);
        }
    }

    /**
     * Crash reports are tagged with the stored phone number when logged in, and with a guest label
     * string otherwise.
     */
    private void setReportId() {
        if (OauthHelper.getInstance().hasLogin()) {
            CrashReport.setUserId(this, SPUtils.getInstance().getString("phone_num"));
        } else {
            CrashReport.setUserId(this, getString(R.string.txt_youke));
        }
    }

    // 设置底部文字为-我的-XXX
    private void setMineText() {
        // The mine tab's text switches between the logged-in and not-logged-in strings.
        mMine.setText(OauthHelper.getInstance().hasLogin() ? R.string.tab_mine : R.string.tab_not_login);
    }

    public void onExit() {
        // doIntentData calls this for push types "0" and "2" to refresh the label.
        setMineText();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
    }

    private boolean isVisible;

    @Override
    protected void onResume() {
        // While a finished download exists, each resume attempts the install; otherwise the
        // "web_default" flag is stored. Tab icons are rebuilt and the status bar is reset to
        // transparent with dark font every time.
        super.onResume();
        if (mInstallUtil != null) {
            mInstallUtil.install();
        } else {
            isVisible = true;
            SPUtils.getInstance().put("web_default", true);
        }
        if (OauthHelper.getInstance().hasLogin()) {
            setMineText();
        }
        initTabIcon();
        ImmersionBar.with(this)
                .reset()
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to the running activity takes the same routing as the launch
        // intent.
        doIntentData(intent);
    }

    /**
     * Two stages run one after the other. First, "activity_target" holds a class name: a copy of
     * the intent, keeping all extras, is sent to that class, and an unknown class is only logged.
     * Without it, the mere presence of "to_tab_home", checked before "to_tab_mine", picks the tab.
     * Second, the "type" extra always runs: "0" or "2" refreshes the label and returns to home;
     * "1" goes to doPushMessage only when logged in; any other value is ignored.
     */
    private void doIntentData(Intent intent) {
        if (intent == null) {
            return;
        }
        // 1. 推送进入逻辑-通过intent方式通知到
        final boolean hasActivityTarget = intent.hasExtra("activity_target");
        if (hasActivityTarget) {
            // 指定跳转
            Intent newIntent = new Intent(intent);
            try {
                newIntent.setComponent(new ComponentName(this, Class.forName(newIntent.getStringExtra("activity_target"))));
                startActivity(newIntent);
            } catch (ClassNotFoundException e) {
                LUtils.e(getClass().getSimpleName() + "推送跳转失败", e);
            }
        } else {
            final boolean hasTabPosition = intent.hasExtra("to_tab_home");
            if (hasTabPosition) {
                selectLayoutHelper.setSelectPosition(POS_HOME);
            } else {
                final boolean hasTabMinePosition = intent.hasExtra("to_tab_mine");
                if (hasTabMinePosition) {
                    selectLayoutHelper.setSelectPosition(POS_MINE);
                }
            }
        }
        // 2. 推送进入逻辑-通过type字段
        String type = intent.getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            if (TextUtils.equals("0", type) || TextUtils.equals("2", type)) {
                onExit();
                if (lastTabPos != POS_HOME) {
                    lastTabPos = POS_HOME;
                    if (selectLayoutHelper != null) {
                        selectLayoutHelper.setSelect(POS_HOME);
                    }
                }
            } else {
                if (TextUtils.equals("1", type)) {
                    if (OauthHelper.getInstance().hasLogin()) {
                        doPushMessage(intent);
                    }
                }
            }
        }
    }

    private SweetAlertDialog notificationDialog;

    /**
     * 检查Notification是否打开
     */
    private void checkNotificationOpen() {
        // When notifications are off, a dialog offers to open the settings. It is kept in a field
        // so the version check and the HMS flow can dismiss it later.
        final boolean isOpened = PushUtil.isNotificationEnabled(this);
        if (!isOpened) {
            // 1.没有开启消息推送权限
            notificationDialog = DialogUtils.warningDialog(this, getString(R.string.txt_dialog_msg_close), getString(R.string.txt_cancel_wait), getString(R.string.txt_haode), sweetAlertDialog -> {
                sweetAlertDialog.dismiss();
                PushUtil.openNotification(this);
            });
            notificationDialog.show();
            return;
        }
    }

    /**
     * 处理推送消息的逻辑
     *
     * @param intent
     */
    private void doPushMessage(Intent intent) {

    }

    /**
     * 隐藏通知弹框
     */
    private void hideNotificationDialog() {
        if (notificationDialog != null && notificationDialog.isShowing()) {
            notificationDialog.dismiss();
        }
    }

    /**
     * Any difference from the local version name counts as an update, not only a newer one. The
     * same listener goes to VersionUpUtils, so its download reports back through
     * downloadCompleted. A null bean or an equal version stores "version_fource" as false.
     */
    private final VersionCheckListener checkListener = new VersionCheckListener() {
        @Override
        public void onVersionCheckSuccess(VersionBean versionBean) {
            if (versionBean != null && !Utils.getLocalVersionName(MyApplication.getContext()).equals(versionBean.getVersion())) {
                hideNotificationDialog();
                VersionUpUtils.getInstance().needUpdateVersion(MainActivity.this, versionBean, checkListener);
                doCheckPermission("exit", PermissionUtil.getInstance().getSdcardPermission());
            } else {
                SPUtils.getInstance().put("version_fource", false);
            }
        }

        @Override
        public void onVersionCheckFailure() {

        }

        @Override
        public void downloadCompleted(String path) {
            // Kept in a field so later resumes and results can retry the install.
            mInstallUtil = new InstallUtils(MainActivity.this, path);
            mInstallUtil.install();
        }
    };

    /**
     * 清理App下的apk文件
     */
    private void deleteApk() {
        // A missing listing (null) is skipped. Matching uses contains, so a name such as
        // "app.apk.tmp" is deleted as well.
        List<File> listFiles = FileUtils.listFilesInDir(Constants.FilePath.HZY_PATH);
        if (listFiles != null) {
            for (File f : listFiles) {
                if (f.getName().contains(".apk")) {
                    FileUtils.deleteFile(f);
                }
            }
        }
    }
}
