/*
 * Holds one hit from a message-history search, filled by Jackson from the server's JSON keys
 * (convid, doc_count, message, contact_user) or through its setters. getMessage resolves the hit's
 * message lazily and caches it in mMessage. A server-supplied HistoryMsg is translated on the
 * spot. Without one, the message is read from the local database by local message id, off the
 * calling thread. equals and hashCode compare every stored field, the cached message included.
 */
package com.nd.android.coresdk.message.search.history;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.message.search.interfaces.ISoughtMessage;
import com.nd.sdp.im.common.executor.ImComExecutor;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Unknown keys are ignored, so extra fields in a server reply do not make deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SoughtMessage implements ISoughtMessage {

    @JsonProperty("convid")
    private String mConversationId;

    /**
     * Used only when mMsg is null, as the key for the database lookup in getMessage.
     */
    private String mLocalMsgId;

    @JsonProperty("doc_count")
    private int mMatchCount;

    private long mLastTime;

    /**
     * Defaults to true, so an instance built from JSON counts as a server result unless
     * setFromServer(false) is called.
     */
    private boolean mIsFromServer = true;

    @JsonProperty("message")
    private HistoryMsg mMsg;

    /**
     * Cache filled by getMessage; once it is non-null, every later call returns it without
     * translating or querying again.
     */
    private IMessage mMessage;

    @JsonProperty("contact_user")
    private String mChatterUri;

    /**
     * Passed to translateHistoryMsg; setEntityGroupType and setEntityGroupValue both write this
     * same field.
     */
    private int mEntityGroupValue;

    @Override
    public String getConversationId() {
        return mConversationId;
    }

    public void setConversationId(String pConversationId) {
        mConversationId = pConversationId;
    }

    public void setLocalMsgId(String pLocalMsgId) {
        mLocalMsgId = pLocalMsgId;
    }

    @Override
    public int getMatchCount() {
        return mMatchCount;
    }

    public void setMatchCount(int pMatchCount) {
        mMatchCount = pMatchCount;
    }

    @Override
    public long getLastTime() {
        return mLastTime;
    }

    public void setLastTime(long pLastTime) {
        mLastTime = pLastTime;
    }

    @Override
    public boolean isFromServer() {
        return mIsFromServer;
    }

    public void setFromServer(boolean pFromServer) {
        mIsFromServer = pFromServer;
    }

    @Override
    public Observable<IMessage> getMessage() {
        Observable<IMessage> rst;
        if(mMessage!=null){
            rst = Observable.just(mMessage);
        }else if(mMsg!=null){
            mMessage = IMSDKMessageUtils.translateHistoryMsg(mMsg, mConversationId, mEntityGroupValue);
            rst  = Observable.just(mMessage);
        }else{
            // The query is deferred until subscription and reruns on every subscription to this
            // Observable. If the lookup yields null, mMessage stays null, so the next getMessage
            // call takes this branch again.
            rst = Observable.create(new Observable.OnSubscribe<IMessage>() {
                @Override
                public void call(Subscriber<? super IMessage> subscriber) {
                    mMessage = MessageDbOperator.getMessageByLocalMsgId(mConversationId, mLocalMsgId);
                    subscriber.onNext(mMessage);
                    subscriber.onCompleted();
                }
            }).subscribeOn(ImComExecutor.getInstance().getIoScheduler()).observeOn(AndroidSchedulers.mainThread());
        }

        return rst ;
    }

    @Override
    public String getChatterUri() {
        return mChatterUri;
    }

    @Override
    public int getEntityGroupType() {
        return mEntityGroupValue;
    }

    @Override
    public void setChatterUri(String chatterUri) {
        mChatterUri = chatterUri;
    }

    @Override
    public void setEntityGroupType(int type) {
        mEntityGroupValue = type;
    }

    public void setEntityGroupValue(int pEntityGroupValue) {
        mEntityGroupValue = pEntityGroupValue;
    }

    public void setMsg(HistoryMsg pMsg) {
        mMsg = pMsg;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        SoughtMessage that = (SoughtMessage) o;

        if (mMatchCount != that.mMatchCount)
            return false;
        if (mLastTime != that.mLastTime)
            return false;
        if (mIsFromServer != that.mIsFromServer)
            return false;
        if (mEntityGroupValue != that.mEntityGroupValue)
            return false;
        // mConversationId is dereferenced directly, so equals and hashCode require a non-null
        // conversation id.
        if (!mConversationId.equals(that.mConversationId))
            return false;
        if (mLocalMsgId != null ? !mLocalMsgId.equals(that.mLocalMsgId) : that.mLocalMsgId != null)
            return false;
        if (mMsg != null ? !mMsg.equals(that.mMsg) : that.mMsg != null)
            return false;
        // Because the cached message is compared, two hits with identical data stop being equal
        // once only one of them has resolved its message.
        if (mMessage != null ? !mMessage.equals(that.mMessage) : that.mMessage != null)
            return false;
        return !(mChatterUri != null ? !mChatterUri.equals(that.mChatterUri) : that.mChatterUri != null);

    }

    @Override
    public int hashCode() {
        int result = mConversationId.hashCode();
        result = 31 * result + (mLocalMsgId != null ? mLocalMsgId.hashCode() : 0);
        result = 31 * result + mMatchCount;
        // Folds the high 32 bits into the low ones; for mLastTime 0x100000002, 0x100000002 ^ 0x1 =
        // 0x100000003, and the int cast keeps 3.
        result = 31 * result + (int) (mLastTime ^ (mLastTime >>> 32));
        result = 31 * result + (mIsFromServer ? 1 : 0);
        result = 31 * result + (mMsg != null ? mMsg.hashCode() : 0);
        result = 31 * result + (mMessage != null ? mMessage.hashCode() : 0);
        result = 31 * result + (mChatterUri != null ? mChatterUri.hashCode() : 0);
        result = 31 * result + mEntityGroupValue;
        return result;
    }
}
