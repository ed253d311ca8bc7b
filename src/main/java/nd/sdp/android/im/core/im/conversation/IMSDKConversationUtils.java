package nd.sdp.android.im.core.im.conversation;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

/** Conversation lookups of the IM SDK. */
public final class IMSDKConversationUtils {
    private IMSDKConversationUtils() {
    }

    /** The conversation with this id, or null. */
    public static IConversation getConversation(String conversationId) {
        return _IMManager.instance.getConversation(conversationId);
    }
}
