package com.obdaria.qualitysafety.common.bean;

import lombok.Data;

/**
 * 我的文档里的一个文件；sel 是分享模式下的勾选状态
 */
@Data
public class MineFileBean {

    private String name;
    private String path;
    private boolean sel;

    public MineFileBean(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
