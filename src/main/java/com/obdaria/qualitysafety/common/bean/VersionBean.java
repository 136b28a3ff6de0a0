package com.obdaria.qualitysafety.common.bean;

import lombok.Data;

/**
 * 服务器上的最新版本（appversion/detailByTenantId）
 */
@Data
public class VersionBean {

    //版本名，与本地 versionName 比较
    private String version;
    //APK 下载地址
    private String downloadUrl;
    //是否强制更新
    private boolean force;
    //更新说明
    private String content;
}
