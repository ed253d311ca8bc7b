package com.nd.android.coresdk.message.interceptor;

/**
 * 发送拦截的结果
 */
public enum InterceptStatus {
    /** 继续发送 */
    CONTINUE,
    /** 已被拦截，不再发送 */
    INTERCEPTED,
    /** 终止发送，消息置为发送失败 */
    TERMINATED,
    /** 不再发送，消息置为状态4 */
    FINISHED,
    /** 取消发送，移出发送池 */
    CANCEL,
    /** 禁止发送 */
    FORBIDDEN
}
