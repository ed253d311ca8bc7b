/*
 * Maps the numeric platform codes to named platform constants, each with a lowercase description,
 * so that a stored or received int can be turned back into a constant.
 */
package com.nd.android.coresdk.common.enumConst;

public enum Platform {
    /**
     * Android Platform
     */
    ANDROID(3, "android"),
    /**
     * iOS Platform
     */
    IOS(2, "ios"),

    /**
     * web
     */
    WEB(4, "web"),

    /**
     * pc
     */
    PC(1,"pc"),

    UNKNOWN(-1,"unknown");
    private int mValue;
    private String mDesc;
    private Platform(int value,String desc) {
        mValue = value;
        mDesc = desc;
    }

    /**
     * Scans every constant in turn. Any code that matches none of the four real platforms (for
     * example 0 or 5) returns UNKNOWN rather than null, and so does -1.
     */
    public static Platform getType(int value) {
        for (Platform type : values()) {
            if (type.mValue == value) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public String getDesc() {
        return mDesc;
    }

    public int getValue() {
        return mValue;
    }
}
