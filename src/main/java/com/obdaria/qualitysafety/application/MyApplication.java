/*
 * Sets up the app process by process. Only in the process whose name equals the package name does
 * it store itself as the singleton and start the screen, video-editor and download libraries. In
 * that process it also runs share/analytics, map, location, push and crash setup, but only once
 * the "firstboot" preference is false; otherwise firstBootInitialize must run that sequence later.
 * It keeps a set of live activities so exitApp and exitAppNormal can finish them all. It uses the
 * base class's topActivity for navigation and for returning to MainActivity.
 */
package com.obdaria.qualitysafety.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.arialyy.aria.core.Aria;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.igexin.sdk.PushManager;
import com.obdaria.modulebase.application.BaseApplication;
import com.obdaria.modulebase.crash.AbstractExceptionHandler;
import com.obdaria.modulebase.crash.Cockroach;
import com.obdaria.modulebase.crash.CrashLog;
import com.obdaria.modulebase.utils.SPUtils;
import com.obdaria.modulebase.utils.ScreenUtil;
import com.obdaria.modulebase.utils.TUtils;
import com.obdaria.modulepush.mipush.MiUtil;
import com.obdaria.modulepush.oppush.OppoUtil;
import com.obdaria.modulepush.util.PushUtil;
import com.obdaria.modulepush.vipush.VivoUtil;
import com.obdaria.qualitysafety.R;
import com.obdaria.qualitysafety.activity.main.MainActivity;
import com.obdaria.qualitysafety.common.services.LocationService;
import com.obdaria.videoeditor.VideoEditorSDK;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class MyApplication extends BaseApplication {
    /**
     * Assigned only inside onCreate's main-process branch, so it stays null in other processes and
     * before onCreate runs.
     */
    private static MyApplication ins;
    /**
     * Created lazily by addActivity and null until the first add, which is why removeActivity and
     * both exit methods check for null; being a set, adding the same activity twice keeps one
     * entry.
     */
    private Set<Activity> allActivities;
    /**
     * Null until initThird runs, which happens only after the first-boot flag is cleared or
     * firstBootInitialize is called.
     */
    public LocationService locationService;
    private boolean hasBack;

    static {
        // Runs once at class load, before any onCreate, so every SmartRefreshLayout built later
        // gets these default header and footer creators.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate));
        // Turns off fastjson's circular-reference detection for all serialization in the process,
        // so an object that appears twice is written out in full each time instead of as a
        // reference.
        JSON.DEFAULT_GENERATE_FEATURE |= SerializerFeature.DisableCircularReferenceDetect.getMask();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getAppName returns null when no running process has this pid, so both a null name and a
        // non-matching name (a secondary process) skip all initialization below.
        String procName = getAppName(android.os.Process.myPid());
        if (procName != null && procName.equalsIgnoreCase(getPackageName())) {
            ins = this;
            ScreenUtil.init(this);
            VideoEditorSDK.init(this);
            Aria.init(getApplicationContext());
            //FileUri 暴露异常处理
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
            // The preference defaults to true when the key is absent, so on a fresh install the
            // third-party SDKs are not started here and firstBootInitialize has to start them.
            if (!SPUtils.getInstance().getBoolean("firstboot", true)) {
                initThird();
            }
        }
    }

    private void initThird() {
        // The steps run in order: share/analytics first, then map privacy consent before the map
        // SDK init, then location consent before LocationService is built, then push, then crash
        // handling last. Because the crash hooks come last, they do not cover failures in the
        // earlier steps.
        initShare();
        //百度地图
        SDKInitializer.setAgreePrivacy(this, true);
        try {
            // A failure here is caught and printed so that the location, push and crash setup
            // still run.
            SDKInitializer.initialize(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        LocationClient.setAgreePrivacy(true);
        locationService = new LocationService(getApplicationContext());
        //初始化推送
        initPush();
        initCrashCash();
    }

    /**
     * Returns null when called from a non-main process or before onCreate has run.
     */
    public static MyApplication getIns() {
        return ins;
    }

    /**
     * activity栈 start
     */

    public void addActivity(Activity activity) {
        // Every activity added here stays referenced until removeActivity is called for it.
        if (allActivities == null) {
            allActivities = new HashSet<>();
        }
        allActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        if (allActivities != null) {
            allActivities.remove(activity);
        }
    }

    public void skipToActivity(Class<? extends Activity> target) {
        // Delegates with a null bundle, so no extras are attached.
        skipToActivity(target, null);
    }

    public void skipToActivity(Class<? extends Activity> target, Bundle bundle) {
        // topActivity is a base-class field. With CLEAR_TOP and SINGLE_TOP, an instance of the
        // target already in the task has the activities above it finished and receives the intent
        // itself, instead of a new instance being created.
        Intent intent = new Intent(topActivity, target);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        topActivity.startActivity(intent);
    }

    public void exitApp() {
        if (allActivities != null) {
            // Locks on the set object itself while each tracked activity is finished.
            synchronized (allActivities) {
                for (Activity act : allActivities) {
                    act.finish();
                }
            }
        }
        // Unlike exitAppNormal, this also ends the process after the activities are finished.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public void exitAppNormal() {
        // Finishes every tracked activity but leaves the process running.
        if (allActivities != null) {
            synchronized (allActivities) {
                for (Activity act : allActivities) {
                    act.finish();
                }
            }
        }
    }

    /**
     * activity栈 end
     */

    private void initCrashCash() {
        Cockroach.install(
                getApplicationContext(),
                new AbstractExceptionHandler() {
                    @Override
                    protected void onUncaughtExceptionHappened(Thread thread, Throwable throwable) {
                        // On an uncaught exception, the crash is first saved as a local log, then
                        // reported to Bugly under scene tag 501 along with the thread.
                        CrashLog.saveCrashLog(MyApplication.this.getApplicationContext(), throwable);
                        CrashReport.setUserSceneTag(MyApplication.this.getApplicationContext(), 501);
                        CrashReport.postCatchedException(throwable, thread);
                    }

                    @Override
                    protected void onBandageExceptionHappened(Throwable throwable) {
                    }

                    @Override
                    protected void onEnterSafeMode() {
                    }

                    @Override
                    protected void onMayBeBlackScreen(Throwable e) {
                        //若真正解决bug，此处将报错导致的黑屏界面执行默认逻辑关闭应用
                        MyApplication.this.exitApp();
                    }
                });
        // The third argument is Bugly's debug flag, which is turned off here.
        CrashReport.initCrashReport(getApplicationContext(), "a91fb368ad", false);
    }

    /**
     * 初始化推送
     */
    private void initPush() {
        //小米设备使用小米推送
        if (PushUtil.isMiUi()) {
            // On MIUI devices, registration happens only when shouldInit confirms this is the main
            // process; the other vendor branches skip that check.
            if (shouldInit()) {
                //注册push服务，注册成功后会向miui发送registration id
                MiUtil.getInstance().initMiPush(getApplicationContext(), "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
            }
        }
        //vivo判断
        else if (PushUtil.isVivoUi()) {
            // Only the first matching vendor check applies; if none of the four matches, no push
            // service is started.
            VivoUtil.getInstance().initVivoPush(getApplicationContext());
        }
        //oppo判断
        else if (PushUtil.isOppoUi()) {
            OppoUtil.getInstance().initOppoPush(getApplicationContext(), false);
        } else if (PushUtil.isOtherUi()) {
            //注册push服务，注册成功后会向getui发送registration id
            PushManager.getInstance().initialize(getApplicationContext());
        }
    }

    private boolean shouldInit() {
        // Compares against ApplicationInfo.processName, not the package name that onCreate uses,
        // and returns true only when this pid is listed under that name.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Throws NullPointerException if the activity service is unavailable, rather than
        // returning false.
        Objects.requireNonNull(am);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getApplicationInfo().processName;
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    private void initShare() {
        //初始化组件化基础库,友盟埋点 所有友盟sdk接口调用必须在 init 接口之后
        String appKey = "YOUR_UMENG_APP_KEY";
        // preInit is called before init, with the same key and channel.
        UMConfigure.preInit(this, appKey, "channel_hzy_common");
        UMConfigure.init(this, appKey, "channel_hzy_common", UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        //微信分享功能初始化
        PlatformConfig.setWeixin("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
        // The FileProvider authority comes from a string resource and must match the provider
        // declared for the app.
        PlatformConfig.setWXFileProvider(getString(R.string.file_provider_authorities));
    }

    //首次启动时未在 onCreate 中初始化第三方库，由此处补做
    public void firstBootInitialize() {
        // Calls initThird directly, without the process-name check or the first-boot flag that
        // onCreate applies.
        initThird();
    }

    /**
     * Returns the process name for pid, or null when no running process has that pid.
     */
    private String getAppName(int pid) {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        Objects.requireNonNull(am);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // An exception on one entry is swallowed and the scan moves on to the next process.
            try {
                if (info.pid == pid) {
                    return info.processName;
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    @Override
    public void toHome() {
        // When MainActivity is already on top, nothing happens; otherwise a toast is shown and
        // MainActivity is started from the current top activity.
        if(!(topActivity instanceof MainActivity)){
            //当前登录状态已失效，请重新登录
            TUtils.l("登录状态已失效，请重新登录");
            topActivity.startActivity(new Intent(topActivity, MainActivity.class));
        }
    }
}
