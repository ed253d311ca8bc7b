/*
 * Holds one media row's fields; only the builder writes them, and getters expose the id, media
 * type, MIME type and title.
 */
package com.nd.android.file;

/**
 * One MediaStore row as read by AndroidMediaStoreHelper: filled through the builder that
 * newMediaItem() returns.
 */
public class MediaItem {
    private long id;
    private String data;
    private int parent;
    private int mediaType;
    private String mimeType;
    private String title;
    private long size;

    /**
     * Starts a fresh builder; fields left unset keep Java defaults, 0 for numbers and null for
     * strings.
     */
    public static Builder newMediaItem() {
        return new Builder();
    }

    public long getId() {
        return id;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getTitle() {
        return title;
    }

    public static final class Builder {
        /**
         * Each builder fills a single instance and build() returns that same object, so setter
         * calls made after build() change the item already handed out; use one builder per item.
         */
        private final MediaItem item = new MediaItem();

        public Builder id(long id) {
            item.id = id;
            return this;
        }

        public Builder data(String data) {
            item.data = data;
            return this;
        }

        public Builder parent(int parent) {
            item.parent = parent;
            return this;
        }

        public Builder mediaType(int mediaType) {
            item.mediaType = mediaType;
            return this;
        }

        public Builder mimeType(String mimeType) {
            item.mimeType = mimeType;
            return this;
        }

        public Builder title(String title) {
            item.title = title;
            return this;
        }

        public Builder size(long size) {
            item.size = size;
            return this;
        }

        public MediaItem build() {
            return item;
        }
    }
}
