/*
 * Abstract base for system-message processors. The factory creates a subclass through its
 * no-argument constructor and then calls initParam to bind the message, its body and the parsed
 * JSON. After that, procBusiness runs the core hook and then the subclass's own hook. By default
 * these processors ask not to be stored.
 */
package com.nd.android.coresdk.message.body.impl.systemMessageBody;

import android.support.annotation.Keep;

import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONObject;

/**
 * 基础系统消息处理类
 */
@Keep
public abstract class BaseSysMsgProcessor implements ISysMsgProcessor {
    protected IMMessage mMessage;                       //消息对象
    protected SystemMessageBody mSystemMessage = null;  //系统消息体
    protected JSONObject mMessageObject = null;         //消息内容的JSON对象

    public BaseSysMsgProcessor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Must run before procBusiness, because subclasses read these fields. The body and its JSON
     * (null when the content is empty or not valid JSON) are both passed through checkNotNull with
     * the given messages.
     */
    public void initParam(IMMessage msg, SystemMessageBody pSystemMessageBody) {
        mMessage = msg;
        mSystemMessage = ParamUtils.checkNotNull(pSystemMessageBody, "System Message can not be null");
        mMessageObject = ParamUtils.checkNotNull(mSystemMessage.getJSONObject(), "System Message JSON object can not be null");
    }

    /**
     * SDK内建的系统消息需要重载此方法
     */
    protected void procImCoreBusiness() {
    }

    @Override
    public boolean needStore() {
        // With false, SystemMessageBody.processBusiness returns FINISH after processing.
        return false;
    }

    /**
     * 处理系统消息的业务逻辑
     * 系统消息的业务逻辑分为ImCore自己的(procImCoreBusiness)和外部扩展业务(procSelfBusiness)的
     * procImCoreBusiness中ImCore自己 进行控制,procSelfBusiness中的留给外部业务扩展使用
     */
    @Override
    public void procBusiness() {
        // The core step runs first, so the subclass hook sees whatever it has done.
        procImCoreBusiness();
        procSelfBusiness();
    }

    /**
     * 系统消息非ImCore业务处理
     */
    protected abstract void procSelfBusiness();

    @Override
    public String toString() {
        return "BaseSysMsgProcessor{" +
                "mMessage=" + mMessage +
                ", mMessageObject=" + mMessageObject +
                '}';
    }
}
