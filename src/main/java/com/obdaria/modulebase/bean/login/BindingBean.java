package com.obdaria.modulebase.bean.login;

import lombok.Data;

/**
 * 当前用户绑定的工程（project-binding/detail），没有绑定时后端返回 null
 */
@Data
public class BindingBean {

    private ProjectBean project;

    @Data
    public static class ProjectBean {
        private String projectName;
    }
}
