package com.obdaria.modulebase.bean.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

/**
 * 首页九宫格的一个菜单：className 是点击打开的界面，router 是 H5 页面的路由
 */
@Data
public class MenuBean implements Parcelable {

    private String name;
    private String description;
    private int imageRes;
    private int backgroundImageRes;
    private String className;
    private String router;
    private String permissionCode;
    //需要实名认证
    private boolean checkCertification;
    //需要先绑定工程
    private boolean checkProject;
    //无权限，置灰
    private boolean disable;
    private boolean sel;
    //未读数
    private int count;

    public MenuBean(String name, String description, int imageRes, String className, String router, String permissionCode) {
        this.name = name;
        this.description = description;
        this.imageRes = imageRes;
        this.className = className;
        this.router = router;
        this.permissionCode = permissionCode;
    }

    public MenuBean(String name, int imageRes, String className, String router, String permissionCode, boolean disable) {
        this(name, null, imageRes, className, router, permissionCode);
        this.disable = disable;
    }

    public MenuBean(String name, String description, int imageRes, int backgroundImageRes, String className, String router,
                    String permissionCode, boolean checkCertification, boolean checkProject) {
        this(name, description, imageRes, className, router, permissionCode);
        this.backgroundImageRes = backgroundImageRes;
        this.checkCertification = checkCertification;
        this.checkProject = checkProject;
    }

    protected MenuBean(Parcel in) {
        name = in.readString();
        description = in.readString();
        imageRes = in.readInt();
        backgroundImageRes = in.readInt();
        className = in.readString();
        router = in.readString();
        permissionCode = in.readString();
        checkCertification = in.readByte() != 0;
        checkProject = in.readByte() != 0;
        disable = in.readByte() != 0;
        sel = in.readByte() != 0;
        count = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt(imageRes);
        dest.writeInt(backgroundImageRes);
        dest.writeString(className);
        dest.writeString(router);
        dest.writeString(permissionCode);
        dest.writeByte((byte) (checkCertification ? 1 : 0));
        dest.writeByte((byte) (checkProject ? 1 : 0));
        dest.writeByte((byte) (disable ? 1 : 0));
        dest.writeByte((byte) (sel ? 1 : 0));
        dest.writeInt(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MenuBean> CREATOR = new Creator<MenuBean>() {
        @Override
        public MenuBean createFromParcel(Parcel in) {
            return new MenuBean(in);
        }

        @Override
        public MenuBean[] newArray(int size) {
            return new MenuBean[size];
        }
    };
}
