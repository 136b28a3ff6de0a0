// Stand-in for Xiaomi MiPush's com.xiaomi.mipush.sdk.MiPushClient, which no registry serves.
// registerPush only keeps the app id and key it is given; no network.
package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * 小米推送客户端（替身）
 */
public class MiPushClient {

    private static volatile String appId;
    private static volatile String appKey;

    private MiPushClient() {
    }

    /**
     * 注册小米推送
     */
    public static void registerPush(Context context, String appId, String appKey) {
        MiPushClient.appId = appId;
        MiPushClient.appKey = appKey;
    }
}
