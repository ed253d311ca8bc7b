package nd.sdp.android.im.contact.group.model;

/** Body of the invited user's answer to an invitation: accepted or refused. */
public class UserConfirmGroupInviteesCont {
    public boolean accept;
}
