/*
 * IMMessage holds one chat message both as a row of the messages table and as the object the
 * sending layer reads. A body is attached through the constructor or initData, which copy its
 * content type and raw text into columns. Headers and extension values live in two concurrent maps
 * that pack(), addHeader and the ext methods serialise into the header and ext_values columns;
 * initHeaderAndExt rebuilds the maps from those columns after a row is loaded. getSendContent
 * packs first and then builds the wire text. An optional decorator overrides the sender, the
 * from-self test and the save decision.
 */
package com.nd.android.coresdk.message.impl;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.enumConst.ProcessorResult;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.NoAutoIncrement;
import com.nd.android.coresdk.common.orm.frame.annotation.NotNull;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;
import com.nd.android.coresdk.common.orm.frame.annotation.Transient;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;
import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.android.coresdk.common.tools.PubFunction;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.body.impl.BaseBody;
import com.nd.android.coresdk.message.body.impl.BoxMessageBody;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.config.MessageConfig;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.ext.MessageExt;
import com.nd.android.coresdk.message.ext.MessageExtDelayed;
import com.nd.android.coresdk.message.ext.MessageExtHelper;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.message.interfaces.IMessageDecorator;
import com.nd.android.coresdk.message.parser.MessageBodyParserFactory;
import com.nd.android.coresdk.message.pool.SendingMessagePool;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.imcore.message.ISendMessage;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * INDEX_SQL is handed to the ORM to run once the table exists, so the unique and lookup indexes
 * come with the table.
 */
@Table(name = IMMessage.TABLE_NAME, execAfterTableCreated = IMMessage.INDEX_SQL)
public class IMMessage implements IMessage, ISDPMessage, ISendMessage, Serializable, Cloneable {
    private static final long serialVersionUID = 1405873550676904955L;

    public static final String TABLE_NAME = "messages";
    public static final String COLUMN_INBOX_MSG_ID = "inBoxMsgId";
    public static final String COLUMN_MSG_ID = "msgId";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_SENDER = "sender";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_CONTENT_TYPE = "contentType";
    public static final String COLUMN_CONTENT_ENCODING = "contentEncoding";
    public static final String COLUMN_RAW_MESSAGE = "rawMessage";
    public static final String COLUMN_LOCAL_MSG_ID = "localMsgId";
    public static final String COLUMN_LOCAL_PATH = "localPath";
    public static final String COLUMN_IS_READ = "isRead";
    public static final String COLUMN_IS_ACK = "isAck";
    public static final String COLUMN_IS_RESEND = "isResend";

    public static final String COLUMN_HEADER = "header";
    public static final String COLUMN_EXT_VALUE = "ext_values";
    public static final String COLUMN_ORIGIN = "origin";
    public static final String COLUMN_REPLACE_ID = "replaceId";
    public static final String COLUMN_RECALL_FLAG = "recall_flag";
    public static final String COLUMN_ENTITY_GROUP_TYPE = "entityGroupType";
    public static final String COLUMN_FLAG = "flag";

    public static final String COLUMN_SEARCH_TEXT = "searchText";
    public static final String COLUMN_CONVERSATION_ID = "conversationId";

    public static final String COLUMN_SEQ = "wseq";

    //消息重要性
    public static final String COLUMN_QOSFLAG = "qosflag";

    public static final String COLUMN_MSG_SEQ = "msgSeq";

    /**
     * The colon is part of the constant, so getSendContent appends the content type directly after
     * it.
     */
    public static final String CONTENT_TYPE = "Content-Type:";
    public static final String HEADER_RECEIVER = "Content-Receivers";
    public static final String HEADER_BURN = "Message-BurnAfterRead";
    public static final String HEADER_TIMER = "Message-Timer";
    public static final String HEADER_BLINK = "Blink-Code";
    public static final String HEADER_SUPPORT_PLATFORM = "Support-Platform";

