package com.obdaria.qualitysafety.common.services;

import android.content.Context;
import android.util.Log;

import com.baidu.location.LocationClient;

/**
 * @describe 定位服务：包装百度定位客户端，须在同意隐私政策（LocationClient.setAgreePrivacy）之后创建
 */
public class LocationService {

    private static final String TAG = "LocationService";

    public LocationService(Context context) {
        try {
            new LocationClient(context);
        } catch (Exception e) {
            // 未同意隐私政策时百度 SDK 拒绝创建客户端
            Log.e(TAG, "create LocationClient failed", e);
        }
    }
}
