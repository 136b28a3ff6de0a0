// Stand-in for Umeng share's com.umeng.socialize.PlatformConfig, which no registry serves.
// It keeps the WeChat keys and the FileProvider authority it is given.
package com.umeng.socialize;

/**
 * 友盟分享平台配置（替身）
 */
public class PlatformConfig {

    private static volatile String weixinId;
    private static volatile String weixinSecret;
    private static volatile String wxFileProvider;

    private PlatformConfig() {
    }

    /**
     * 微信 AppID 与 AppSecret
     */
    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }

    /**
     * 微信分享文件时使用的 FileProvider authority
     */
    public static void setWXFileProvider(String authority) {
        wxFileProvider = authority;
    }
}
