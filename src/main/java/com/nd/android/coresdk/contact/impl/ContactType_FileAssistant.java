package com.nd.android.coresdk.contact.impl;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Bound to its fixed uri in ContactTypeManager, so it is never matched through isValid.
 */
public class ContactType_FileAssistant extends BaseContactType {
    public ContactType_FileAssistant() {
        super();

        mContactType = ContactType.FILE_ASSISTANT;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
