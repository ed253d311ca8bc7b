/*
 * No-argument callback signalling that message completion has finished.
 */
package com.nd.android.coresdk.message.messageComplete;

/**
 * 消息补全完成的监听者，由ServiceLoader加载
 */
public interface MessageCompleteListener {
    void onMessageCompleteFinish();
}
