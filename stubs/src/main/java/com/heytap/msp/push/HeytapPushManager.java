// Stand-in for OPPO (HeyTap) push's com.heytap.msp.push.HeytapPushManager, which no registry
// serves. register, after init, answers with a local id.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

/**
 * OPPO 推送管理（替身）
 */
public class HeytapPushManager {

    private static volatile boolean initialized;

    private HeytapPushManager() {
    }

    /**
     * 初始化，needLog 为是否输出调试日志
     */
    public static void init(Context context, boolean needLog) {
        initialized = true;
    }

    /**
     * 注册推送，结果经 callback 回调
     */
    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (!initialized) {
            throw new IllegalStateException("call HeytapPushManager.init first");
        }
        if (callback != null) {
            callback.onRegister(0, UUID.randomUUID().toString());
        }
    }
}
