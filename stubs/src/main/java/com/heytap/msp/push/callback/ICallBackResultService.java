// Stand-in for OPPO (HeyTap) push's com.heytap.msp.push.callback.ICallBackResultService, which
// no registry serves. Only the registration result the app listens for.
package com.heytap.msp.push.callback;

/**
 * OPPO 推送回调（替身）
 */
public interface ICallBackResultService {

    /**
     * 注册结果，responseCode 为 0 表示成功
     */
    void onRegister(int responseCode, String registerID);
}
