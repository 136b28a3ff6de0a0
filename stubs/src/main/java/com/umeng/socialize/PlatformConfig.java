// Stand-in for Umeng share's com.umeng.socialize.PlatformConfig, which no registry serves.
package com.umeng.socialize;

/**
 * 友盟分享平台配置（替身）
 */
public class PlatformConfig {

    private PlatformConfig() {
    }

    /**
     * 微信 AppID 与 AppSecret
     */
    public static void setWeixin(String id, String secret) {
    }

    /**
     * 微信分享文件时使用的 FileProvider authority
     */
    public static void setWXFileProvider(String authority) {
    }
}
