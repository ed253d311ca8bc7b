// Stand-in for the maker's photo-viewer library: a video item with its thumbnails.
package com.nd.android.sdp.common.photoviewpager.pojo;

public final class VideoInfo extends Info {
    private final String mVideoUrl;
    private final String mThumb;
    private final String mBigThumb;

    private VideoInfo(Builder builder) {
        mVideoUrl = builder.mVideoUrl;
        mThumb = builder.mThumb;
        mBigThumb = builder.mBigThumb;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String getUrl() {
        return mVideoUrl;
    }

    /** The big thumbnail, else the small one. */
    @Override
    public String getPreviewUrl() {
        return mBigThumb != null ? mBigThumb : mThumb;
    }

    public static final class Builder {
        private String mVideoUrl;
        private String mThumb;
        private String mBigThumb;

        public Builder videoUrl(String videoUrl) {
            mVideoUrl = videoUrl;
            return this;
        }

        public Builder thumb(String thumb) {
            mThumb = thumb;
            return this;
        }

        public Builder bigthumb(String bigThumb) {
            mBigThumb = bigThumb;
            return this;
        }

        public Info build() {
            return new VideoInfo(this);
        }
    }
}
