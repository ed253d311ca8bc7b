package com.nd.module_im.common.helper;

import rx.Observable;

/**
 * The IM UI's remark helper: no remarks are kept here, so every remark is empty.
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
