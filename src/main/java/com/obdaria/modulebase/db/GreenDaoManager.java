/*
 * Keeps at most one greenDAO database open, stored in a file named "user_" + id + ".db".
 * getInstance compares the requested id with the cached one; on a mismatch it closes the old
 * helper and opens a new one. Both static methods synchronize on the class, so a user switch and a
 * reset cannot interleave. A DaoSession taken from getDaoSession is built on that helper's
 * database, so it should not be kept after a user switch or resetInstance.
 */
package com.obdaria.modulebase.db;

import android.text.TextUtils;

import com.obdaria.modulebase.application.BaseApplication;
import com.obdaria.qualitysafety.greendao.gen.DaoMaster;
import com.obdaria.qualitysafety.greendao.gen.DaoSession;

/**
 * greenDAO 数据库管理：每个用户一个数据库文件（以用户 id 命名），同一时间只开着一个。
 * 换了用户 id 就关掉旧库、打开新库。
 */
public class GreenDaoManager {

    private static GreenDaoManager instance;

    private final String userId;
    private final DaoMaster.DevOpenHelper helper;
    private final DaoSession daoSession;

    private GreenDaoManager(String userId) {
        this.userId = userId;
        // With an empty id the file name becomes "user_.db", shared by every call made without a
        // user.
        helper = new DaoMaster.DevOpenHelper(BaseApplication.getContext(), "user_" + userId + ".db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * 该用户的数据库。没有用户 id（未登录）时打开不属于任何用户的空库，退出登录等清理照常进行。
     */
    public static synchronized GreenDaoManager getInstance(String userId) {
        // Null and "" both become "", so the equals check below never sees a null id.
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
        if (instance == null || !instance.userId.equals(userId)) {
            // The previous user's helper is closed before the new one opens, so only one database
            // file is open at a time.
            resetInstance();
            instance = new GreenDaoManager(userId);
        }
        return instance;
    }

    /**
     * 关闭当前数据库并清掉缓存的会话，下次 getInstance 重新打开
     */
    public static synchronized void resetInstance() {
        if (instance != null) {
            instance.helper.close();
            instance = null;
        }
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
