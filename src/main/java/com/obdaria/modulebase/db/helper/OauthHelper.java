/*
 * Stores and reads the logged-in user's session. The OauthInfoBean row lives in a greenDAO
 * database chosen by user id. The user id, tenant id, permission JSON, binding data and
 * certification flag live in the "sp_oauth_info" preference store, and the login flag lives in the
 * default store. The saved user id links the two, because getDao and getLocalOauthInfoBean read it
 * first. saveOauthInfo must therefore have run before the token, name and department getters
 * return values. Permission JSON is saved as raw strings and parsed on each read.
 */
package com.obdaria.modulebase.db.helper;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import com.obdaria.modulebase.application.BaseApplication;
import com.obdaria.modulebase.bean.homepage.AppRoleBean;
import com.obdaria.modulebase.bean.login.BindingBean;
import com.obdaria.modulebase.bean.login.OauthInfoBean;
import com.obdaria.modulebase.bean.permission.PermissionBean;
import com.obdaria.modulebase.db.GreenDaoManager;
import com.obdaria.modulebase.utils.JUtils;
import com.obdaria.modulebase.utils.LUtils;
import com.obdaria.modulebase.utils.SPUtils;
import com.obdaria.qualitysafety.greendao.gen.OauthInfoBeanDao;

import java.util.List;

import org.greenrobot.greendao.database.Database;

public class OauthHelper {


    private OauthHelper() {

    }

    private volatile static OauthHelper instance;

    /**
     * Same double-checked creation as FileInfoHelper; the synchronized method already holds the
     * class monitor.
     */
    public static synchronized OauthHelper getInstance() {

        OauthHelper temp = instance;
        //双重检测机制
        if (temp == null) {
            synchronized (OauthHelper.class) {
                temp = instance;
                if (temp == null) {
                    temp = new OauthHelper();
                    instance = temp;
                }
            }
        }
        return temp;
    }

    /**
     * 判断有没有登录过，就是为了首页的判断
     */
    public boolean hasLogin() {
        // Reads the default preference store, not sp_oauth_info, and treats any non-empty
        // login_state as logged in.
        return !TextUtils.isEmpty(SPUtils.getInstance().getString("login_state", ""));
    }


    /**
     * 保存登录用户的信息
     */
    public void saveOauthInfo(OauthInfoBean bean) {
        //保存登陆状态
        SPUtils.getInstance().put("login_state", "login_all");
        //保存当前用户的id
        getSPUtils().put("oauth_user_id", bean.getUserId());
        //以登录用户的id作为数据库的ID
        GreenDaoManager.getInstance(bean.getUserId()).getDaoSession().getOauthInfoBeanDao().insertOrReplace(bean);
    }

    /**
     * 加载用户的数据
     */
    public OauthInfoBean loadOauthInfo() {
        return getLocalOauthInfoBean();
    }

    /**
     * 清空用户信息
     */
    public void cleanCurrentOauthInfo() {
        // getDao picks the database from the saved user id, so this must run before cleanUserId or
        // a manager reset. The table is dropped and recreated empty, and then the whole
        // sp_oauth_info store is cleared.
        Database db = getDao().getDatabase();
        OauthInfoBeanDao.dropTable(db, true);//删除 表
        OauthInfoBeanDao.createTable(db, true);// 创建 表
        getSPUtils().clear();
    }


    /**
     * 存储租户信息
     */
    public void saveTenantId(String tenantId) {

        getSPUtils().put("tenant-id", tenantId);
    }

    public String getTenantId() {
        return getSPUtils().getString("tenant-id", "");
    }


