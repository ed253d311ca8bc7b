package nd.sdp.android.im.sdk;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

/** The IM SDK's entry for the modules: conversations, groups and the IM connection, over the IM core. */
public final class _IMManager {
    public static final _IMManager instance = new _IMManager();

    private _IMManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The conversation with this server id, or null. */
    public IConversation getConversation(String conversationId) {
        return CoreSdkImpl.getConversationService().getConversation(conversationId);
    }

    /** The conversation with a user or group, created when there is none yet (null when it cannot be). */
    public IConversation getConversation(String contactId, EntityGroupType type) {
        return CoreSdkImpl.getConversationService().createConversation(null, contactId, type.getValue());
    }

    public IMConnectionStatus getIMConnectStatus() {
        return IMConnectionStatus.getStatus(CoreSdkImpl.getConnectService().getConnectionStatus());
    }

    public MyGroups getMyGroups() {
        return MyGroups.INSTANCE;
    }
}
