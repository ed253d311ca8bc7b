/*
 * Lists contact kinds, each with a numeric value and a text description, and maps a value back to
 * its constant.
 */
package com.nd.android.coresdk.contact.impl;

import com.nd.sdp.imapp.fix.Hack;

public enum ContactType {
    UNKNOWN(-1, "unknown"),
    PERSON(1, "person"),
    APP_AGENT(4, "app"),
    FRIEND_AGENT(5, "friend_agent"),
    GROUP_AGENT(6, "group_agent"),
    PSP_AGENT(7, "psp_agent"),
    FILE_ASSISTANT(8, "file_assistant");

    private int mValue;
    private String mDesc;

    ContactType(int value, String desc) {
        mValue = value;
        mDesc = desc;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return mValue;
    }

    public String getDesc() {
        return mDesc;
    }

    public static ContactType getType(int value) {
        // Linear scan over all constants, where a value with no constant, such as 2 or 3, gives
        // UNKNOWN rather than null.
        for (ContactType contactType : ContactType.values()) {
            if (contactType.getValue() == value) {
                return contactType;
            }
        }

        return UNKNOWN;
    }
}
