/*
 * A permission tree node in which children nests this same type to any depth and menus attaches
 * MenuBean entries.
 */
package com.obdaria.modulebase.bean.permission;

import com.obdaria.modulebase.bean.homepage.MenuBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class PermissionBean implements Serializable {

    private String path;
    private String code;
    private String name;
    private String remark;
    /**
     * Primitive int, so category defaults to 0 and is never null, unlike the other fields.
     */
    private int category;
    private List<PermissionBean> children;
    private List<MenuBean> menus;

}
