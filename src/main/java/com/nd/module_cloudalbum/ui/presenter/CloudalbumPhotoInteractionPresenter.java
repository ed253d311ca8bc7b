/*
 * Contract between a photo's interaction page and its presenter. The presenter methods start
 * praise and comment requests, and the nested View receives the loading, pending, toast and result
 * callbacks. onDestroy is the presenter's teardown hook.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.support.annotation.StringRes;

import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.Praise;

import java.util.ArrayList;

/**
 * 照片互动（点赞与评论）
 */
public interface CloudalbumPhotoInteractionPresenter {

    void getPraiseList(String photoId, String groupId);

    void getCommentList(String photoId);

    void addComment(Photo photo, Comment comment);

    void deleteComment(Photo photo, String commentId);

    void onDestroy();

    /**
     * Callbacks the page implements; errorToast takes a server message and toast takes a string
     * resource.
     */
    interface View {
        void loading(boolean isLoading);

        void toast(@StringRes int data);

        void errorToast(String data);

        void pending();

        void cleanPending();

        void praisePosted(boolean isPraised);

        void gotPraiseList(ArrayList<Praise> data);

        void gotCommentList(ArrayList<Comment> data);

        void commentAdded(Comment comment);

        void commentDeleted();
    }
}
