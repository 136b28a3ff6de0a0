// Stand-in for vivo push's com.vivo.push.IPushActionListener, which no registry serves.
package com.vivo.push;

/**
 * vivo 推送操作结果回调（替身），state 为 0 表示成功
 */
public interface IPushActionListener {

    void onStateChanged(int state);
}
