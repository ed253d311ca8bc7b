/*
 * Routes incoming messages from the transport layer into the SDK. Online, offline and completion
 * batches are turned into IMMessage objects, packed into MessagePackage objects and put onto the
 * MessageProducerConsumer that MessageProcessorFactory returns for each path. History query
 * results are decoded, filtered, de-duplicated and published through CloudMessagePublishSubject.
 * The offline and completion paths also drive MessageCompleteManager: an empty offline batch marks
 * the end and, once the consumer drains, sets the completion start inbox id; each completion page
 * reports its smallest inbox id and time so the next page can be requested. The class keeps no
 * mutable state.
 */
package com.nd.android.coresdk.transportLayer.listenerImpl;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.android.coresdk.business.cloudMessage.CloudMessage;
import com.nd.android.coresdk.business.cloudMessage.CloudMessagePublishSubject;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.rx.SimpleSubscriber;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.dbAction.impl.SaveInboxItemAction;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.body.impl.cnfMessageBody.BaseCNFBody;
import com.nd.android.coresdk.message.body.impl.systemMessageBody.ISysMsgProcessor;
import com.nd.android.coresdk.message.body.impl.systemMessageBody.SysMsgProcessorFactory;
import com.nd.android.coresdk.message.body.impl.systemMessageBody.SystemMessageBody;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.consumer.LastEmptyPackage;
import com.nd.android.coresdk.message.consumer.MessagePackage;
import com.nd.android.coresdk.message.consumer.MessagePackageOnline;
import com.nd.android.coresdk.message.consumer.MessageProcessorFactory;
import com.nd.android.coresdk.message.consumer.MessageProducerConsumer;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageCodec.MessageDecoder;
import com.nd.android.coresdk.message.messageComplete.MessageCompleteManager;
import com.nd.android.coresdk.message.pool.UnknownMessagePool;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.imcore.callback.OnMessageReceivedListener;
import com.nd.sdp.im.imcore.message.IReceivedMessage;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

@Keep
@Service(OnMessageReceivedListener.class)
public class OnMessageReceivedListenerImpl implements OnMessageReceivedListener {

    /**
     * Log tag used when a CNF message arrives on the completion path.
     */
    private static final String TAG = "MessageReceivedListener";

    public OnMessageReceivedListenerImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 接收在线消息
     */
    @Override
    public void onOnlineMessageReceived(@Nullable IReceivedMessage pIReceivedMessage) {
		// A null message is ignored. castMessage can return null, which is checked below, so a
		// message that fails to convert is never queued.
		if (pIReceivedMessage != null) {
	         IMMessage message = castMessage(pIReceivedMessage, 1);
	         if (message != null) {
	        	 // Each online message travels in its own package. The consumer key 1 is the same
	        	 // value passed as origin to castMessage.
	        	 MessagePackageOnline pk = new MessagePackageOnline("normal");
		         pk.addMessage(message);

		         MessageProducerConsumer consumer = MessageProcessorFactory.getInstance().getConsumer(1);
		         consumer.put(pk);
	         }
		}
    }

