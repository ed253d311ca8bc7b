package nd.sdp.android.im.contact.group.model;

/** A created group, as its creator sees it. */
public class GroupDetail extends GroupNode {
}
