package com.obdaria.modulebase.bean.homepage;

import lombok.Data;

/**
 * 保存在本地的角色权限，只按 JSON 整体存取，暂无字段被读取
 */
@Data
public class AppRoleBean {
}
