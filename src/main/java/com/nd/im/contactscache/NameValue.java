package com.nd.im.contactscache;

import android.support.v4.util.Pair;

/**
 * A contact's shown name: first tells whether it is the real name (value) or only a stand-in
 * (key) that may still be replaced.
 */
public class NameValue extends Pair<Boolean, CharSequence> {
    private NameValue(boolean isValue, CharSequence name) {
        super(isValue, name);
    }

    public static NameValue fromKey(CharSequence key) {
        return new NameValue(false, key);
    }

    public static NameValue fromValue(CharSequence value) {
        return new NameValue(true, value);
    }
}
