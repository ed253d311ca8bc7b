/*
 * Enumerates the four kinds of transferred file, each pairing a numeric code with a short name
 * string that getType and getName return.
 */
package com.nd.android.coresdk.common.transmit.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public enum TransmitFileType {
    FILE(0, "file"),
    IMAGE(1, "img"),
    AUDIO(2, "audio"),
    VIDEO(3, "video");

    private int mType;
    private String mName;

    TransmitFileType(int type, String name) {
        mType = type;
        mName = name;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getType() {
        return mType;
    }

    public String getName() {
        return mName;
    }
}