    /**
     * Four statements split by ';', each with two %s slots. The unique index allows one row per
     * conversationId and msgid pair once the server gave the msgid (unsent messages all hold 0).
     */
    public static final String INDEX_SQL =
            "CREATE UNIQUE INDEX unique_index_%s ON %s (conversationId,msgid) WHERE msgid <> 0;" +
                    "create index if not exists index_%s on %s (conversationId,time,isRead);" +
                    "create index if not exists index_%s_status on %s (status);" +
                    "create index if not exists index_%s_type on %s (contentType)";

    public static final int SEND_OFFLINE = 0;
    public static final int SEND_ONLINE_ONLY = 1;

    /**
     * 阅后即焚
     */
    public static final int BURN = 2;

    /**
     * 已读回执
     */
    public static final int RECEIPT = 4;

    /**
     * 消息在什么会话中
     */
    @Column(column = COLUMN_ENTITY_GROUP_TYPE)
    private int mEntityGroupType;

    /**
     * 消息所在的会话id
     */
    @Column(column = COLUMN_CONVERSATION_ID)
    protected String mConversationId;

    @Column(column = COLUMN_INBOX_MSG_ID)
    private long mInBoxMsgId = 0;

    /**
     * @deprecated
     */
    @Deprecated
    @Keep
    @Column(column = COLUMN_IS_ACK)
    private int mIsAck;

    /**
     * 重发标志（发送失败时置为1，每次重发加1）
     */
    @Column(column = COLUMN_IS_RESEND)
    private int mIsResend = 0;

    @Override
    public int getResend() {
        return mIsResend;
    }

    /**
     * Unlike setResend, which only increments in memory, this writes the whole row through
     * MessageDbOperator.saveOrUpdate right after changing the counter.
     */
    @Override
    public void setResendAndSave(int resend) {
        mIsResend = resend;
        MessageDbOperator.saveOrUpdate(this);
    }

    /**
     * 消息重要行标识
     */
    @Column(column = COLUMN_QOSFLAG)
    private int mQosFlag = 0;

    @Override
    public int getQosFlag() {
        return mQosFlag;
    }

    /**
     * Once the flag equals BURN, later calls are ignored, so a burn message keeps BURN whatever
     * value is passed; setBurn writes the field directly and is not held back by this guard.
     */
    public void setQosFlag(int pQosFlag) {
        if (mQosFlag != BURN) {
            mQosFlag = pQosFlag;
        }
    }

    /**
     * 本地消息Id，创建消息时在客户端生成
     */
    @Column(column = COLUMN_LOCAL_MSG_ID)
    @Id
    @NotNull
    @NoAutoIncrement
    private String mLocalMsgId;

    /**
     * A null id is reported through ErrorUtils with the debug string, the raw content and up to 10
     * stack frames, but the null is still returned to the caller.
     */
    @Override
    public String getLocalMsgID() {
        if (mLocalMsgId == null) {
            ErrorUtils.uploadError("message", 1,
                    "local msg id is null:" + getDebugString() + ",content=" + mRawMessage + ",\n"
                    + ErrorUtils.printInvokeStack("message", 10));
        }
        return mLocalMsgId;
    }

    /**
     * A null id is only reported and otherwise ignored, so the previous id stays, such as the one
     * the public constructor generated.
     */
    public void setLocalMessageId(@NonNull String id) {
        if (id == null) {
            ErrorUtils.uploadError("message", 1,
                    "local msg id is null:" + getDebugString() + ",content=" + mRawMessage + ",\n"
                    + ErrorUtils.printInvokeStack("message", 10));
        } else {
            this.mLocalMsgId = id;
        }
    }

    @Override
    public String getConversationId() {
        return mConversationId;
    }

    /**
     * 消息会话id
     *
     */
    public void setConversationId(String pConversationId) {
        this.mConversationId = pConversationId;
    }

    /**
     * 消息id
     */
    @Column(column = COLUMN_MSG_ID)
    @NotNull
    private long mMsgId;

    @Override
    public long getMsgId() {
        return mMsgId;
    }

    /**
     * 消息服务器时间
     */

