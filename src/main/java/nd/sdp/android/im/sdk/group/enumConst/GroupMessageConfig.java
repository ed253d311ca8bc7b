package nd.sdp.android.im.sdk.group.enumConst;

/** How the user receives a group's messages. */
public enum GroupMessageConfig {
    RECEIVE_AND_NOTIFY, RECEIVE_NOT_NOTIFY
}
