// Stand-in for the Baidu location SDK's com.baidu.location.LocationClient, which no registry
// serves. Like the real SDK its constructor throws until the privacy consent was handed in.
package com.baidu.location;

import android.content.Context;

/**
 * 百度定位客户端（替身）：只做隐私同意检查，不做定位
 */
public class LocationClient {

    private static volatile boolean agreePrivacy;

    public LocationClient(Context context) throws Exception {
        if (!agreePrivacy) {
            throw new IllegalStateException("please agree privacy before creating LocationClient");
        }
    }

    /**
     * 记录用户是否已同意隐私政策，须在创建客户端之前调用
     */
    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }
}
