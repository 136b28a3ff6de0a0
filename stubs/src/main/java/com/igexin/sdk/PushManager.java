// Stand-in for the Getui push SDK (com.igexin.sdk.PushManager), which no registry serves.
// Only what the app calls; it does no network work and remembers the context it was started with.
package com.igexin.sdk;

import android.content.Context;

/**
 * 个推推送入口（替身）：initialize 记下应用 Context，表示推送服务已启动
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private volatile Context context;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * 启动推送服务
     */
    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 替身专用：initialize 收到的 Context，未启动时为 null
     */
    public Context getContext() {
        return context;
    }
}
