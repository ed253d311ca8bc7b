/*
 * Decides whether a message may proceed in a group conversation by looking up the current user's
 * own ban record for that group through GroupBannedManager. Non-group conversations, groups with
 * no record and any exception during the lookup all return CONTINUE. A record whose rest time is 0
 * is deleted locally and the message also continues. Any other record returns FORBIDDEN, with a
 * localized tip set as the error message and also written into the message's extension values.
 */
package com.nd.sdp.im.group.banned.ui.msg_interceptor;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interceptor.IMessageInterceptor;
import com.nd.android.coresdk.message.interceptor.InterceptResult;
import com.nd.android.coresdk.message.interceptor.InterceptStatus;
import com.nd.app.factory.yhxy.R;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.group.banned.sdk.GroupBannedManager;
import com.nd.sdp.im.group.banned.sdk.bean.GroupBanned;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

@Keep
@Service(IMessageInterceptor.class)
public class MessageInterceptor_GroupBanned implements IMessageInterceptor{
    @Override
    public int getPriority() {
        return 0;
    }

    @Nullable
    @Override
    public InterceptResult intercept(IIMConversation pConversation, IMMessage pMessage) {
        InterceptResult intResult;
        // Only group-type conversations are checked; for any other entity group type the message
        // passes unchanged.
        if (pConversation.getEntityGroupTypeValue() != EntityGroupType.GROUP.getValue()) {
            intResult = new InterceptResult(InterceptStatus.CONTINUE);
        } else {
            String chatUri = pConversation.getChatterURI();
            try {
                // The chatter URI of a group conversation is parsed as the numeric group id. A
                // non-numeric URI throws NumberFormatException, which the catch below turns into
                // CONTINUE.
                GroupBanned selfBanned = GroupBannedManager.getInstance().getSelfBanned(IMSDKGlobalVariable.getContext(), Long.parseLong(chatUri));
                if (selfBanned == null) {
                    intResult = new InterceptResult(InterceptStatus.CONTINUE);
                } else if (selfBanned.getBanRestTime() == 0) {
                    // 禁言已到期，删除本地禁言记录
                    GroupBannedManager.getInstance().doDeleteSelfBanned(Long.parseLong(chatUri));
                    intResult = new InterceptResult(InterceptStatus.CONTINUE);
                } else {
                    // A nonzero rest time means the ban is still active. The same localized tip
                    // goes into the result's error message and into the message's
                    // "group_banned_forbid_tip" extension value.
                    intResult = new InterceptResult(InterceptStatus.FORBIDDEN);
                    intResult.setErrorMsg(IMSDKGlobalVariable.getContext().getString(R.string.im_group_banneding_retry_after_unbanned));
                    pMessage.addExtValue("group_banned_forbid_tip",IMSDKGlobalVariable.getContext().getString(R.string.im_group_banneding_retry_after_unbanned),false);
                }
            } catch (Exception e) {
                // Any lookup or parse failure falls back to CONTINUE, so an error here never
                // blocks the message.
                e.printStackTrace();
                intResult = new InterceptResult(InterceptStatus.CONTINUE);
            }
        }
        return intResult;
    }
}