    @Column(column = COLUMN_TIME)
    private long mTime;


    @Override
    public long getTime() {
        return mTime;
    }


    public void setTime(long pTime) {
        this.mTime = pTime;
    }


    @Column(column = COLUMN_SENDER)
    protected String mSender;

    /**
     * 有装饰器时由装饰器提供发送者，否则返回消息自身的发送者
     *
     * @return
     */
    @Override
    public String getSender() {
        // The decorator's sender replaces the stored one here, while mSender stays the column
        // value.
        if (mDecorator != null) {
            return mDecorator.getSender();
        }
        return mSender;
    }

    public void setSender(String pMsgSender) {
        this.mSender = pMsgSender;
    }


    @Column(column = COLUMN_STATUS)
    private int mMessageStatus;

    /**
     * 获取消息状态
     *
     * @return
     */
    @Override
    public int getStatus() {
        return mMessageStatus;
    }

    private IMessageBody mBody;

    @Override
    public IMessageBody getBody() {
        return mBody;
    }

    /**
     * The no-argument constructor sets no config, so an instance built that way gets a fresh
     * default config here on first use unless setConfig ran earlier.
     */
    @Override
    public MessageConfig getConfig() {
        if (mConfig == null) {
            mConfig = new MessageConfig();
        }
        return mConfig;
    }

    @Override
    public void setConfig(MessageConfig config) {
        this.mConfig = config;
    }

    /**
     * Status 2 forces mIsResend to exactly 1, whatever count it held; for example, a count of 3
     * becomes 1. Other statuses leave the counter untouched.
     */
    public void setStatus(int pStatus) {
        this.mMessageStatus = pStatus;
        //如果修改为发送失败的状态（2），将是否重发（mIsResend）置为1
        if (mMessageStatus == 2) {
            this.mIsResend = 1;
        }
    }

    @Column(column = COLUMN_SEQ)
    private int mWseq;

    @Override
    @Deprecated
    public int getSeq(){
        return mWseq;
    }

    /**
     * 是否已读
     */
    @Column(column = COLUMN_IS_READ)
    private int mIsRead;

    /**
     * 接受到的原始消息
     * 需要发送的消息可根据mRawMessage字段的值拼接上类型Content-Type:和头部Message-Header形成完整的发送消息
     */

    @Column(column = COLUMN_RAW_MESSAGE)
    private String mRawMessage;

    /**
     * 附带一些MessageBody类型无法携带的信息而添加头部以便录入数据库。
     */

    @Column(column = COLUMN_HEADER)
    private String mHeaderString;

    /**
     * 打包后的扩展字段
     */

    @Column(column = COLUMN_EXT_VALUE)
    private String mExtValues;


    /**
     * 消息来源
     */

    @Column(column = COLUMN_ORIGIN)
    private int mMessageOrigin = 0;


    /**
     * 消息更换Id
     */

    @Column(column = COLUMN_REPLACE_ID)
    private String mReplaceId = "";

    /**
     * 消息是否已撤回
     */

    @Column(column = COLUMN_RECALL_FLAG)
    private int mRecallFlag = 0;

    /**
     * 自定义标志符
     */

    @Column(column = COLUMN_FLAG)
    private int mFlag;

    //消息搜索内容 Deprecated
    @Deprecated
    @Keep
    @Column(column = COLUMN_SEARCH_TEXT)
    private String uselessSearchText;


    @Column(column = COLUMN_CONTENT_TYPE)
    protected String mContentType;

    @Override
    public String getContentType() {
        return mContentType;
    }

    /**
     * 消息所在的会话类型
     *
     */
    public void setEntityGroupType(int entityGroupType) {
        mEntityGroupType = entityGroupType;
    }

    @Override
    public int getConversationType() {
        return mEntityGroupType;
    }


    /**
     * Read only by checkLocalPath, which copies it into a "local_path" ext.
     */
    @Column(column = COLUMN_LOCAL_PATH)
    private String mLocalPath;

