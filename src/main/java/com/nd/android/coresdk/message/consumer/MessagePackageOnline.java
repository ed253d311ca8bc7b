/*
 * A package for online messages: its origin gets an "online:" prefix, and compareTo negates the
 * base result so older ordinals sort first.
 */
package com.nd.android.coresdk.message.consumer;

import android.support.annotation.NonNull;

public class MessagePackageOnline extends MessagePackage {

    public MessagePackageOnline(String pTag) {
        super("online:"+pTag);
    }

    @Override
    public int compareTo(@NonNull MessagePackage pMessagePackage) {
        return -super.compareTo(pMessagePackage);
    }
}
