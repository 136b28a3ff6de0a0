package com.obdaria.modulebase.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdaria.modulebase.application.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences 工具：每个文件名一个实例，无参 getInstance() 为应用默认文件
 */
public final class SPUtils {

    private static final Map<String, SPUtils> SP_MAP = new HashMap<>();

    private final SharedPreferences sp;

    private SPUtils(String spName) {
        sp = BaseApplication.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        return getInstance(BaseApplication.getContext().getPackageName() + "_preferences");
    }

    public static synchronized SPUtils getInstance(String spName) {
        SPUtils spUtils = SP_MAP.get(spName);
        if (spUtils == null) {
            spUtils = new SPUtils(spName);
            SP_MAP.put(spName, spUtils);
        }
        return spUtils;
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * 未保存时返回空串
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
