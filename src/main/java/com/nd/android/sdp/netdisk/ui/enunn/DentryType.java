/*
 * Classifies an entry by is_dir: exactly 1 is Directory, and any other value, such as 0, is File.
 */
package com.nd.android.sdp.netdisk.ui.enunn;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;

public enum DentryType {
    Directory, File;

    public static DentryType getByNetDiskDentry(NetDiskDentry dentry) {
        return dentry.getIsDir() == 1 ? Directory : File;
    }
}
