/*
 * Lazily created singleton wrapping Xiaomi push registration. The app id and key come from the
 * caller on each call.
 */
package com.obdaria.modulepush.mipush;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * @describe 小米推送：注册成功后小米会回传 registration id
 */
public class MiUtil {

    private static volatile MiUtil instance;

    private MiUtil() {
    }

    public static MiUtil getInstance() {
        // Double-checked locking; the volatile field makes the published instance fully
        // constructed for other threads.
        if (instance == null) {
            synchronized (MiUtil.class) {
                if (instance == null) {
                    instance = new MiUtil();
                }
            }
        }
        return instance;
    }

    public void initMiPush(Context context, String appId, String appKey) {
        // No result comes back from this call. The registration id arrives later through the SDK's
        // callbacks.
        MiPushClient.registerPush(context, appId, appKey);
    }
}
