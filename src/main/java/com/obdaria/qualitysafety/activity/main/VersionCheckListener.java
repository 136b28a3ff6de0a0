/*
 * Callbacks for the version check: the parsed result, a failure, and the file path of a finished
 * download.
 */
package com.obdaria.qualitysafety.activity.main;

import com.obdaria.qualitysafety.common.bean.VersionBean;

public interface VersionCheckListener {
    void onVersionCheckSuccess(VersionBean versionBean);

    void onVersionCheckFailure();

    void downloadCompleted(String path);
}
