/*
 * Wraps the contacts cache's display-name lookups. One id is passed straight to
 * ContactCacheManager, and an array of ids becomes a single list of (id, name) pairs.
 */
package com.nd.module_im.contactCache;

import android.support.v4.util.Pair;

import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.NameValue;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The IM UI's access to the contacts cache's display names.
 */
public final class ContactCacheManagerProxy {
    private static final ContactCacheManagerProxy INSTANCE = new ContactCacheManagerProxy();

    private ContactCacheManagerProxy() {
    }

    public static ContactCacheManagerProxy getInstance() {
        return INSTANCE;
    }

    public Observable<NameValue> getDisplayNameValue(ContactCacheType type, String id) {
        return ContactCacheManager.getInstance().getDisplayNameValue(type, id);
    }

    /** The names in the order of the ids, each with its id. */
    public Observable<List<Pair<String, NameValue>>> getDisplayNames(final ContactCacheType type, String[] ids) {
        // concatMap subscribes to each id's lookup only after the previous one completes, so the
        // pairs keep the array's order; toList then emits once, after all lookups complete. E.g.
        // ids {a, b} give [(a, nameOfA), (b, nameOfB)], and an empty array gives an empty list.
        return Observable.from(ids).concatMap(new Func1<String, Observable<Pair<String, NameValue>>>() {
            @Override
            public Observable<Pair<String, NameValue>> call(final String id) {
                return getDisplayNameValue(type, id).map(new Func1<NameValue, Pair<String, NameValue>>() {
                    @Override
                    public Pair<String, NameValue> call(NameValue name) {
                        return Pair.create(id, name);
                    }
                });
            }
        }).toList();
    }
}
