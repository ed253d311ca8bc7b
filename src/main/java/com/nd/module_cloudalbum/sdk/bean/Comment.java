/*
 * Maps one photo comment to and from the cloud album service's JSON. commentId has only a getter,
 * so it comes from responses; NON_NULL keeps unset fields, such as commentId on a new comment, out
 * of posted bodies, and unknown response fields are ignored.
 */
package com.nd.module_cloudalbum.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 照片的一条评论
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Comment {

    @JsonProperty("comment_id")
    private String commentId;
    @JsonProperty("photo_id")
    private String photoId;
    @JsonProperty("author")
    private String author;
    @JsonProperty("description")
    private String description;

    public String getCommentId() {
        return commentId;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
