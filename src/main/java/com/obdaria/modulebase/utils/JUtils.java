/*
 * Thin static wrappers over fastjson's JSON.parseObject and JSON.parseArray. Malformed JSON
 * surfaces as fastjson's exception, which is not caught here.
 */
package com.obdaria.modulebase.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON 解析工具（fastjson），null 或空串得到 null
 */
public final class JUtils {

    private JUtils() {
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }
}
