/*
 * Public view of a message: body and content type, conversation, local, server and inbox ids, two
 * sequence numbers, time, sender, status, read state and flags. It also carries send
 * configuration, extension values and private receivers. Being Comparable lets message lists be
 * sorted directly with the standard collection sort.
 */
package com.nd.android.coresdk.message.interfaces;

import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.config.MessageConfig;
import com.nd.android.coresdk.message.ext.MessageExt;

import java.util.List;

/**
 * 消息对象对外的接口，消息按时间及消息id排序
 */
public interface IMessage extends Comparable<IMessage> {
    IMessageBody getBody();

    String getContentType();

    String getConversationId();

    int getConversationType();

    String getLocalMsgID();

    long getMsgId();

    long getInboxMsgId();

    long getMsgSeq();

    int getSeq();

    long getTime();

    String getSender();

    int getStatus();

    boolean isRead();

    int getFlag();

    int getQosFlag();

    int getResend();

    void setResendAndSave(int resend);

    MessageConfig getConfig();

    void setConfig(MessageConfig config);

    String getSendContent();

    String getExtValue(String key);

    void addExt(MessageExt ext);

    void setExtraMsg(String pKey, String pExtraMsg);

    List<String> getPrivateReceivers();

    void setPrivateReceivers(List<String> prs);

    boolean isNeedFeedback();
}
