/*
 * Keeps FileInfoPO rows in the database of the user who is currently logged in, through a lazily
 * created singleton. Each call gets the DAO anew using OauthHelper's saved user id, so results
 * follow whichever user is logged in at the time of the call. A bulk save replaces the whole
 * table, while a single save inserts or overwrites by key.
 */
package com.obdaria.modulebase.db.helper;

import com.obdaria.modulebase.bean.file.FileInfoPO;
import com.obdaria.modulebase.db.GreenDaoManager;
import com.obdaria.modulebase.utils.LUtils;
import com.obdaria.qualitysafety.greendao.gen.FileInfoPODao;

import java.util.List;

public class FileInfoHelper {


    private FileInfoHelper() {

    }

    private volatile static FileInfoHelper instance;

    /**
     * The synchronized method already locks FileInfoHelper.class, the same monitor as the inner
     * block, so every call is serialized on it.
     */
    public static synchronized FileInfoHelper getInstance() {

        FileInfoHelper temp = instance;
        //双重检测机制
        if (temp == null) {
            synchronized (FileInfoHelper.class) {
                temp = instance;
                if (temp == null) {
                    temp = new FileInfoHelper();
                    instance = temp;
                }
            }
        }
        return temp;
    }


    public boolean saveFileList(List<FileInfoPO> fileInfos) {
        try {
            // One transaction: a failed insert keeps the old rows.
            getDao().getSession().runInTx(() -> {
                getDao().deleteAll();
                getDao().insertInTx(fileInfos);
            });
            return true;
        } catch (Exception e) {
            LUtils.e(e);
            return false;
        }
    }

    public void saveFile(FileInfoPO fileInfo) {
        getDao().insertOrReplace(fileInfo);
    }

    public List<FileInfoPO> loadAllFiles() {
        return getDao().loadAll();
    }
    /**
     * 根据id获取file
     */
    public FileInfoPO getFileInfoById(String fileId) {
        return getDao().load(fileId);
    }
    /**
     * 根据id获取fileUrl
     */
    public String getFileUrlById(String fileId) {
        // If no row matches, load returns null and getUrl throws; the catch turns that into a null
        // result.
        try {
            return getDao().load(fileId).getUrl();
        }catch (Exception e){
            return null;
        }
    }

    public FileInfoPODao getDao() {
        return GreenDaoManager.getInstance(OauthHelper.getInstance().getUserId()).
                getDaoSession().getFileInfoPODao();

    }


}
