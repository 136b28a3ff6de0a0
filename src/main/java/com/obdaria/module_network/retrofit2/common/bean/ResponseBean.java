package com.obdaria.module_network.retrofit2.common.bean;

import com.alibaba.fastjson.JSON;

import lombok.Data;

/**
 * 后台统一的返回结构：{"code","success","data","msg"}
 */
@Data
public class ResponseBean {

    private int code;
    private boolean success;
    /**
     * fastjson 解析的原样数据：JSONObject、JSONArray、Boolean、数字或字符串
     */
    private Object data;
    private String msg;

    /**
     * data 的 JSON 文本，没有数据时为 "null"
     */
    public String getDataJson() {
        return JSON.toJSONString(data);
    }
}
