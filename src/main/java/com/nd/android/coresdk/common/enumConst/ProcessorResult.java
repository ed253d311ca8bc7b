package com.nd.android.coresdk.common.enumConst;

/**
 * 消息处理的结果：CONTINUE 继续后续处理；FINISH 处理完毕，只回ack并记入收件箱；UNKNOWN 所属会话未知
 */
public enum ProcessorResult {
    CONTINUE,
    FINISH,
    UNKNOWN
}
