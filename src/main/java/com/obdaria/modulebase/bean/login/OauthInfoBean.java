package com.obdaria.modulebase.bean.login;

import com.obdaria.modulebase.db.converter.OauthDetailConverter;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 登录用户（oauth/token 的 data），存在该用户自己的 greenDAO 数据库里，主键是用户 id。
 * 后端字段是 user_id、real_name、avatar、dept_name、access_token、refresh_token、detail；
 * fastjson 的智能匹配忽略下划线和大小写，对应到下面的驼峰字段。
 */
@Entity
@Data
@NoArgsConstructor
@AllArgsConstructor
public class OauthInfoBean {

    @Id
    private String userId;
    private String realName;
    private String avatar;
    private String deptName;
    private String accessToken;
    private String refreshToken;
    /**
     * 以 JSON 文本存成一列
     */
    @Convert(converter = OauthDetailConverter.class, columnType = String.class)
    private OauthDetail detail;

    /**
     * 用户的组织类型与部门
     */
    @Data
    public static class OauthDetail {
        private String defaultOrgTypeCode;
        private String defaultOrgTypeName;
        private List<OrgTypeBean> orgTypeList;
        private String deptName;
    }
}