    /**
     * 获取用户的id
     */
    public String getUserId() {
        try {
            // Reads the id that saveOauthInfo stored; after cleanUserId it is the empty string.
            return getSPUtils().getString("oauth_user_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取用户的token
     */
    public String getAccountToken() {

        OauthInfoBean bean = getLocalOauthInfoBean();
        // Returns null when no row matches the saved id or the token is empty, so callers must
        // handle null.
        if(bean!=null&&!TextUtils.isEmpty(bean.getAccessToken())){
            return bean.getAccessToken();
        }else {
            LUtils.w("未发现保存在本地的登录口令");
            return null;
        }


    }

    /**
     * 获取用户的默认组织类型
     */
    public String getOrgType() {

        OauthInfoBean bean = getLocalOauthInfoBean();
        // The org type comes from the detail object that OauthDetailConverter restores.
        if(bean!=null&&!TextUtils.isEmpty(bean.getDetail().getDefaultOrgTypeCode())){
            return bean.getDetail().getDefaultOrgTypeCode();
        }else {
            LUtils.w("未发现保存在本地的登录口令");
            return null;
        }


    }


    /**
     * 获取用户的refreshToken
     */
    public String getRefreshToken() {

        OauthInfoBean bean = getLocalOauthInfoBean();
        if(bean!=null&&!TextUtils.isEmpty(bean.getRefreshToken())){
            return bean.getRefreshToken();
        }else {
            LUtils.w("未发现保存在本地的刷新口令");
            return null;
        }

    }


    /**
     * 获取本地的授权信息
     */
    private OauthInfoBean getLocalOauthInfoBean() {
        try {
            //当前登录用户的id
            String userId = getUserId();
            // The user id is the primary key used by saveOauthInfo's insertOrReplace. Any failure
            // is logged and gives null.
            return getDao().load(userId);
        } catch (Exception e) {
            LUtils.e(e);
            return null;
        }
    }

    private OauthInfoBeanDao getDao() {
        // The database is chosen per user id, so the DAO follows getUserId on each call.
        return GreenDaoManager.getInstance(getUserId()).
                getDaoSession().getOauthInfoBeanDao();
    }

    private SPUtils getSPUtils() {
        return SPUtils.getInstance("sp_oauth_info");

    }


    //------------------------前面是查询本地的登录用户的信息--------------------------------

    /**
     * 获取用户的名字
     */
    public String getUserName() {
        try {
            // A null bean throws here and is caught, so a missing session gives null.
            return getLocalOauthInfoBean().getRealName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 把用户的id清空了
     */
    public void cleanUserId() {
        getSPUtils().put("oauth_user_id", "");
    }


    public void saveRolePermission(String str) {
        getSPUtils().put("role_permission", str);
    }

    public AppRoleBean loadRolePermission() {

        String data = getSPUtils().getString("role_permission", "");

        // An empty string, which is the default, means nothing was saved, so null is returned
        // without parsing.
        if (data == null || "".equals(data)) {
            return null;
        }
        return JUtils.parseObject(data, AppRoleBean.class);
    }

    public void saveAppPermission(String str) {
        getSPUtils().put("app_permission", str);
    }

    public boolean hasPermission(String permissionCode) {
        // A null code or the no-need-permission marker grants access without reading the stored
        // list. Any exception while reading or searching the list denies access.
        if(permissionCode==null){
            return true;
        }
        if (permissionCode.equals("no-need-permission")) {
            return true;
        }
        try {
            List<PermissionBean> permissionBeans = getPermissionMap();
            return hasPermission(permissionBeans, permissionCode);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public List<PermissionBean> getChildrenPermission(String regionCode){
        if(regionCode==null){
            return null;
        }
        // Compares top-level nodes only, with no nested search, and returns the first matching
        // node's children or null.
        List<PermissionBean> externalNodes=getPermissionMap();
        if(externalNodes!=null&&externalNodes.size()>0){
            for (PermissionBean permissionBean:externalNodes) {
                if(regionCode.equals(permissionBean.getCode())){
                    return permissionBean.getChildren();
                }
            }
        }
        return null;
    }

    private boolean hasPermission(List<PermissionBean> permissionBeans, String permissionCode) {
        // Searches depth first: a node's own code is checked before its children, and the first
        // match ends the search. Example: for code "b" in [a{children:[b]}, c], a fails, its child
        // b matches, and c is never visited.
        for (PermissionBean permissionBean : permissionBeans) {
            if (permissionCode.equals(permissionBean.getCode())) {
                return true;
            }
            if (permissionBean.getChildren() != null && permissionBean.getChildren().size() > 0) {
                if (hasPermission(permissionBean.getChildren(), permissionCode)) {
                    return true;
                }
            }
        }
        return false;
    }

    public List<PermissionBean> getPermissionMap() {
        // Reads the raw JSON array that saveAppPermission wrote and parses it on every call.
        String data = getSPUtils().getString("app_permission");
        return JUtils.parseArray(data, PermissionBean.class);
    }

    public String getDeptName() {
        try {
            // As in getUserName, a missing session becomes a caught exception and a null result.
            return getLocalOauthInfoBean().getDeptName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Order matters: the oauth table and user id are cleared while GreenDaoManager still points at
     * this user's database, and only then is the manager reset. Clearing the default store removes
     * login_state, so hasLogin turns false; the consent given at first start (firstboot) is kept.
     */
    public void logout() {
        cleanCurrentOauthInfo();
        cleanUserId();
        GreenDaoManager.resetInstance();
        boolean firstBoot = SPUtils.getInstance().getBoolean("firstboot", true);
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("firstboot", firstBoot);
        // Dismisses every notification this app posted, so none from the logged-out session
        // remain.
        NotificationManager mNotificationManager = (NotificationManager) BaseApplication.mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null)
            mNotificationManager.cancelAll();
    }


    public void saveBindingInfo(String str) {
        getSPUtils().put("binding_info", str);
    }

    public BindingBean loadBindingInfo() {

        // Follows the same empty-means-absent rule as loadRolePermission.
        String data = getSPUtils().getString("binding_info", "");

        if (data == null || "".equals(data)) {
            return null;
        }
        return JUtils.parseObject(data, BindingBean.class);
    }

    /**
     * 保存实名认证状态
     */
    public void saveCertificationStatus(boolean flag) {
        getSPUtils().put("certification_status", flag);
    }

    public boolean isCertification() {

        // Returns false when nothing has been saved or after the store has been cleared.
        return getSPUtils().getBoolean("certification_status",false);
    }
}
