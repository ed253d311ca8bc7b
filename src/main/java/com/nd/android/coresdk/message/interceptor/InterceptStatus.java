package com.nd.android.coresdk.message.interceptor;

/**
 * 消息拦截器的结果：CONTINUE 继续发送；TERMINATED、FORBIDDEN 发送失败；FINISHED 视为已完成；
 * CANCEL 取消发送；INTERCEPTED 拦截，不发送。
 */
public enum InterceptStatus {
    CONTINUE,
    INTERCEPTED,
    TERMINATED,
    FINISHED,
    CANCEL,
    FORBIDDEN
}
