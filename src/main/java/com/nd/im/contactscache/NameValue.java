package com.nd.im.contactscache;

import android.support.v4.util.Pair;

/**
 * A contact's shown name: first tells whether it is the real name (a value) or only the contact's
 * key shown until the name is known; second is the text.
 */
public class NameValue extends Pair<Boolean, CharSequence> {
    public NameValue(Boolean isValue, CharSequence name) {
        super(isValue, name);
    }

    public static NameValue fromKey(CharSequence key) {
        return new NameValue(false, key);
    }

    public static NameValue fromValue(CharSequence value) {
        return new NameValue(true, value);
    }
}
