package com.nd.im.contactscache;

import android.support.v4.util.Pair;

/**
 * A display name: first tells whether the name was resolved, second is the name (the id itself
 * while it is not). Written by mod-cs until mod-sdk's lands.
 */
public class NameValue extends Pair<Boolean, CharSequence> {
    public NameValue(Boolean resolved, CharSequence name) {
        super(resolved, name);
    }
}
