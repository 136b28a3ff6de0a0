// Stand-in for OPPO (HeyTap) push's com.heytap.msp.push.HeytapPushManager, which no registry
// serves. init and register keep what they are given; register answers with a local id.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

/**
 * OPPO 推送管理（替身）
 */
public class HeytapPushManager {

    private static volatile boolean initialized;
    private static volatile boolean debugMode;
    private static volatile String appKey;
    private static volatile String appSecret;

    private HeytapPushManager() {
    }

    /**
     * 初始化，needLog 为是否输出调试日志
     */
    public static void init(Context context, boolean needLog) {
        initialized = true;
        debugMode = needLog;
    }

    /**
     * 注册推送，结果经 callback 回调
     */
    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (!initialized) {
            throw new IllegalStateException("call HeytapPushManager.init first");
        }
        HeytapPushManager.appKey = appKey;
        HeytapPushManager.appSecret = appSecret;
        if (callback != null) {
            callback.onRegister(0, UUID.randomUUID().toString());
        }
    }
}
