/*
 * Runs the history and search operations of one conversation against the server.
 * getHistoryMessages sends a request through the query service, then listens on the shared
 * CloudMessagePublishSubject for the first result that carries this conversation's id. The search
 * methods call their DAO synchronously, while agent history wraps its DAO call in an Observable.
 * All of them convert server records to IMessage through getMessageInterfaces, using the entity
 * group value captured at construction.
 */
package com.nd.android.coresdk.business.cloudMessage;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.coresdk.business.AbstractConversationBusiness;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.message.search.history.GetAgentHistoryMsgDao;
import com.nd.android.coresdk.message.search.history.HistoryMsg;
import com.nd.android.coresdk.message.search.history.IHistoryMsgResult;
import com.nd.android.coresdk.message.search.history.SearchAgentConversationMessageDao;
import com.nd.android.coresdk.message.search.history.SearchConversationMessageDao;
import com.nd.android.coresdk.message.search.history.SearchHistoryMsgResult;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.im.imcore.IMCore;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
public class CloudMessageImpl extends AbstractConversationBusiness implements CloudMessage{
    private int mEntityGroupValue;
    private CloudMessageImpl(@NonNull IIMConversation conversation) {
        super(conversation);
        // The conversation must be an IMConversationImpl; any other implementation fails here with
        // ClassCastException.
        mEntityGroupValue = ((IMConversationImpl)conversation).getBean().getEntityGroupValue();
    }