    /**
     * 接收到离线消息
     * @param pList 离线消息数据
     */
    @Override
    public void onOfflineMessagesReceived(@NonNull List<IReceivedMessage> pList ,long pMaxInboxId) {

        TransportLogUtils.UploadLogI("MessageCompleteManager", "onOfflineMessagesReceived: " + pList.size() + ", thread:" + Thread.currentThread());

        // Fetched before the branch because both the end marker and the data package go to this
        // consumer, and the subscription below captures it.
        MessageProducerConsumer consumer = MessageProcessorFactory.getInstance().getConsumer(2);

        //如果离线消息为空，说明该用户的离线消息已经处理完毕。如果缓存池子中的消息被处理完毕后，说明离线消息接收完成
        if (pList.size() == 0) {
        	// An empty list is the end-of-offline signal, so a LastEmptyPackage is put after any
        	// earlier offline packages instead of a data package.
        	MessagePackage pkt = new LastEmptyPackage("_offline");
            consumer.put(pkt);

            Instance.get(ConversationManager.class).getPartnerReadCursorBatch();

            // take(1) handles only the first all-consumed emission, so setStartInboxId and the
            // possible destroy run once for each end signal.
            consumer.getAllConsumedObservable().take(1).subscribe(new SimpleSubscriber<Boolean>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onNext(Boolean pBoolean) {

                    // The completion start is the max inbox id that arrived with the empty batch,
                    // and it is set only after the offline consumer reports everything consumed.
                    MessageCompleteManager.INSTANCE.setStartInboxId(pMaxInboxId);

                    int count = UnknownMessagePool.getInstance().getUnknownMessageCount();

                    // The offline consumer is destroyed only when UnknownMessagePool holds no
                    // messages; otherwise it stays alive.
                    if(count == 0) {
                        consumer.destroy();
                    }
                }
            });
		}else{
			// A non-empty batch goes into one package, so the whole batch is handed to the
			// consumer in a single put.
			MessagePackage pkt = new MessagePackage("_offline");

		    for (IReceivedMessage msg : pList) {
                IMMessage message = castMessage(msg, 2);
                pkt.addMessage(message);
		    }

		    consumer.put(pkt);
		}
    }

    /**
     * 接收到的补全消息
     *
     * @param pList 消息列表
     */
    @Override
    public void onCompleteMessagesReceived(@Nullable List<IReceivedMessage> pList) {

        // A null list means the completion request failed, so MessageCompleteManager is told so
        // and nothing is queued.
        if(pList == null) {

            MessageCompleteManager.INSTANCE.notifyFailed();

            return;
        }

        int size = pList.size();


        TransportLogUtils.UploadLogI("MessageCompleteManagerE", "onCompleteMessagesReceived: " + size + ", thread:" + Thread.currentThread());

        //如果补全消息为空，说明该用户的补全消息已经处理完毕
        if (size == 0) {
            // No messages means nothing lowered the minimums, so the manager receives the same
            // starting values the loop below uses, Long.MAX_VALUE and 0.
            MessageCompleteManager.INSTANCE.continueCompleteMessages(Long.MAX_VALUE, 0L);

            return;
        }

        // minMsgTime is the time of the message with the smallest inbox id, not the smallest time.
        // For inbox ids 105 (time 900), 102 (time 950) and 110 (time 800), the result is 102 and
        // 950.
        long minInboxId = Long.MAX_VALUE;
        long minMsgTime = 0;

        MessagePackage pkt = new MessagePackage("onCompleteMessagesReceived");

        MessageProducerConsumer consumer = MessageProcessorFactory.getInstance().getConsumer(3);

        for (int i = 0; i < size; i++) {

            IReceivedMessage msg = pList.get(i);

            long inbox_msgId = msg.getInboxMsgId();
            long msgTime = msg.getTime();

            // The comparison is strict, so when two messages share the smallest inbox id, the time
            // of the first one is kept.
            if(minInboxId > inbox_msgId) {
                minInboxId = inbox_msgId;
                minMsgTime = msgTime;
            }

            IMMessage messageConsumed = castMessage(msg, 3);

            if (messageConsumed != null) {

                if (messageConsumed.getBody() instanceof BaseCNFBody) {
                    // CNF消息只保存到inboxTable中，消费时再对CNF消息进行处理

                    TransportLogUtils.UploadLogI(TAG, "onCompleteMessagesReceived: a cnf message:" + messageConsumed.getBody().getContent());

                    pkt.addAction(new SaveInboxItemAction(messageConsumed));
                } else {
                    //这里不会有非法的空消息
                    pkt.addMessage(messageConsumed);
                }
            }
        }

        // The page is queued before continueCompleteMessages is called, so its package is already
        // on the consumer when the next page is requested.
        consumer.put(pkt);

        MessageCompleteManager.INSTANCE.continueCompleteMessages(minInboxId, minMsgTime);
    }



    /**
     * {@inheritDoc}
     */
    @Override
    public void onQueryMessagesReceived(@NonNull List<IReceivedMessage> pList, String pConvId) {
        // The conversation must already be known to ConversationManager. If the id is unknown, the
        // method logs and returns without publishing any result.
        IMConversationImpl conversation = (IMConversationImpl) Instance.get(ConversationManager.class).getConversation(pConvId);

        if(conversation == null) {
            TransportLogUtils.UploadLogI("chatLog", "onGetConvMessageResponse can't find conversation:" + pConvId);
            return;
        }

        if (pList.isEmpty()) {
            TransportLogUtils.UploadLogI("chatLog", "onGetConvMessageResponse success but no data response:" + pConvId);
            // An empty response is still published, with messages set to null and the id and time
            // fields left unset.
            CloudMessage.QueryHistoryResult result = new CloudMessage.QueryHistoryResult();
            result.messages = null;
            result.conversationId = pConvId;
            CloudMessagePublishSubject.INSTANCE.onGetHistoryMessageResult(result);
        } else {
            ArrayList<IMMessage> messages = new ArrayList<>();
            long maxMsgId = -1;
            long minMsgId = Long.MAX_VALUE;
            long minMsgTime = Long.MAX_VALUE;
            // The conversation's entity group value is passed to the decoder as the type.
            int type = conversation.getBean().getEntityGroupValue();

            IMMessage decode;
            for (IReceivedMessage msg : pList) {
                long msgId = msg.getMsgId();
                long time = msg.getTime();
                String senderId = msg.getSender();
                String data = msg.getSendContent();
                // The bounds are updated before any filter, so they cover recalled and skipped
                // messages too. For ids 7, 9 (recalled) and 8, maxMsgId is 9 and minMsgId is 7,
                // even though 9 is not in the result list.
                maxMsgId = Math.max(maxMsgId, msgId);
                minMsgId = Math.min(minMsgId, msgId);
                minMsgTime = Math.min(minMsgTime, time);
                // 过滤掉被撤销的消息
                if (msg.isRecall()) {
                	continue;
                }

                // Decoding happens only after the recall check, so recalled messages are never
                // parsed.
                decode = MessageDecoder.parseChatContent(data, senderId, msgId, time, 0L, pConvId, false, type, msg.getFlag());
                // 过滤掉阅后即焚及不入库的消息
                if(decode == null || decode.isBurn() || !decode.isSaveDb()) {
                    continue;
                }

                decode.setMessageOrigin(5);

                IMessageBody body = decode.getBody();
                // 现在从服务端拉取消息，屏蔽掉cnf
                if (body instanceof BaseCNFBody) {
                    continue;
                }

                if (body instanceof SystemMessageBody) {
                    // A system message is kept only if a processor exists for it and that
                    // processor reports needStore.
                    ISysMsgProcessor sysMsgProcessor = SysMsgProcessorFactory.getInstance().generateProcessor(decode, (SystemMessageBody)body);
                    if(sysMsgProcessor == null || !sysMsgProcessor.needStore()) {
                       continue;
                    }
                }

                decode.addExtValue("FROM_SEARCH", "true", false);

                // Among messages with the same non-empty replace id, only the one with the largest
                // msgId survives. With A (replace id r, id 10) already kept, B (r, id 12) replaces
                // A, and a later C (r, id 11) is skipped.
                IMMessage replaceMsg = getExistReplaceMessage(decode.getReplaceId(), messages);
                if(replaceMsg != null) {
                    if(decode.getMsgId() > replaceMsg.getMsgId()) {
                        messages.remove(replaceMsg);
                    } else {
                        continue;
                    }
                }

                messages.add(decode);
            }

            CloudMessage.QueryHistoryResult result = new CloudMessage.QueryHistoryResult();
            result.maxMsgId = maxMsgId;
            result.minMsgId = minMsgId;
            result.minTime = minMsgTime;
            // The published list is a fresh ArrayList holding the surviving messages in arrival
            // order.
            result.messages = new ArrayList<>();
            result.messages.addAll(messages);
            result.conversationId = pConvId;
            CloudMessagePublishSubject.INSTANCE.onGetHistoryMessageResult(result);
        }

    }

    /**
     * Linear search that returns the first message with an equal replace id, or null when the list
     * is null or empty or the id is empty. Because the caller keeps at most one message per
     * replace id, the first match is the only one.
     */
    private IMMessage getExistReplaceMessage(String replaceId, ArrayList<IMMessage> targetList) {

        if(targetList == null || targetList.isEmpty() || TextUtils.isEmpty(replaceId)) {
            return null;
        }

        for (IMMessage msg : targetList) {
            if(replaceId.equals(msg.getReplaceId())) {
                return msg;
            }
        }

        return null;
    }


    @Override
    public void onBigConvOnlineMessageReceived(@NonNull String pConvId, int pConvType, List<IReceivedMessage> pList) {

    }

    @Override
	public void onBigConvOfflineMessagesReceived(@NonNull String pConvId, int pConvType, @Nullable List<IReceivedMessage> pLatestMsg, long pReadCursor) {

	}

    /**
     * Thin wrapper that passes the path's origin value through to IMSDKMessageUtils.castMessage.
     */
    private IMMessage castMessage(IReceivedMessage msg, int origin){
        return IMSDKMessageUtils.castMessage(msg, origin);
    }
}
