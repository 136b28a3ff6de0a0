package com.obdaria.qualitysafety.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.obdaria.qualitysafety.R;
import com.obdaria.qualitysafety.application.MyApplication;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * @describe 运行时权限：各功能所需的权限组，申请前的说明和被拒后的提示（EasyPermissions）。
 * tag 为 "exit" 时表示缺少该权限无法继续，提示框的“退出”按钮会退出应用。
 */
public class PermissionUtil {

    private static final String TAG_EXIT = "exit";
    private static final int REQUEST_CODE = 0x1105;

    private static volatile PermissionUtil instance;

    private PermissionUtil() {
    }

    public static PermissionUtil getInstance() {
        if (instance == null) {
            synchronized (PermissionUtil.class) {
                if (instance == null) {
                    instance = new PermissionUtil();
                }
            }
        }
        return instance;
    }

    public String[] getSdcardPermission() {
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    public String[] getSdcardPhonePermission() {
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE};
    }

    public String[] getCameraPermission() {
        return new String[]{Manifest.permission.CAMERA};
    }

    public String[] getCameraAudioPermission() {
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    }

    public String[] getLocationPermission() {
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    /**
     * 申请权限，系统需要时先显示用途说明
     */
    public void showPermissionTip(Activity activity, String tag, String... perms) {
        EasyPermissions.requestPermissions(new PermissionRequest.Builder(activity, REQUEST_CODE, perms)
                .setRationale(activity.getString(R.string.permission_tip, permissionNames(activity, Arrays.asList(perms))))
                .setPositiveButtonText(R.string.dialog_ok)
                .setNegativeButtonText(TAG_EXIT.equals(tag) ? R.string.permission_exit : R.string.dialog_cancel)
                .build());
    }

    /**
     * 权限被拒后的提示：可再次申请，或被永久拒绝时去设置页开启。
     *
     * @return 是否显示了提示框
     */
    public boolean showPermission(Activity activity, List<String> perms, String tag) {
        if (activity == null || activity.isFinishing() || perms == null || perms.isEmpty()) {
            return false;
        }
        final boolean forever = EasyPermissions.somePermissionPermanentlyDenied(activity, perms);
        final boolean exit = TAG_EXIT.equals(tag);
        String names = permissionNames(activity, perms);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.prompt)
                .setMessage(activity.getString(forever ? R.string.permission_denied_forever : R.string.permission_denied, names))
                .setCancelable(false)
                .setPositiveButton(forever ? R.string.permission_go_setting : R.string.permission_request_again, (dialog, which) -> {
                    if (forever) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                    } else {
                        showPermissionTip(activity, tag, perms.toArray(new String[0]));
                    }
                })
                .setNegativeButton(exit ? R.string.permission_exit : R.string.dialog_cancel, (dialog, which) -> {
                    if (exit) {
                        // 缺少必要权限：关闭所有页面退出应用
                        activity.finish();
                        if (MyApplication.getIns() != null) {
                            MyApplication.getIns().exitAppNormal();
                        }
                    }
                })
                .show();
        return true;
    }

    // 权限的中文名称，如“存储、相机”
    private String permissionNames(Activity activity, List<String> perms) {
        Set<String> names = new LinkedHashSet<>();
        for (String perm : perms) {
            switch (perm) {
                case Manifest.permission.CAMERA:
                    names.add(activity.getString(R.string.permission_name_camera));
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    names.add(activity.getString(R.string.permission_name_audio));
                    break;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    names.add(activity.getString(R.string.permission_name_location));
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    names.add(activity.getString(R.string.permission_name_phone));
                    break;
                default:
                    names.add(activity.getString(R.string.permission_name_storage));
                    break;
            }
        }
        return TextUtils.join("、", names);
    }
}
