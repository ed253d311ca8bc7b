/*
 * Base class for business objects tied to one conversation: it keeps the conversation passed in
 * and answers getConversationId from it.
 */
package com.nd.android.coresdk.business;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 属于某个会话的业务，由会话以自身为参数创建
 */
public abstract class AbstractConversationBusiness implements IBusiness {
    protected final IIMConversation mConversation;

    public AbstractConversationBusiness(@NonNull IIMConversation conversation) {
        mConversation = conversation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Asks the conversation on every call instead of storing the id, so the result follows
     * whatever the conversation reports.
     */
    public String getConversationId() {
        return mConversation.getConversationId();
    }
}
