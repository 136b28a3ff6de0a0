/*
 * Lets greenDAO keep an OauthInfoBean.OauthDetail in a single string column. fastjson turns the
 * object into JSON text when a row is written and parses that text back into an OauthDetail when a
 * row is read.
 */
package com.obdaria.modulebase.db.converter;

import com.alibaba.fastjson.JSON;
import com.obdaria.modulebase.bean.login.OauthInfoBean;

import org.greenrobot.greendao.converter.PropertyConverter;

public class OauthDetailConverter implements PropertyConverter<OauthInfoBean.OauthDetail, String> {
    @Override
    public OauthInfoBean.OauthDetail convertToEntityProperty(String databaseValue) {
        //从数据库查询到的是 String, 转成 OauthDetail
        return JSON.parseObject(databaseValue, OauthInfoBean.OauthDetail.class);
    }

    @Override
    public String convertToDatabaseValue(OauthInfoBean.OauthDetail entityProperty) {
        //转化为字符串存到数据库
        return JSON.toJSONString(entityProperty);
    }
}
