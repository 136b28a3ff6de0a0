// Stand-in for vivo push's com.vivo.push.PushClient, which no registry serves.
// initialize and turnOnPush only change local state; no network.
package com.vivo.push;

import android.content.Context;

/**
 * vivo 推送客户端（替身）
 */
public class PushClient {

    private static volatile PushClient instance;

    private volatile boolean initialized;

    private PushClient() {
    }

    public static PushClient getInstance(Context context) {
        if (instance == null) {
            synchronized (PushClient.class) {
                if (instance == null) {
                    instance = new PushClient();
                }
            }
        }
        return instance;
    }

    public void initialize() {
        initialized = true;
    }

    /**
     * 打开推送，须先 initialize
     */
    public void turnOnPush(IPushActionListener listener) {
        if (!initialized) {
            throw new IllegalStateException("call PushClient.initialize first");
        }
        if (listener != null) {
            listener.onStateChanged(0);
        }
    }
}
