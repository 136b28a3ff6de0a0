/*
 * Lazily created singleton that requests and deletes the HMS push token using a fixed app id and
 * scope. getHmsToken blocks on the caller's thread, while delToken starts its own thread. The
 * token is only logged, never stored or returned, and failures are logged without being thrown to
 * the caller.
 */
package com.obdaria.modulepush.hmspush;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.aaid.HmsInstanceId;

/**
 * @describe 华为推送：申请与注销 HMS Token（阻塞调用，须在子线程执行）
 */
public class HmsUtil {

    private static final String TAG = "HmsUtil";
    /**
     * 华为开发者联盟中应用的 APP ID
     */
    private static final String APP_ID = "YOUR_HMS_APP_ID";
    /**
     * The same scope is passed to both getToken and deleteToken.
     */
    private static final String TOKEN_SCOPE = "HCM";

    /**
     * volatile ensures a thread that sees a non-null instance also sees it fully constructed,
     * which double-checked locking needs.
     */
    private static volatile HmsUtil instance;

    private HmsUtil() {
    }

    public static HmsUtil getInstance() {
        // The lock is taken only while instance is null; the inner check stops two racing threads
        // from both creating one.
        if (instance == null) {
            synchronized (HmsUtil.class) {
                if (instance == null) {
                    instance = new HmsUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 申请 Token，调用方须在子线程中调用
     */
    public void getHmsToken(Context context) {
        try {
            // This call blocks until HMS answers. An exception is caught and logged, and the
            // method still returns normally. An empty token is not logged.
            String token = HmsInstanceId.getInstance(context).getToken(APP_ID, TOKEN_SCOPE);
            if (!TextUtils.isEmpty(token)) {
                Log.i(TAG, "get token: " + token);
            }
        } catch (Exception e) {
            Log.e(TAG, "get token failed", e);
        }
    }

    /**
     * 注销 Token，在子线程中执行
     */
    public void delToken(Context context) {
        // The application context is captured, so the background thread does not hold the caller's
        // Activity.
        final Context appContext = context.getApplicationContext();
        // A new thread is started on each call, so concurrent deletions are not ordered relative
        // to one another.
        new Thread() {
            @Override
            public void run() {
                try {
                    HmsInstanceId.getInstance(appContext).deleteToken(APP_ID, TOKEN_SCOPE);
                    Log.i(TAG, "token deleted");
                } catch (Exception e) {
                    Log.e(TAG, "delete token failed", e);
                }
            }
        }.start();
    }
}
