package com.nd.module_im.censor;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * Sensitive-word check of names the user gives (e.g. a new group's name). This build has no
 * sensitive-word service, so a name passes as given.
 */
public final class CensorService {
    private static final CensorService INSTANCE = new CensorService();

    private CensorService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CensorService getInstance() {
        return INSTANCE;
    }

    /** Emits the name to use, once. */
    public Observable<String> censorName(String name) {
        return Observable.just(name);
    }
}
