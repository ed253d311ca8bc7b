package com.nd.module_im.contactCache;

import android.support.v4.util.Pair;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.NameValue;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Display names of contacts from the contacts cache (written by mod-cs until mod-im's lands). This
 * minimal version has no name source yet: every contact is shown by its id, flagged as not
 * resolved.
 */
public final class ContactCacheManagerProxy {
    private static final ContactCacheManagerProxy INSTANCE = new ContactCacheManagerProxy();

    private ContactCacheManagerProxy() {
    }

    public static ContactCacheManagerProxy getInstance() {
        return INSTANCE;
    }

    public Observable<NameValue> getDisplayNameValue(ContactCacheType type, String id) {
        return Observable.just(lookUp(type, id));
    }

    public Observable<List<Pair<String, NameValue>>> getDisplayNames(ContactCacheType type, String[] ids) {
        List<Pair<String, NameValue>> names = new ArrayList<>();
        for (String id : ids) {
            names.add(Pair.create(id, lookUp(type, id)));
        }
        return Observable.just(names);
    }

    private NameValue lookUp(ContactCacheType type, String id) {
        return new NameValue(false, id);
    }
}
