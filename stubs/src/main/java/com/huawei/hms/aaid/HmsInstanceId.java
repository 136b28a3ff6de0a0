// Stand-in for Huawei HMS Push Kit's com.huawei.hms.aaid.HmsInstanceId, which no registry serves.
// getToken hands out one local token per app until deleteToken; no network.
package com.huawei.hms.aaid;

import android.content.Context;

import java.util.UUID;

/**
 * 华为推送 Token 管理（替身）
 */
public class HmsInstanceId {

    private static final HmsInstanceId INSTANCE = new HmsInstanceId();

    private String token;

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * 申请推送 Token，已有时返回同一个
     */
    public synchronized String getToken(String appId, String scope) {
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        return token;
    }

    /**
     * 注销推送 Token
     */
    public synchronized void deleteToken(String appId, String scope) {
        token = null;
    }
}
