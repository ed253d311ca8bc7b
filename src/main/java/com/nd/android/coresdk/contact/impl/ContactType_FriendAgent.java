package com.nd.android.coresdk.contact.impl;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Bound to its fixed uri in ContactTypeManager, so it is never matched through isValid.
 */
public class ContactType_FriendAgent extends BaseContactType {
    public ContactType_FriendAgent() {
        super();

        mContactType = ContactType.FRIEND_AGENT;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
