// Stand-in for the Baidu map SDK's com.baidu.mapapi.SDKInitializer, which no registry serves.
// Like the real SDK it refuses to start before the user's privacy consent was handed in.
package com.baidu.mapapi;

import android.content.Context;

/**
 * 百度地图 SDK 初始化（替身）
 */
public class SDKInitializer {

    private static volatile boolean agreePrivacy;

    private SDKInitializer() {
    }

    /**
     * 记录用户是否已同意隐私政策，须在 initialize 之前调用
     */
    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    /**
     * 初始化地图 SDK；未同意隐私政策时抛出异常
     */
    public static void initialize(Context context) {
        if (!agreePrivacy) {
            throw new IllegalStateException("please agree privacy before SDKInitializer.initialize");
        }
    }
}
