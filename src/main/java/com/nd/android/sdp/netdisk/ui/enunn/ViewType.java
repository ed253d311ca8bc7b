/*
 * Row layout choice; the value also serves as the RecyclerView view type, and fromInt maps
 * anything other than 2 to AsList.
 */
package com.nd.android.sdp.netdisk.ui.enunn;

public enum ViewType {
    AsList(1), AsIcon(2);

    private final int value;

    ViewType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static ViewType fromInt(int value) {
        return value == AsIcon.value ? AsIcon : AsList;
    }
}
