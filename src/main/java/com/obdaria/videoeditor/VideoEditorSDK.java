/*
 * Holds the application context statically once init is called from the application; it stays null
 * until then.
 */
package com.obdaria.videoeditor;

import android.app.Application;
import android.content.Context;

/**
 * 视频编辑模块入口：在 Application 中初始化，保存全局 Context
 */
public class VideoEditorSDK {

    private static Context context;

    private VideoEditorSDK() {
    }

    public static void init(Application application) {
        context = application.getApplicationContext();
    }
}
