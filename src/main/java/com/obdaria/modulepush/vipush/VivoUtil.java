package com.obdaria.modulepush.vipush;

import android.content.Context;
import android.util.Log;

import com.vivo.push.PushClient;

/**
 * @describe vivo 推送：初始化并打开推送
 */
public class VivoUtil {

    private static final String TAG = "VivoUtil";

    private static volatile VivoUtil instance;

    private VivoUtil() {
    }

    public static VivoUtil getInstance() {
        if (instance == null) {
            synchronized (VivoUtil.class) {
                if (instance == null) {
                    instance = new VivoUtil();
                }
            }
        }
        return instance;
    }

    public void initVivoPush(Context context) {
        PushClient client = PushClient.getInstance(context);
        client.initialize();
        client.turnOnPush(state -> {
            // state 为 0 表示打开成功
            if (state != 0) {
                Log.e(TAG, "turn on push failed: " + state);
            }
        });
    }
}
