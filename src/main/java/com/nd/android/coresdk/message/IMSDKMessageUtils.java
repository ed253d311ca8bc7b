/*
 * Static helpers linking the transport layer, the message store and the observer callbacks.
 * castMessage decodes a transport message into an IMMessage, and onMessageReceived routes it
 * through a MessageFilter, the message's own business step, and then either an inbox ack or a
 * MessageReceiverFactory receiver. For sending, setStatusAndNotify and saveAndNotify move a
 * message through SendingMessagePool, the database and observers. The remove helpers stop upload
 * and download tasks through an IUploadProxy chosen by upload_biz. DeletedMessagePool is the
 * shared state: messages the remove helpers register there are dropped from the sending pool on
 * their next status change.
 */
package com.nd.android.coresdk.message;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.enumConst.ProcessorResult;
import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.dbAction.impl.SaveInboxItemAction;
import com.nd.android.coresdk.message.body.impl.EmptyBody;
import com.nd.android.coresdk.message.consumer.MessageProcessorFactory;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.db.MessageSearchDb;
import com.nd.android.coresdk.message.ext.MessageExt;
import com.nd.android.coresdk.message.ext.MessageExtDelayed;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.impl.filter.MessageFilter;
import com.nd.android.coresdk.message.messageCodec.MessageDecoder;
import com.nd.android.coresdk.message.messageReceiver.MessageReceiverFactory;
import com.nd.android.coresdk.message.pool.DeletedMessagePool;
import com.nd.android.coresdk.message.pool.SendingMessagePool;
import com.nd.android.coresdk.message.search.history.HistoryMsg;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.errorProxy.ErrorProxy;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadProxy;
import com.nd.sdp.android.proxylayer.uploadProxy.UploadProxyFactory;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.common.utils.string.StringUtils;
import com.nd.sdp.im.imcore.message.IReceivedMessage;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public final class IMSDKMessageUtils {
    private static final String TAG = "IMSDKMessageUtils";
    /**
     * Inclusive bounds of the numeric sender ids that isAgentUser accepts.
     */
    private static final long MIN_AGENT_ID = 281474976710656L;          //租户id 用于判断是否为租户Uid
    private static final long MAX_AGENT_ID = 4222124650659840L;         //租户id 用于判断是否为租户Uid

    private IMSDKMessageUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Cuts each CRLF-separated line at its first colon and trims both halves, so values may hold
     * more colons. A line is skipped when it has no colon, a blank name, or nothing after the
     * colon (as in "X:"). A later duplicate name overwrites an earlier one. Example: "Type:
     * text\r\nUrl:a:b" gives {Type=text, Url=a:b}; null gives an empty map.
     */
    public static Map<String, String> getHeaderMap(String headerContet) {
        Map<String, String> map = new HashMap<>();
        if (headerContet != null) {
            String[] headers = headerContet.split("\r\n");
            for (String header : headers) {
                String[] detail = header.split(":");
                if (detail.length >= 2) {
                    int index = header.indexOf(":");
                    String name = header.substring(0, index).trim();
                    if (!name.equals("")) {
                        map.put(name, header.substring(index + 1).trim());
                    }
                }
            }
        }
        return map;
    }


    /**
     * Null is ignored, and a FINISH from the filter drops the message with no ack here. Otherwise
     * processBusiness decides: FINISH means the message is fully handled, so it is only acked and
     * saved to the inbox. Any other result passes it to the receiver for normal delivery.
     */
    public static void onMessageReceived(IMMessage msg) {
        if (msg != null) {
            ChatLog.d("chatLog", "onMessageReceived:conversationId:" + msg.getConversationId() + ",sender:" + msg.getSender()
                    + ",inboxId:" + msg.getInboxMsgId() + ",currentUri:" + IMSDKGlobalVariable.getCurrentUri() + ",msgId:" + msg.getMsgId()
                    + ",entityGroupType:" + msg.getConversationType() + ",origin:" + msg.getMessageOrigin() + ",time:" + (msg.getTime() >> 32) + ",contentType:"
                    + msg.getContentType());
            //过滤已拉取的消息，其他过滤类可以继承MessageFilter来实现

            MessageFilter messageFilter = Instance.get(MessageFilter.class);
            ProcessorResult result = messageFilter.filter(msg);

            //不能添加到receiver中的，直接做ack跟存入收件箱的操作
            if (result != ProcessorResult.FINISH) {
                result = msg.processBusiness();
                if (result == ProcessorResult.FINISH) {
                    ackAndAddToInbox(msg, "finished by process business:" + msg.getBody().getClass().getSimpleName());
                } else {
                    Instance.get(MessageReceiverFactory.class).receiveMessage(msg);
                }
            }
        }
    }

    /**
     * 完成ack,存入收件箱
     * @param msg
     */
    public static void ackAndAddToInbox(IMMessage msg, String from) {
        // Queues a SaveInboxItemAction for the message through MessageProcessorFactory rather than
        // writing the inbox directly.
        SaveInboxItemAction saveInboxItemAction = new SaveInboxItemAction(msg);
        MessageProcessorFactory.getInstance().addAction(msg, saveInboxItemAction);
    }

    // 停止会话中所有正在上传或者下载的任务
    public static void removeAllTransmittingTask(IMConversationImpl iimConversation) {
        // Each sending message of the conversation is registered in DeletedMessagePool before its
        // download and upload tasks are stopped, so its next setStatusAndNotify call removes it
        // from the sending pool. Unlike removeTransmittingTask, this runs on the caller's thread
        // and stops a task even when another message shares its id.
        if (iimConversation != null) {
            String conversationId = iimConversation.getConversationId();
            List<IMMessage> messageList = MessageDbOperator.getAllSendingMessage(conversationId);
            if (messageList.size() > 0) {
                for (IMMessage imMessage : messageList) {
                    Instance.get(DeletedMessagePool.class).register(imMessage.getLocalMsgID(), imMessage);
                    stopTransmitTask(imMessage, "taskId_download");
                    stopTransmitTask(imMessage, "taskId_upload");
                }
            }
        }
    }

    // 撤回、删除消息会调用(该类只会是发送的消息，因为收到的消息没有传输任务在进行)
    public static void removeTransmittingTask(IMMessage mgs) {
        // Every non-null message is registered as deleted. Tasks are stopped only for status 1
        // with at least one task id, and the stop runs on the network scheduler, where the
        // conversation's sending messages are reread from the database.
        if (mgs != null) {
            Instance.get(DeletedMessagePool.class).register(mgs.getLocalMsgID(), mgs);
            if (mgs.getStatus() == 1) {
                String taskId_download = mgs.getExtValue("taskId_download");
                String taskId_upload = mgs.getExtValue("taskId_upload");

                if (!TextUtils.isEmpty(taskId_download) || !TextUtils.isEmpty(taskId_upload)) {
                    Observable<Void> removeObservable = Observable.create(new Observable.OnSubscribe<Void>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Subscriber<? super Void> subscriber) {
                            List<IMMessage> messageList = MessageDbOperator.getAllSendingMessage(mgs.getConversationId());
                            stopTaskWhenSingle(messageList, mgs, "taskId_upload");
                            stopTaskWhenSingle(messageList, mgs, "taskId_download");

                            subscriber.onCompleted();
                        }
                    });
                    RxJavaUtils.safeSubscribe(removeObservable.subscribeOn(ImComExecutor.getInstance().getNetScheduler()));
                }
            }
        }
    }

    /**
     * 停止上传任务,在没有其它相同任务时
     * @param messageList
     * @param mgs
     * @param key
     */
    private static void stopTaskWhenSingle(List<IMMessage> messageList, IMMessage mgs, String key) {
        // Stops the task under key only when that id and upload_biz are both set and no other
        // message in the list holds the same id under that key. Messages are told apart by local
        // id, so mgs itself may be in the list and is skipped. Example: two sending messages
        // sharing taskId_upload t1 leave t1 running, while a single one stops it.
        String taskId_upload = mgs.getExtValue(key);
        String upload_biz = mgs.getExtValue("upload_biz");
        if (!TextUtils.isEmpty(taskId_upload) && !TextUtils.isEmpty(upload_biz)) {
            boolean sameTask = false;
            if (messageList.size() > 1) {
                for (IMMessage imMessage : messageList) {
                    if (!imMessage.getLocalMsgID().equals(mgs.getLocalMsgID())) {
                        String sameTaskId = imMessage.getExtValue(key);
                        if (!TextUtils.isEmpty(sameTaskId)) {
                            TransportLogUtils.UploadLogI(TAG, "stopTaskWhenSingle: \n" + key + "\n" + sameTaskId);
                            if (taskId_upload.equals(sameTaskId)) {
                                sameTask = true;
                                break;
                            }
                        }
                    }
                }
            }

            if (!sameTask) {
                stopByProxy(mgs, taskId_upload);
            }
        }
    }

    // 停止发送中消息的传输任务
    private static void stopTransmitTask(IMMessage imMessage, String key) {
        // Acts only while the status is 1; without an id, or with another status, it does nothing.
        String taskId_download = imMessage.getExtValue(key);
        if (!TextUtils.isEmpty(taskId_download) && imMessage.getStatus() == 1) {
            ChatLog.d(TAG, "stopTransmitTask:" + taskId_download);
            stopByProxy(imMessage, taskId_download);
        }
    }

    // 停止传输
    private static void stopByProxy(IMMessage imMessage, String pTaskId) {
        // With no proxy for the message's upload_biz, nothing is stopped. A ProxyException is
        // printed rather than thrown, so callers carry on with the next task.
        IUploadProxy proxy = UploadProxyFactory.getProxy(imMessage.getExtValue("upload_biz"));
        if (proxy != null) {
            try {
                proxy.stop(pTaskId);
            } catch (ProxyException pE) {
                ThrowableExtension.printStackTrace(pE);
            }
        }
    }

    /**
     * First, an origin-4 message that should be saved and lacks the SAVE_DB ext gets that ext and
     * is written to the search index; the ext keeps later calls from indexing it again. Then a
     * message already in DeletedMessagePool is only removed from the sending pool. Otherwise,
     * status 1 pools feedback-needing messages and saves and notifies, statuses 2 to 4 go to
     * changeSendStatus, and other statuses do nothing.
     */
    public static void setStatusAndNotify(int pStatus, @NonNull IMMessage mgs, IMConversationImpl pConversationImpl) {
        if (mgs != null) {
            if (TextUtils.isEmpty(mgs.getExtValue("SAVE_DB")) && mgs.isSaveDb()) {
                if (mgs.getMessageOrigin() == 4) {
                    MessageExt saveFlag = new MessageExtDelayed("SAVE_DB", "SAVE_DB");
                    mgs.addExt(saveFlag);
                    //存储消息索引db
                    MessageSearchDb.saveMessage(mgs);
                }
            }

            SendingMessagePool sendingMessagePool = Instance.get(SendingMessagePool.class);
            DeletedMessagePool deletedMessagePool = Instance.get(DeletedMessagePool.class);
            if (deletedMessagePool.contains(mgs.getLocalMsgID())) { // 如果是已删除和撤回的消息,直接移除
                sendingMessagePool.remove(mgs.getLocalMsgID());
            } else {
                if (pStatus == 1) {//开始发送
                    if (mgs.isNeedFeedback()) {
                        sendingMessagePool.replace(mgs.getLocalMsgID(), mgs);
                    }
                    saveAndNotify(mgs, pConversationImpl, pStatus);
                } else if (pStatus == 3
                        || pStatus == 2 || pStatus == 4) {
                    sendingMessagePool.changeSendStatus(mgs, pConversationImpl, pStatus);
                }
            }

        }
    }

    public static void saveAndNotify(@NonNull IMMessage pMessage, @NonNull IMConversationImpl pConversationImpl, int pStatus) {
        // The status is set before saving so the stored row carries it; the conversation is told
        // before the global dispatcher.
        pMessage.setStatus(pStatus);
        MessageDbOperator.saveOrUpdate(pMessage);
        pConversationImpl.onMessageSend(pMessage);
        MessageDispatcher.instance.onMessageSend(pMessage);
    }

    //返回秒为单位的时间
    public static long translateMsgTime(long pTime) {
        // The high 32 bits hold seconds and the low half is dropped, so 0x0000000500000007 gives
        // 5.
        return pTime >> 32;
    }

    /**
     * String ids are parsed by StringUtils, the inbox id is passed as 0 and the read flag as
     * false. The result is whatever MessageDecoder returns, or null for null input.
     */
    public static IMMessage translateHistoryMsg(HistoryMsg msg, String conversationId, int entityGroupType) {
        if (msg == null) {
            return null;
        }
        String content = msg.getContent();
        int convMsgId = StringUtils.getInt(msg.getConvMsgId());
        long msgId = StringUtils.getLong(msg.getMsgId());
        String sender = msg.getSender();

        return MessageDecoder.parseChatContent(content, sender, convMsgId, msgId, 0L, conversationId, false, entityGroupType, msg.getFlag());

    }
    //是否为个人用户
    public static boolean isPersonalUser(String sender) {
        // Judged only by length: "123456789012" (12 characters) is personal, "1234567890123" (13)
        // is not, and null gives false.
        return (sender != null && sender.length()<13);
    }
    //是否为租户用户
    public static boolean isAgentUser(String sender) {
        long lsender = StringUtils.getLong(sender);
        return lsender >= MIN_AGENT_ID && lsender <= MAX_AGENT_ID;
    }

    public static void reportException(Throwable pThrowable) {
        ErrorProxy.onError("im-coresdk-impl", 0, pThrowable);
    }

    /**
     * Returns null for null input, for an owner uid other than the current user's (logged and
     * dropped), and when decoding fails. Only a decoded message gets the recall, platform, origin,
     * sequence, LISTEN, QoS and flag values copied. A recall sets flag 5, one of the two values
     * MessageDispatcher.onMessageRecalled announces.
     */
    public static IMMessage castMessage(IReceivedMessage message, int MessageOrigin) {
        if (message == null) {
            return null;
        }

        if (message.getOwnerUid() != IMSDKGlobalVariable.getCurrentUid()) {
            TransportLogUtils.UploadLogI(TAG, "castMessage error:owneruid=" + message.getOwnerUid() + ", currentuid=" + IMSDKGlobalVariable.getCurrentUid() + ", msg=" + message);
            return null;
        }
        IMMessage msg = MessageDecoder.parseChatContent(message.getSendContent(), message.getSender(), message.getMsgId(), message.getTime(), message.getInboxMsgId(), message.getConversationId(), message.isRead(), message.getConversationType(), message.getFlag());
        if (msg == null) {
            TransportLogUtils.UploadLogI(TAG, "castMessage error:[" + message + "]");
            // The failed entry is still acked and saved to the inbox as an EmptyBody placeholder
            // with the original time and inbox id, even though the caller gets null.
            IMMessage emptyMessage = new IMMessage(new EmptyBody());
            emptyMessage.setTime(message.getTime());
            emptyMessage.setInBoxMsgId(message.getInboxMsgId());
            IMSDKMessageUtils.ackAndAddToInbox(emptyMessage, "decode error:" + message.getInboxMsgId() + "," + message.toString());
            return null;
        }
        if (message.isRecall()) {
            msg.setRecallFlag(5);
        }
        msg.setPlatformType(message.getPlatformType());
        msg.setMessageOrigin(MessageOrigin);
        msg.setMsgSeq(message.getMsgSeq());
        if (message.isListen()) {
            MessageExt messageExt = new MessageExtDelayed("LISTEN", String.valueOf(message.isListen()));
            msg.addExt(messageExt);
        }
        msg.setQosFlag(message.getQosFlag());
        msg.setFlag(message.getFlag());
        return msg;
    }

}
