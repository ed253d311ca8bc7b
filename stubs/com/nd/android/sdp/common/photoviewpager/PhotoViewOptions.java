// Stand-in for the maker's photo-viewer library: the viewer's options.
package com.nd.android.sdp.common.photoviewpager;

public final class PhotoViewOptions {
    private final Callback mCallback;

    private PhotoViewOptions(Callback callback) {
        mCallback = callback;
    }

    public static final class Builder {
        private Callback mCallback;

        public Builder callback(Callback callback) {
            mCallback = callback;
            return this;
        }

        public PhotoViewOptions build() {
            return new PhotoViewOptions(mCallback);
        }
    }
}