    /**
     * 从服务器获取历史记录
     * */
    @Override
    public Observable<QueryHistoryResult> getHistoryMessages(final long fromMsgId, final int getMsgCount) {

       // Nothing is requested until a subscription is made, and each subscriber sends its own
       // request.
       return Observable.<Void>create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // Without a conversation id the stream completes empty and no request is sent.
                if (TextUtils.isEmpty(getConversationId())) {
                    subscriber.onCompleted();
                    return;
                }
                Log.d("getHistoryMessages","getHistoryMessages:"+fromMsgId);
                IMCore.instance.getQueryService().getConvHistoryMessage(getConversationId(),fromMsgId,getMsgCount,mEntityGroupValue);
                // The single null item only triggers the flatMap below; the actual result arrives
                // later through the shared subject.
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).flatMap(new Func1<Void, Observable<QueryHistoryResult>>() {
            @Override
            public Observable<QueryHistoryResult> call(Void aVoid) {
                // The subject is process-wide, so results for other conversations pass through
                // here too.
                return CloudMessagePublishSubject.INSTANCE.getQueryObservable();
            }
        }).filter(new Func1<QueryHistoryResult, Boolean>() {//过滤非相关会话消息
            @Override
            public Boolean call(QueryHistoryResult queryHistoryResult) {
                if (queryHistoryResult == null){
                    return false;
                }
                // Keeps only results whose conversationId matches. For example, a result for
                // conversation "a" that arrives while this conversation is "b" is dropped.
                boolean isValid = getConversationId().equals(queryHistoryResult.conversationId);
                if (!isValid){
                    Log.d("getHistoryMessages","inValid result:"+queryHistoryResult.conversationId+",current:"+getConversationId());
                }
                return isValid ;
            }
        }).take(1);
    }

    @Override
    public List<IMessage> searchHistoryMessage(String pKeyword, long pOffset, int pMaxCount,
                                               String pBeginTime, String pEndTime) throws ProxyException {
        // Any empty text argument returns null without a request. Null is also returned when the
        // server result is missing or holds no messages.
        if (TextUtils.isEmpty(getConversationId()) || TextUtils.isEmpty(pKeyword) ||TextUtils.isEmpty(pBeginTime) ||TextUtils.isEmpty(pEndTime)) {
            return null;
        }
        SearchHistoryMsgResult searchHistoryMsgResult = new SearchConversationMessageDao(getConversationId(),pKeyword,pBeginTime,pEndTime,pMaxCount,pOffset).get();
        return searchHistoryMsgResult == null ? null : getMessageInterfaces(searchHistoryMsgResult);
    }

    @Override
    public List<IMessage> searchAgentHistoryMessage(String pEyelidUri, String pKeyword, long pOffset, int pMaxCount,
                                                    String pBeginTime, String pEndTime) throws ProxyException {
        if (TextUtils.isEmpty(pEyelidUri) || TextUtils.isEmpty(pKeyword)|| TextUtils.isEmpty(pKeyword) || TextUtils.isEmpty(pBeginTime) || TextUtils.isEmpty(pEndTime)) {
            return null;
        }
        // The agent search needs no conversation id, but the converted messages are still tagged
        // with this conversation's id and entity group.
        SearchHistoryMsgResult searchHistoryMsgResult = new SearchAgentConversationMessageDao(pEyelidUri,pKeyword,pBeginTime,pEndTime,pMaxCount,pOffset).get();
        return searchHistoryMsgResult == null ? null : getMessageInterfaces(searchHistoryMsgResult);
    }

    @Override
    public Observable<QueryHistoryResult> getAgentHistoryMessages(final String pAgentUri, final long pMsgId,
                                                                                final int pCount, final int pDir) {
        return Observable.create(new Observable.OnSubscribe<SearchHistoryMsgResult>() {
            @Override
            public void call(Subscriber<? super SearchHistoryMsgResult> subscriber) {
                // An empty agent uri emits a single null instead of an error, and the map step
                // passes that null through.
                if (TextUtils.isEmpty(pAgentUri)) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                    return;
                }

                try {
                    SearchHistoryMsgResult msg = new GetAgentHistoryMsgDao().get(pAgentUri, pMsgId, pCount, pDir);
                    subscriber.onNext(msg);
                } catch (ProxyException pE) {
                    pE.printStackTrace();
                    subscriber.onNext(null);
                }
                subscriber.onCompleted();
            }
        }).map(new Func1<SearchHistoryMsgResult, QueryHistoryResult>() {
            @Override
            public QueryHistoryResult call(SearchHistoryMsgResult pGetHistoryMsgResult) {
                if (pGetHistoryMsgResult == null){
                    return null;
                }
                List<IMessage> messageInterfaces = getMessageInterfaces(pGetHistoryMsgResult);
                // The list can be empty when every record failed to translate. The bounds then
                // stay at Long.MIN_VALUE and Long.MAX_VALUE.
                if (messageInterfaces != null){
                    long maxMsgId = Long.MIN_VALUE;
                    long minMsgId = Long.MAX_VALUE;
                    for (IMessage messageInterface : messageInterfaces) {
                        // The bounds come from message times. For example, times 100, 250 and 180
                        // give maxMsgId 250 and minMsgId 100.
                        maxMsgId = Math.max(maxMsgId,messageInterface.getTime());
                        minMsgId = Math.min(minMsgId,messageInterface.getTime());
                    }
                    QueryHistoryResult queryHistoryResult = new QueryHistoryResult();
                    queryHistoryResult.maxMsgId = maxMsgId;
                    queryHistoryResult.minMsgId = minMsgId;
                    queryHistoryResult.conversationId = getConversationId();
                    queryHistoryResult.messages = messageInterfaces;
                    return queryHistoryResult;
                }else {
                    return null;
                }
            }
        });
    }

    @Nullable
    private List<IMessage> getMessageInterfaces(IHistoryMsgResult pResult) {
        List<HistoryMsg> messages = pResult.getHistoryMsgs();
        // Missing or empty input gives null rather than an empty list.
        if(messages == null || messages.isEmpty()) {
            return null;
        }else{
            List<IMessage> messageInterfaces = new ArrayList<>();
            for (HistoryMsg message : messages) {
                IMMessage imMessage = IMSDKMessageUtils.translateHistoryMsg(message,getConversationId(),mEntityGroupValue);
                // Records the translator rejects are dropped, so the output can be shorter than
                // the input.
                if (imMessage != null){
                    messageInterfaces.add(imMessage);
                }
            }
            return messageInterfaces;
        }
    }
}
