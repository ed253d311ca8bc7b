package com.nd.android.coresdk.conversation;

import android.text.TextUtils;

import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.NoAutoIncrement;
import com.nd.android.coresdk.common.orm.frame.annotation.NotNull;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 会话表"conversation"的一行。本地会话id为"会话类型_联系人uri"（与UpgradeTo19的规则相同），
 * 服务端会话id获取到之前为空。
 */
@Table(name = "conversation")
public class ConversationBean {
    @Id
    @NoAutoIncrement
    @NotNull
    @Column(column = "local_conversationId")
    private String mLocalConversationId;

    @Column(column = "conversationId")
    private String mConversationId;

    @NotNull
    @Column(column = "contactId")
    private String mContactId;

    @Column(column = "entityGroupType")
    private int mEntityGroupType;

    @Column(column = "entityGroupId")
    private String mEntityGroupId;

    /**
     * 最后一条消息的时间，0表示会话还没有消息
     */
    @Column(column = "time")
    private long mTime;

    @Column(column = "unReadCount")
    private int mUnreadCount;

    /**
     * 已读到的消息id
     */
    @Column(column = "read_cursor")
    private long mReadCursor;

    /**
     * 最后一条消息的id，修复数据库时被清空
     */
    @Column(column = "lastMsgId")
    private String mLastMsgId;

    /**
     * UpgradeTo32加的两列，代码不读写，建表时也要有，修复时的表结构比较才与升级过的库一致
     */
    @Column(column = "name")
    private String mName;

    @Column(column = "fold")
    private String mFold;

    private ConversationBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ConversationBean(String conversationId, String contactId, int entityGroupType) {
        this();
        mConversationId = conversationId;
        mContactId = contactId;
        mEntityGroupType = entityGroupType;
        mLocalConversationId = entityGroupType + "_" + contactId;
    }

    public String getLocalConversationId() {
        return mLocalConversationId;
    }

    public String getConversationId() {
        return mConversationId;
    }

    public void setConversationId(String conversationId) {
        mConversationId = conversationId;
    }

    public String getContactId() {
        return mContactId;
    }

    public int getEntityGroupValue() {
        return mEntityGroupType;
    }

    public String getEntityGroupId() {
        return mEntityGroupId;
    }

    public void setEntityGroupId(String entityGroupId) {
        mEntityGroupId = entityGroupId;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public int getUnreadCount() {
        return mUnreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        mUnreadCount = unreadCount;
    }

    public long getReadCursor() {
        return mReadCursor;
    }

    public void setReadCursor(long readCursor) {
        mReadCursor = readCursor;
    }

    /**
     * contactId是表的非空列，没有联系人的会话不入库
     */
    public boolean isNeedSave() {
        return !TextUtils.isEmpty(mContactId);
    }
}
