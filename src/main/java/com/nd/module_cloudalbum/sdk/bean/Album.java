/*
 * Carries an album's id and title between the cloud album service's JSON and screens through
 * Parcel. Unknown JSON fields are skipped on read, and null fields are left out on write, so an
 * Album with only a title is sent without album_id.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 相册
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Album implements Parcelable {

    @JsonProperty("album_id")
    private String albumId;
    @JsonProperty("title")
    private String title;

    public Album() {
    }

    /**
     * Fields are read in the same order writeToParcel writes them; a new field has to be added to
     * both at the same position.
     */
    protected Album(Parcel in) {
        albumId = in.readString();
        title = in.readString();
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(albumId);
        dest.writeString(title);
    }

    /**
     * Android looks up CREATOR to rebuild an Album from an Intent extra.
     */
    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
