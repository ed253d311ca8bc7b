package com.nd.im.contactscache;

import rx.Observable;

/**
 * Minimal placeholder of the IM contacts cache (its owner, the IM SDK helper, writes the full one):
 * no names are cached here, so a contact shows its uri, marked as a key.
 */
public final class ContactCacheManager {
    private static final ContactCacheManager sInstance = new ContactCacheManager();

    public static ContactCacheManager getInstance() {
        return sInstance;
    }

    public CharSequence getDisplayName(ContactCacheType type, String uri) {
        return uri;
    }

    public Observable<NameValue> getDisplayNameValue(ContactCacheType type, String uri) {
        return Observable.just(NameValue.fromKey(uri));
    }
}
