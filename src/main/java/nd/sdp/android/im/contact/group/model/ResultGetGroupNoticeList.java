package nd.sdp.android.im.contact.group.model;

import java.util.List;

/** A page of a group's notices. */
public class ResultGetGroupNoticeList {
    public List<GroupNotice> items;
}
