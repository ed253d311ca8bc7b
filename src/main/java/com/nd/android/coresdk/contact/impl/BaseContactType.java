/*
 * Gives contact types shared defaults: no uri is accepted, priority is zero, equality and hash
 * come from the ContactType constant, and a non-null bean always gets a P2P conversation.
 * Subclasses set mContactType in their constructor and override isValid and, where needed,
 * getPriority.
 */
package com.nd.android.coresdk.contact.impl;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.nd.android.coresdk.contact.interfaces.IContactType;
import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl_P2P;
import com.nd.sdp.imapp.fix.Hack;

@Keep
public abstract class BaseContactType implements IContactType {
    /**
     * Stays UNKNOWN, value -1, unless a subclass constructor replaces it.
     */
    ContactType mContactType = ContactType.UNKNOWN;

    public BaseContactType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isValid(String uri) {
        return false;
    }

    @Override
    public int getType() {
        return mContactType.getValue();
    }

    @Override
    public String getDesc() {
        return mContactType.getDesc();
    }

    @Override
    public int compareTo(@NonNull IContactType another) {
        // Orders higher priority first: Person at Integer.MAX_VALUE against Agent at 0 gives -1,
        // so sorting puts Person ahead.
        return getPriority() > another.getPriority() ? -1 : (getPriority() == another.getPriority() ? 0 : 1);
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BaseContactType)) {
            return false;
        }

        BaseContactType that = (BaseContactType) o;

        // Two instances with the same ContactType are equal even when their classes differ.
        return mContactType == that.mContactType;

    }

    @Override
    public int hashCode() {
        return mContactType.hashCode();
    }

    @Override
    public IMConversationImpl createConversation(ConversationBean bean) {
        if (bean == null) {
            return null;

        } else {
            return new IMConversationImpl_P2P(bean);

        }
    }

}
