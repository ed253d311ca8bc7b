/*
 * Sends messages whose body must be uploaded first. Without a network, status 2 is set at once and
 * nothing is uploaded. Otherwise status 1 is set and the body uploads with an UploadCallBack. On
 * success the callback saves the message and sends it through IMCore; on failure it sets status 2.
 */
package com.nd.android.coresdk.message.messageSender.impl;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.body.interfaces.IUploadBody;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.message.messageSender.IMessageSender;
import com.nd.android.coresdk.message.pool.DeletedMessagePool;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadCallback;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadFile;
import com.nd.sdp.im.common.utils.network.NetworkUtils;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 消息发送器，需要先将消息上传文件服务器的收发器
 */
public class TransmitMessageSender implements IMessageSender {

    protected static final String TAG = "TransmitMessageSender";

    public TransmitMessageSender() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void sendMessage(@NonNull IMMessage message, @NonNull IMConversationImpl conversation) {

        if (!NetworkUtils.isNetworkAvaiable(IMSDKGlobalVariable.getContext())){
            IMSDKMessageUtils.setStatusAndNotify(2, message, conversation);
        } else{
            IMSDKMessageUtils.setStatusAndNotify(1, message, conversation);
            // The body must implement IUploadBody, or this cast throws ClassCastException.
            IUploadBody body = (IUploadBody)message.getBody();

            body.upload(new UploadCallBack(message, conversation));
        }
    }

    /**
     * Holds the message and conversation for the length of one upload. Start and progress events
     * are ignored, and getMessage exposes the message.
     */
    public static class UploadCallBack implements IUploadCallback {

        private final IMMessage mMessage;
        private final IMConversationImpl mConversation;

        UploadCallBack(IMMessage message, IMConversationImpl conversation){
            this.mMessage = message;
            this.mConversation = conversation;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onStart(IUploadFile pFile) {
        }

        @Override
        public void onProgress(IUploadFile pFile, long total, long now) {
        }

        @Override
        public void onSuccess(IUploadFile pFile) {

            // A message deleted while uploading is neither saved nor sent, and nothing here
            // changes its status from 1. Otherwise the message is stored as it stands after the
            // upload before it is handed to the service.
            if (!Instance.get(DeletedMessagePool.class).contains(mMessage.getLocalMsgID())){
                MessageDbOperator.saveOrUpdate(mMessage);
                IMCore.instance.getMessageService().sendMessage(mMessage);
            }
        }

        @Override
        public void onFail(IUploadFile pFile, Throwable pThrowable) {
            // Failure sets the same status 2 as the no-network case.
            IMSDKMessageUtils.setStatusAndNotify(2, mMessage, mConversation);
        }

        public IMessage getMessage() {
            return mMessage;
        }
    }

}
