/*
 * Each constant is itself a Comparator over entries, so the chosen sort type can be passed
 * straight to a sort call.
 */
package com.nd.android.sdp.netdisk.ui.enunn;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;

import java.util.Comparator;

/**
 * 排序方式;值与保存的 main_sort_type 及排序文本一一对应。文件夹总排在文件前面。
 */
public enum SortType implements Comparator<NetDiskDentry> {
    ByNameOrder(1), ByTimeReverse(2), ByNameReverse(3), ByTimeOrder(4);

    private final int value;

    SortType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Any unknown value falls back to ByNameOrder.
     */
    public static SortType fromInt(int value) {
        for (SortType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return ByNameOrder;
    }

    @Override
    public int compare(NetDiskDentry a, NetDiskDentry b) {
        if (a.getIsDir() != b.getIsDir()) {
            // With is_dir 1 for a folder and 0 for a file, comparing folder a with file b gives 0
            // - 1 = -1, which puts the folder first.
            return b.getIsDir() - a.getIsDir();
        }
        switch (this) {
            case ByTimeReverse:
                return Long.compare(b.getUpdateTime(), a.getUpdateTime());
            case ByNameReverse:
                // String.valueOf turns a null name into the text null, so entries with null names
                // sort without throwing.
                return String.valueOf(b.getName()).compareToIgnoreCase(String.valueOf(a.getName()));
            case ByTimeOrder:
                return Long.compare(a.getUpdateTime(), b.getUpdateTime());
            default:
                return String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName()));
        }
    }
}
