// Stand-in for Xiaomi MiPush's com.xiaomi.mipush.sdk.MiPushClient, which no registry serves.
// registerPush does nothing; no network.
package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * 小米推送客户端（替身）
 */
public class MiPushClient {

    private MiPushClient() {
    }

    /**
     * 注册小米推送
     */
    public static void registerPush(Context context, String appId, String appKey) {
    }
}
