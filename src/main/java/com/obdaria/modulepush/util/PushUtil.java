/*
 * Chooses a vendor push channel, creates the push notification channel, and checks or opens the
 * app's notification settings. Each vendor check is true when the manufacturer or brand name
 * matches, ignoring case, or when a vendor system property read by reflection is non-empty.
 * isOtherUi is true only when all four checks are false. The checks can overlap, so when several
 * match, the caller's order of checks decides the channel.
 */
package com.obdaria.modulepush.util;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Method;

/**
 * @describe 推送工具类：判断手机厂商以选择推送通道，创建通知渠道，检查/打开通知权限
 */
public class PushUtil {

    /**
     * 推送消息的通知渠道
     */
    public static final String CHANNEL_ID = "push_message";
    /**
     * The name the user sees in system settings. Creating the channel again with the same id
     * updates this name.
     */
    private static final String CHANNEL_NAME = "消息通知";

    /**
     * 小米（MIUI）
     */
    public static boolean isMiUi() {
        // For example, Build.MANUFACTURER "Xiaomi" matches "xiaomi" ignoring case. A non-empty
        // MIUI version property also counts when the brand differs.
        return isMaker("xiaomi") || !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    /**
     * vivo（Funtouch / OriginOS）
     */
    public static boolean isVivoUi() {
        return isMaker("vivo") || !TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version"));
    }

    /**
     * OPPO / realme（ColorOS）
     */
    public static boolean isOppoUi() {
        return isMaker("oppo") || isMaker("realme")
                || !TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom"));
    }

    /**
     * 华为 / 荣耀（EMUI，HMS 推送）
     */
    public static boolean isHmsUi() {
        return isMaker("huawei") || isMaker("honor")
                || !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"));
    }

    /**
     * 以上厂商之外的手机，使用个推
     */
    public static boolean isOtherUi() {
        // Runs all four checks again on every call, including their reflective property reads;
        // nothing is cached.
        return !isMiUi() && !isVivoUi() && !isOppoUi() && !isHmsUi();
    }

    /**
     * Android 8.0 起通知须属于某个渠道，此处创建推送消息渠道（已存在时只更新名称）
     */
    public static void createNotifyChannel(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Once a channel exists, the system keeps the user's or its first importance setting, so
        // changing IMPORTANCE_HIGH here does not affect installed apps. Only the name and
        // description are updated.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        channel.enableVibration(true);
        channel.setShowBadge(true);
        manager.createNotificationChannel(channel);
    }

    /**
     * 应用的通知是否打开
     */
    public static boolean isNotificationEnabled(Context context) {
        // The app-wide notification switch; the compat call also works below Android 8.0.
        // Per-channel settings are not checked.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 打开本应用的通知设置页，8.0 以下打开应用详情页
     */
    public static void openNotification(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK; without it the platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static boolean isMaker(String name) {
        // Checking both manufacturer and brand also matches devices whose brand differs from the
        // maker, such as a "honor" brand.
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }

    /**
     * 读取系统属性（android.os.SystemProperties 为隐藏 API，用反射），读不到时返回空串
     */
    private static String getSystemProperty(String key) {
        try {
            // Any reflection failure, such as a missing class or blocked access, falls through to
            // the catch and gives "".
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            // get is a static method, so the receiver passed to invoke is null.
            Object value = get.invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
