package com.obdaria.module_network.retrofit2.common.callback;

import com.obdaria.module_network.retrofit2.common.bean.ResponseBean;

/**
 * 请求结果回调，都在主线程调用
 */
public abstract class BaseResultListener {

    /**
     * HTTP 200 的返回，不论 success 为何值
     */
    public abstract void onSuccess(ResponseBean responseBean);

    /**
     * 请求失败或 HTTP 错误（401 除外，它转到登录失效处理）
     *
     * @param code HTTP 状态码，连不上服务器时为 -1
     * @return true 表示已自行处理，false 时由网络层记录日志
     */
    public abstract boolean onError(Throwable throwable, int code);
}