    private MessageConfig mConfig;

    @Column(column = COLUMN_CONTENT_ENCODING)
    private String mContentEncoding;

    /**
     * 消息内容的编码格式
     *
     * @return
     */
    public String getContentEncoding() {
        return mContentEncoding;
    }

    /**
     * Neither map is a column; their persisted forms are mExtValues and mHeaderString. A map
     * change reaches the database only after it is packed back into those strings, as addExt,
     * addHeader and pack do.
     */
    @Transient
    private final ConcurrentHashMap<String, MessageExt> mExtraValueMap = new ConcurrentHashMap<>();
    @Transient
    private final ConcurrentHashMap<String, String> mHeadMap = new ConcurrentHashMap<>();

    /**
     * Marked both for the ORM and for Java serialisation, so neither the decorator nor the private
     * receivers survive a save or a serialise round trip; afterwards they are null.
     */
    @Transient
    private transient IMessageDecorator mDecorator;
    @Transient
    private transient List<String> privateReceivers;

    /**
     * Leaves the local id, body and config unset; such an instance needs initData and
     * initHeaderAndExt, or setters, before its body or header maps are used.
     */
    private IMMessage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * setBody runs first and throws on a null body.
     */
    public IMMessage(IMessageBody pBody) {
        setBody(pBody);
        // The local id is the current millisecond clock, a dash and a random UUID, for example
        // "123-" followed by the UUID, which keeps ids unique even when two messages are created
        // in the same millisecond.
        this.mLocalMsgId = String.valueOf(System.currentTimeMillis()) + "-" + UUID.randomUUID();
        mConfig = new MessageConfig();
        // mMsgSeq has no initialiser, so it is still 0 here and a sequence is always taken from
        // PubFunction.getMsgSeq for new messages.
        if (mMsgSeq == 0) {
            mMsgSeq = PubFunction.getMsgSeq();
        }
    }

    /**
     * 消息在客户端的本地顺序id
     */
    @Column(column = COLUMN_MSG_SEQ)
    private long mMsgSeq;

    @Override
    public long getMsgSeq() {
        return mMsgSeq;
    }

    public void setMsgSeq(long seq) {
        this.mMsgSeq = seq;
    }

    /**
     * The content type is copied from the body. A BaseBody supplies the raw text through
     * getContent, and any other body through encode(). A BoxMessageBody also supplies the replace
     * id, and the body finally gets the chance to add its own exts.
     */
    private void setBody(IMessageBody body) {
        if (body == null) {
            throw new IllegalArgumentException("message body can't be null");
        }
        this.mBody = body;
        mContentType = mBody.getContentType();
        if (mBody instanceof BaseBody) {
            mRawMessage = this.mBody.getContent();
            if (mBody instanceof BoxMessageBody) {
                this.mReplaceId = ((BoxMessageBody) mBody).getReplaceId();
            }
        } else {
            mRawMessage = this.mBody.encode();
        }
        addBodyExt();
    }

    /**
     * initData parses from mHeaderString directly rather than from mHeadMap, so it does not depend
     * on initHeaderAndExt having run first.
     */
    public void initData() {
        // A row stored with the type "unknown" recovers its real type from the "Content-Type"
        // header before parsing.
        if ("unknown".equals(this.mContentType)) {
            Map<String, String> headerMap = IMSDKMessageUtils.getHeaderMap(this.mHeaderString);
            mContentType = headerMap.get("Content-Type");
        }
        IMessageBody body = Instance.get(MessageBodyParserFactory.class).parse(this.mContentType, this.mRawMessage);
        // If no parser handles the type, the "unknown" parser is tried. setBody then overwrites
        // mContentType with the body's own type, and throws if this fallback also returned null.
        if (body == null) {
            body = Instance.get(MessageBodyParserFactory.class).parse("unknown", this.mRawMessage);
        }
        setBody(body);
    }

    /**
     * 反序列化
     */

