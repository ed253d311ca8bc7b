package nd.sdp.android.im.sdk.im.conversation;

/** A conversation as the IM modules see it: its server id and the user or group it is with. */
public interface IConversation {
    String getConversationId();

    String getChatterURI();
}
