/*
 * PERSON contact type that accepts the uris IMSDKMessageUtils reports as personal users.
 */
package com.nd.android.coresdk.contact.impl;

import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.sdp.imapp.fix.Hack;

public class ContactType_Person extends BaseContactType {
    public ContactType_Person() {
        super();

        mContactType = ContactType.PERSON;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isValid(String uri) {
        return IMSDKMessageUtils.isPersonalUser(uri);
    }

    @Override
    public int getPriority() {
        // The highest possible priority sorts this type first, so it wins whenever another type
        // also accepts the uri.
        return Integer.MAX_VALUE;
    }
}
