package com.nd.module_im.common.helper;

import rx.Observable;

/**
 * Minimal placeholder of the IM UI's remark helper (its owner, the IM UI helper, writes the full
 * one): no remarks are kept here, so every remark is empty.
 */
public final class RealRemarkHelper {
    private static final RealRemarkHelper sInstance = new RealRemarkHelper();

    public static RealRemarkHelper getInstance() {
        return sInstance;
    }

    public Observable<CharSequence> getRemarkObs(String uri) {
        return Observable.<CharSequence>just("");
    }

    public Observable<CharSequence> getRemarkObsWithUpdateListener(String uri) {
        return getRemarkObs(uri);
    }
}