    public void initHeaderAndExt() {
        // Headers are cleared and refilled, but exts are only added to, so exts already in memory
        // (such as those a body added in setBody) survive unless the stored string has the same
        // key.
        mHeadMap.clear();
        mHeadMap.putAll(IMSDKMessageUtils.getHeaderMap(this.mHeaderString));
        mExtraValueMap.putAll(MessageExtHelper.unpackExt(this.mExtValues));

        // These two checks can write to the database and notify the conversation, so loading a
        // message this way has side effects.
        checkMessageStatus();
        checkLocalPath();
        String value = getExtValue("KEY_SEND_IN_ORDER");
        // Send-in-order becomes true only when the ext value is exactly "true"; a missing or
        // different value sets it to false, overwriting any earlier config setting.
        getConfig().setSendInOrder(String.valueOf(true).equals(value));
    }

    private void checkLocalPath() {
        // The legacy local-path column is copied into a local ext only when no "local_path" ext
        // exists. Because the ext is local, addExt also schedules an asynchronous write of
        // ext_values.
        if (!TextUtils.isEmpty(mLocalPath) && !mExtraValueMap.containsKey("local_path")) {
            MessageExt ext = new MessageExt("local_path", mLocalPath).toLocalDb(true);
            addExt(ext);
        }
    }

    /**
     * Not persisted, so a loaded message has 0 here until setPlatformType runs; the platform-type
     * branch in equals cannot match it before then.
     */
    @Transient
    private int mPlatformType = 0;

    public int getPlatformType() {
        return mPlatformType;
    }

    public void setPlatformType(int platformType) {
        this.mPlatformType = platformType;
    }

    public void setMsgId(final long pMsgId) {
        this.mMsgId = pMsgId;

    }

    public void setMessageOrigin(int origin) {
        this.mMessageOrigin = origin;
    }

    /**
     * 消息来源
     */
    public int getMessageOrigin() {
        return mMessageOrigin;
    }

    public void setMessageEncoding(String messageEncoding) {
        this.mContentEncoding = messageEncoding;
    }

    public void setInBoxMsgId(long inboxId) {
        this.mInBoxMsgId = inboxId;
    }

    @Override
    public long getInboxMsgId() {
        return mInBoxMsgId;
    }

