/*
 * Null-safe emptiness check: true only for a non-null collection holding at least one element.
 */
package com.obdaria.modulebase.utils;

import java.util.Collection;

/**
 * 集合校验
 */
public final class CollectionVerify {

    private CollectionVerify() {
    }

    /**
     * 集合不为 null 且有元素
     */
    public static boolean isEffective(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
