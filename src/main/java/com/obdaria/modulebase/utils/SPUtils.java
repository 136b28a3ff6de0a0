/*
 * Wraps one named, private SharedPreferences file. Each getInstance call builds a new wrapper, but
 * Android caches SharedPreferences per file name, so wrappers for the same name read and write the
 * same data. Writes use apply: they are visible in memory at once and saved to disk in the
 * background, without reporting failures.
 */
package com.obdaria.modulebase.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdaria.modulebase.application.BaseApplication;

/**
 * SharedPreferences 工具：无参 getInstance() 为应用默认文件
 */
public final class SPUtils {

    private final SharedPreferences sp;

    private SPUtils(String spName) {
        sp = BaseApplication.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        // The name packageName + "_preferences" is the file PreferenceManager uses for default
        // shared preferences, so both read the same data.
        return getInstance(BaseApplication.getContext().getPackageName() + "_preferences");
    }

    /**
     * 系统已按文件名缓存 SharedPreferences，这里每次取当前 Context 的那一份
     */
    public static SPUtils getInstance(String spName) {
        return new SPUtils(spName);
    }

    public void put(String key, String value) {
        // Each put opens its own editor and applies it, so several puts are not grouped into one
        // atomic write.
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
        // Removes every key in this file only; other preference files are untouched.
        sp.edit().clear().apply();
    }
}
