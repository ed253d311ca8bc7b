/*
 * APP_AGENT contact type that accepts the uris IMSDKMessageUtils reports as agent users, at the
 * default zero priority, so ContactTypeManager tests it after Person.
 */
package com.nd.android.coresdk.contact.impl;

import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.sdp.imapp.fix.Hack;

public class ContactType_Agent extends BaseContactType {
    public ContactType_Agent() {
        super();

        mContactType = ContactType.APP_AGENT;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isValid(String uri) {
        return IMSDKMessageUtils.isAgentUser(uri);
    }
}
