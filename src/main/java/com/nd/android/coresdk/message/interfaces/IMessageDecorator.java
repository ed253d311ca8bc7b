/*
 * Three per-message answers: a sender string, a self-sent flag and a database-save flag.
 */
package com.nd.android.coresdk.message.interfaces;

/**
 * 消息装饰器，替消息回答发送者、是否自己发送及是否入库
 */
public interface IMessageDecorator {
    String getSender();

    boolean isFromSelf();

    boolean isSaveDb();
}
