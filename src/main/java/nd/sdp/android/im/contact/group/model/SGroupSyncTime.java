package nd.sdp.android.im.contact.group.model;

/** When the user's group list last changed. */
public class SGroupSyncTime {
    public long update_time;
}
