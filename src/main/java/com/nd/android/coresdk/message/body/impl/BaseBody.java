/*
 * Base IMessageBody that message body types extend so they override only what differs. It holds
 * the content type, the raw content, and flags for feedback, showing in the conversation and
 * saving to the DB. By default encode returns the raw content, search and recall text are null,
 * and both ack and auto-resend are on. Equality and hash depend only on the content. The burn time
 * is read from the message ext by addExtIfNeed and falls back to getDefaultRemainTime while unset.
 */
package com.nd.android.coresdk.message.body.impl;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.nd.android.coresdk.common.enumConst.ProcessorResult;
import com.nd.android.coresdk.common.tools.cloneUtils.annotation.Clonable;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageSender.IMessageSender;
import com.nd.sdp.im.common.utils.string.StringUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * IMessageBody的基础实现，大部分业务层的MessageBody都不用实现IMessageBody接口而是继承这个类
 */
@Clonable
@Keep
public abstract class BaseBody implements IMessageBody {
	private static final long serialVersionUID = -3312574793836778018L;

	//消息类型
    protected String mContentType;
    //消息内容
    protected String mContent;
	//是否需要回执
    protected boolean mIsNeedFeedback = true;
    //是否需要在会话窗口显示
    protected boolean mIsNeedShowInConversation = true;
    //是否需要存储到数据库
    protected boolean mIsNeedSaveDb = true;
    //只在接收的消息中生效，解码时从Message中获取
    private int mRemainTime = 0;
    
    public static final int DEFAULT_BURN_TIME = 10;

    /**
     * Marked transient, so Java serialization of the body leaves out the sender.
     */
    protected transient IMessageSender mSender;

    public BaseBody() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isValid() {
        return true;
    }

    @Override
    public String getContentType() {
        return mContentType;
    }
    
    public void setContentType(String contentType)
    {
        mContentType = contentType;
    }

    public IMessageSender getSender()
    {
        return mSender;
    }

    /**
     * 获得消息实体
     *
     * @return 消息实体
     */
    @Override
    public String getContent() {
        return mContent;
    }
    
    public void setContent(String content)
    {
        mContent = content;
    }
    
    public ProcessorResult processBusiness(@NonNull IMMessage msg) {
        return ProcessorResult.CONTINUE;
    }

    /**
     * 是否需要反馈
     *
     * @return 需要反馈返回true，不需要反馈false
     */
    public boolean isNeedFeedback() {
        return mIsNeedFeedback;
    }

    /**
     * 是否存储到数据库
     *
     * @return 需要返回true，不需要返回false
     */
    public boolean isNeedSaveDb() {
        return mIsNeedSaveDb;
    }
    
    /**
     * 获取用于保存到DB的文本
     */
    @Override
    public String getSearchText()
    {
        return null;
    }
    
    public void setSender(IMessageSender pSender) {
        // A null argument is ignored, so any sender already set stays in place.
        if (pSender != null) {
            mSender = pSender;
        }
    }

    /**
     * 是否需要ack
     *
     * @return false 不需要
     */
    public boolean isNeedAck() {
        return true;
    }

    @Override
    public String encode() {
        return mContent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BaseBody)) return false;

        BaseBody that = (BaseBody) o;

        // Only the content is compared. Bodies of different subclasses with the same content are
        // therefore equal, and their type and flags are ignored. hashCode matches this rule.
        return mContent != null ? mContent.equals(that.mContent) : that.mContent == null;
    }

    @Override
    public int hashCode() {
        return mContent != null ? mContent.hashCode() : 0;
    }
    

    protected int getDefaultRemainTime() {
        return DEFAULT_BURN_TIME;
    }
    
    public int getRemainTime() {
        // An unset time of 0 yields the default, for example 10 from DEFAULT_BURN_TIME unless a
        // subclass overrides getDefaultRemainTime. A stored 30 yields 30.
        return mRemainTime == 0 ? getDefaultRemainTime() : mRemainTime;
    }
    

    /**
     * 是否需要自动重新发送
     */
    public boolean isNeedAutoResend()
    {
        return true;
    }
    
    public String getRecallMsg(){
        return null;
    }

    public void addExtIfNeed(IMMessage msg) {
        // A parsed value of 0 is ignored, so an earlier time or the default stays in effect.
        int remainTime = StringUtils.getInt(msg.getExtValue("REMAIN_TIME"));
        if (remainTime != 0) {
            mRemainTime = remainTime;
        }
    }

    public void setBurn() {

    }
}
