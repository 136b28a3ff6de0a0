/*
 * Lombok @Data gives this id and name pair getters, setters, equals, hashCode and toString.
 */
package com.obdaria.modulebase.bean.login;

import lombok.Data;

@Data
public class OrgTypeBean {
    private String id;
    private String name;

}