    /**
     * Equal when the local ids match. Otherwise both must share a conversation and either hold the
     * same non-zero msgSeq with platform type 3 on both, or hold the same time with status 3 or 6
     * on both. Example: local ids differ, conversation is the same, both times are 500 and the
     * statuses are 6 and 3, so the result is true. Another message whose local id is null never
     * equals anything.
     */
    @Override
    public boolean equals(Object obj) {
        //本地消息id相同
        if (obj != null && obj instanceof IMMessage) {
            if (((IMMessage) obj).mLocalMsgId != null) {
                if (((IMMessage) obj).mLocalMsgId.equals(mLocalMsgId)) {
                    return true;
                } else if (((IMMessage) obj).getConversationId() != null && ((IMMessage) obj).getConversationId().equals(mConversationId)) {
                    if (((IMMessage) obj).mMsgSeq != 0
                            && mMsgSeq != 0 && ((IMMessage) obj).mMsgSeq == mMsgSeq
                            && ((IMMessage) obj).getPlatformType() == getPlatformType()
                            && getPlatformType() == 3) {
                        return true;
                    } else if (((IMMessage) obj).mTime == mTime && isMsgIdFromServer(this) && isMsgIdFromServer((IMMessage) obj)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //状态为6或3时，消息id来自服务端
    private boolean isMsgIdFromServer(IMMessage msg) {
        return msg.getStatus() == 6 || msg.getStatus() == 3;
    }

    @Override
    public int hashCode() {
        // The hash comes from the local id. When that is null, a positive msgId cast to int is
        // used, and otherwise the identity hash.
        return mLocalMsgId != null ? mLocalMsgId.hashCode() : (mMsgId > 0 ? (int) mMsgId : super.hashCode());
    }


    public void setRawMessage(String pRawMessage) {
        this.mRawMessage = pRawMessage;
    }

    public String getRawMessage() {
        return mRawMessage;
    }

    @Override
    public boolean isRead() {
        return mIsRead == 1;
    }

    public void setRead(boolean pIsRead) {

        if (pIsRead) {
            this.mIsRead = 1;
        } else {
            this.mIsRead = 0;
        }
    }

    /**
     * A decorator's answer wins. Without one, a non-BaseBody body is always saved and a BaseBody
     * decides through isNeedSaveDb; in both cases a "FROM_SEARCH" ext turns saving off.
     */
    public boolean isSaveDb() {
        boolean isSaveDb;
        if (mDecorator != null) {
            isSaveDb = mDecorator.isSaveDb();
        } else {
            isSaveDb = !(mBody instanceof BaseBody) || ((BaseBody) mBody).isNeedSaveDb();
            isSaveDb &= !mExtraValueMap.containsKey("FROM_SEARCH");
        }
        return isSaveDb;
    }

    /**
     * Brings the three serialised columns in line with the body and the maps. Note that it
     * re-encodes the body even for a BaseBody, whose raw text setBody took from getContent.
     */
    public void pack() {
        this.mRawMessage = this.mBody.encode();
        this.mHeaderString = createSendMessageHeader();
        this.mExtValues = MessageExtHelper.packExt(this.mExtraValueMap.values());
    }

    /**
     * 如果消息状态为1，并且消息不在发送池中，
     * 将消息状态设为发送失败（2）并保存，同时通知所在会话
     */
    private void checkMessageStatus() {
        // On load, a message still in status 1 that is not in the sending pool is marked failed
        // (2). This also sets mIsResend to 1. Only the status column is written, and only while the
        // row still holds status 1: a send that ended after the row was read has already stored
        // its result, which stays. Then the conversation is told.
        if (this.getStatus() == 1 && !TextUtils.isEmpty(mConversationId)
                && !Instance.get(SendingMessagePool.class).contains(mLocalMsgId)) {
            setStatus(2);
            try {
                IMDbUtils.createDefaultIM().update(this, WhereBuilder.b("localMsgId", "=", mLocalMsgId)
                        .and(COLUMN_STATUS, "=", 1), COLUMN_STATUS);
            } catch (DbException e) {
                // A failed write is only printed; the in-memory status stays 2 and the
                // conversation below is still told.
                e.printStackTrace();
            }
            IMConversationImpl conversation = (IMConversationImpl) Instance.get(ConversationManager.class)
                    .getConversation(mConversationId);
            if (conversation != null) {
                conversation.resetMessageStatus(this);
            }
        }
    }

    /**
     * Orders by time, then by msgId, both ascending. The local id is ignored, so two unsent
     * messages with the same time and msgId 0 compare as 0 even when equals is false.
     */
    @Override
    public int compareTo(@NonNull IMessage another) {
        if (this.mTime > another.getTime())
            return 1;
        else if (this.mTime == another.getTime()) {
            if (mMsgId > another.getMsgId())
                return 1;
            else if (mMsgId == another.getMsgId())
                return 0;
            else
                return -1;
        } else {
            return -1;
        }
    }

    public String getReplaceId() {
        return mReplaceId;
    }

    public String getDebugString() {
        return "inboxid=" + mInBoxMsgId + ",msgid=" + mMsgId + ",convid=" + mConversationId + ",msgseq=" + getMsgSeq() + ",isResend=" + getResend();
    }

    /**
     * 消息撤回标志，默认为0
     */
    public int getRecallFlag() {
        return mRecallFlag;
    }

    /**
     * 设置消息撤回标志
     */
    public void setRecallFlag(int recallFlag) {
        this.mRecallFlag = recallFlag;
    }


    /**
     * 将头部拼接为 key:value\r\n 形式
     */
    private String createSendMessageHeader() {
        // Each entry becomes "key:value\r\n" and an empty map gives "". ConcurrentHashMap
        // iteration order is not insertion order, so header order in the output can differ from
        // the order they were added.
        StringBuilder bf = new StringBuilder();
        Iterator<Entry<String, String>> iter = mHeadMap.entrySet().iterator();
        while (iter.hasNext()) {
            Entry<String, String> header = iter.next();
            bf.append(header.getKey());
            bf.append(":");
            bf.append(header.getValue());
            bf.append("\r\n");
        }
        return bf.toString();
    }


    @Override
    public String getSendContent() {
        // Packing first keeps the stored columns in step with what is sent.
        pack();
        // Layout: "Content-Type:" plus the type and CRLF, then the header lines, a blank CRLF and
        // the raw body. Example: type "text/plain", header {a=1} and raw "hi" give
        // "Content-Type:text/plain\r\na:1\r\n\r\nhi".
        return new StringBuilder(100)
                .append(CONTENT_TYPE).append(mContentType).append("\r\n")
                .append(createSendMessageHeader()).append("\r\n")
                .append(mRawMessage)
                .toString();
    }

    /**
     * 得到头部信息
     */
    public String getHeaderString() {
        return mHeaderString;
    }

    /**
     * set headerString
     *
     * @param headerString headerString
     */
    public void setHeaderString(String headerString) {
        // The map is replaced entirely, so headers added through addHeader that are missing from
        // the new string are dropped.
        mHeaderString = headerString;
        mHeadMap.clear();
        mHeadMap.putAll(IMSDKMessageUtils.getHeaderMap(this.mHeaderString));
    }

    /**
     * 根据key获取头部value
     *
     * @param key header key
     */
    public String getHeader(String key) {
        return key == null ? null : mHeadMap.get(key);
    }

    /**
     * 添加Header
     *
     * @param key   header key
     * @param value header value
     */
    public void addHeader(String key, String value) {
        // A null key or an empty value is ignored, so this cannot clear a header. The header
        // string is rebuilt right away, so the column value matches the map without a pack.
        if (key != null && !TextUtils.isEmpty(value)) {
            mHeadMap.put(key, value);
            mHeaderString = createSendMessageHeader();
        }
    }

    public int getDefaultRemainTime() {
        // Bodies that are not BaseBody report 0.
        return mBody instanceof BaseBody ? ((BaseBody) mBody).getRemainTime() : 0;
    }

    public void setBurn() {
        // For a BaseBody the body switches to its burn form and the type is read again, which is
        // what isBurn tests. For other bodies the type stays, so the qos flag becomes BURN while
        // isBurn may still be false.
        if (mBody instanceof BaseBody) {
            ((BaseBody) mBody).setBurn();
            mContentType = mBody.getContentType();
        }
        this.mQosFlag = BURN;
    }

    public String getSearchText() {
        // Needs a body set by the public constructor or initData; with no body this call throws.
        return mBody.getSearchText();
    }

    public String getRecallMsg() {
        return mBody instanceof BaseBody ? ((BaseBody) mBody).getRecallMsg() : null;
    }

    public ProcessorResult processBusiness() {
        // Bodies that are not BaseBody let processing continue.
        return (mBody instanceof BaseBody) ? ((BaseBody) mBody).processBusiness(this) : ProcessorResult.CONTINUE;
    }

    @Override
    public String getExtValue(String key) {
        MessageExt ext = mExtraValueMap.get(key);
        return ext != null ? ext.getValue() : null;
    }

    @Override
    public void addExt(MessageExt ext) {
        // Replaces any ext with the same key and repacks at once. Only a local ext also triggers
        // the asynchronous database write; the body's hook runs last.
        mExtraValueMap.put(ext.getKey(), ext);
        mExtValues = MessageExtHelper.packExt(mExtraValueMap.values());
        if (ext.isLocal()) {
            updateToDB();
        }
        addBodyExt();
    }

    private void addBodyExt() {
        if (mBody instanceof BaseBody) {
            ((BaseBody) mBody).addExtIfNeed(this);
        }
    }

    public void addExtValue(@NonNull String key, @NonNull String value, boolean isLocal) {
        // The isLocal flag decides whether addExt also writes ext_values to the database.
        MessageExt ext = new MessageExt(key, value).toLocalDb(isLocal);
        addExt(ext);
    }

    public void removeExt(String key) {
        // A null or absent key does nothing. A present key is removed and repacked, but written to
        // the database only if that ext was local.
        if (key == null) {
            return;
        }
        MessageExt ext = mExtraValueMap.get(key);
        if (ext != null) {
            mExtraValueMap.remove(key);
            mExtValues = MessageExtHelper.packExt(mExtraValueMap.values());
            if (ext.isLocal()) {
                updateToDB();
            }
        }
    }

    private void updateToDB() {
        final IMMessage message = this;
        // The write runs on the IO scheduler, not the caller's thread. Each call schedules its own
        // write, so several quick changes cause several updates.
        RxJavaUtils.safeSubscribe(
                Observable.create(new Observable.OnSubscribe<Void>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Subscriber<? super Void> t1) {
                        // Repacking inside the task stores the map as it is when the task runs,
                        // not when it was scheduled; only the ext_values column is updated.
                        message.mExtValues = MessageExtHelper.packExt(mExtraValueMap.values());
                        MessageDbOperator.update(message, COLUMN_EXT_VALUE);
                        t1.onCompleted();
                    }
                }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
        );
    }

    public boolean isNeedAutoResend() {
        // Bodies that are not BaseBody default to true, as in isNeedFeedback and isNeedAck below.
        return !(mBody instanceof BaseBody) || ((BaseBody) mBody).isNeedAutoResend();
    }

    @Override
    public boolean isNeedFeedback() {
        return !(mBody instanceof BaseBody) || ((BaseBody) mBody).isNeedFeedback();
    }

    public boolean isBurn() {
        // A null content type makes this call throw, so it needs a body or a loaded row to have
        // set one first.
        return this.mContentType.contains("-burn");
    }

    public void setDecorator(IMessageDecorator pDecorator) {
        mDecorator = pDecorator;
    }

    public boolean isFromSelf() {
        // Without a decorator, a null sender counts as not from self.
        return mDecorator != null ? mDecorator.isFromSelf() : mSender != null && mSender.equals(IMSDKGlobalVariable.getCurrentUri());
    }

    @Override
    public int getFlag() {
        return mFlag;
    }

    @Override
    public void setPrivateReceivers(List<String> prs) {
        privateReceivers = prs;
    }

    @Override
    public List<String> getPrivateReceivers() {
        return privateReceivers;
    }

    /**
     * 设置消息自定义标志符
     */
    public void setFlag(int pFlag) {
        mFlag = pFlag;
    }

    public void addExtAndPack(@NonNull MessageExt pExt) {
        // Unlike addExt, this neither writes to the database for local exts nor calls the body's
        // hook.
        mExtraValueMap.put(pExt.getKey(), pExt);
        mExtValues = MessageExtHelper.packExt(mExtraValueMap.values());
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone is shallow, so the clone shares the final ext and header maps, the body,
        // the config and the decorator with the original; an ext added to one shows on the other.
        return super.clone();
    }

    @Override
    public void setExtraMsg(String pKey, String pExtraMsg) {
        // Goes through addExt, so whether it reaches the database depends on MessageExtDelayed's
        // isLocal.
        MessageExt messageExt = new MessageExtDelayed(pKey, pExtraMsg);
        addExt(messageExt);
    }

    /**
     * 消息是否需要进行响应，默认是需要响应
     */
    public boolean isNeedAck() {
        return !(mBody instanceof BaseBody) || ((BaseBody) mBody).isNeedAck();
    }

    public void setResend() {
        // The counter changes only in memory and the new count is logged with the sequence;
        // setResendAndSave is the variant that persists.
        mIsResend++;
        TransportLogUtils.UploadLogI("send-trace","resend:" + mIsResend + ",seq:" + mMsgSeq);
    }

}
