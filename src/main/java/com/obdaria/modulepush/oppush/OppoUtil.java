/*
 * Lazily created singleton that initializes the Heytap push SDK and then registers with the key
 * and secret from Constants. The registration result only reaches Logcat through a callback.
 */
package com.obdaria.modulepush.oppush;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.push.HeytapPushManager;
import com.obdaria.modulebase.common.Constants;

/**
 * @describe OPPO 推送：初始化并注册
 */
public class OppoUtil {

    private static final String TAG = "OppoUtil";

    private static volatile OppoUtil instance;

    private OppoUtil() {
    }

    public static OppoUtil getInstance() {
        if (instance == null) {
            synchronized (OppoUtil.class) {
                if (instance == null) {
                    instance = new OppoUtil();
                }
            }
        }
        return instance;
    }

    /**
     * @param debug 是否输出 SDK 调试日志
     */
    public void initOppoPush(Context context, boolean debug) {
        // init runs before register, because registration uses the initialized SDK.
        HeytapPushManager.init(context, debug);
        HeytapPushManager.register(context, Constants.Keys.OPPO_APP_KEY, Constants.Keys.OPPO_APP_SECRET,
                (responseCode, registerID) -> {
                    if (responseCode == 0) {
                        Log.i(TAG, "register id: " + registerID);
                    } else {
                        Log.e(TAG, "register failed: " + responseCode);
                    }
                });
    }
}
