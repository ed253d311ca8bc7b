package com.nd.android.coresdk.conversation.impl.creator;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl_Group;
import com.nd.android.coresdk.conversation.interfaces.IConversationCreator;
import com.nd.sdp.im.common.utils.string.StringUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;

/**
 * Built-in creator for conversation type 1 (group); the contact id is the gid. Without a known
 * conversation id, the id is the user's group's (kept locally, else fetched from the group
 * service); a group the user is not in gives no conversation.
 */
@Keep
class GroupConversationCreator implements IConversationCreator {
    GroupConversationCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IMConversationImpl createConversation(ConversationBean pConversationBean) {
        if (pConversationBean == null) {
            return null;
        }
        long gid = StringUtils.getLong(pConversationBean.getContactId());
        if (TextUtils.isEmpty(pConversationBean.getConversationId())) {
            Group group = MyGroups.INSTANCE.getLocalGroupByGid(gid);
            if (group == null) {
                group = MyGroups.INSTANCE.getMyGroupFromNetAndSaveLocal(gid);
            }
            if (group == null || TextUtils.isEmpty(group.getConvid())) {
                return null;
            }
            pConversationBean.setConversationId(group.getConvid());
        }
        pConversationBean.setEntityGroupId(String.valueOf(gid));
        return new IMConversationImpl_Group(pConversationBean);
    }

    @Override
    public int getConversationType() {
        return 1;
    }
}
