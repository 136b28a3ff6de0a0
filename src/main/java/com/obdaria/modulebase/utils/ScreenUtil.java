/*
 * Caches the display width, height in pixels and density in public static fields. They read 0
 * until init runs, and they keep the values from that call, so a later rotation is not reflected
 * unless init runs again.
 */
package com.obdaria.modulebase.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸，应用启动时 init 一次
 */
public final class ScreenUtil {

    public static int screenWidth;
    public static int screenHeight;
    public static float density;

    private ScreenUtil() {
    }

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
    }
}
