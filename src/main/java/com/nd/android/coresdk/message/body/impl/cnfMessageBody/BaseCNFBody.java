package com.nd.android.coresdk.message.body.impl.cnfMessageBody;

import com.nd.android.coresdk.message.body.impl.BaseBody;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 通知类消息体（事件、同步、电话）：收到时转成事件分发，只记入收件箱，不入消息库、不显示，发送时不跟踪发送状态
 */
public abstract class BaseCNFBody extends BaseBody {

    public BaseCNFBody() {
        mIsNeedSaveDb = false;
        mIsNeedShowInConversation = false;
        mIsNeedFeedback = false;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
