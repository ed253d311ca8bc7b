/*
 * Runs the photo interaction requests for a View. Each public method wraps one CloudalbumDao call
 * in a Callable and hands it to request, which runs it on an IO thread and calls back on the main
 * thread. List loads show the loading indicator, while adding and deleting a comment show the
 * pending dialog instead. Every failure goes to the same handler, which clears both indicators and
 * shows the exception's message. All subscriptions are kept so onDestroy can cancel them.
 */
package com.nd.module_cloudalbum.ui.presenter.impl;

import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.Praise;
import com.nd.module_cloudalbum.sdk.http.CloudalbumDao;
import com.nd.module_cloudalbum.ui.presenter.CloudalbumPhotoInteractionPresenter;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 照片互动：在后台线程请求云相册服务，在主线程回调页面
 */
public class CloudalbumPhotoInteractionPresenterImpl implements CloudalbumPhotoInteractionPresenter {

    private final View mView;
    private final CloudalbumDao mDao;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public CloudalbumPhotoInteractionPresenterImpl(View view, String bizContextId) {
        mView = view;
        // Every request from this presenter is made within the given business context.
        mDao = new CloudalbumDao(bizContextId);
    }

    @Override
    public void getPraiseList(final String photoId, final String groupId) {
        // The loading indicator is hidden by the success callback below or by request's shared
        // error handler.
        mView.loading(true);
        request(new Callable<ArrayList<Praise>>() {
            @Override
            public ArrayList<Praise> call() throws Exception {
                return mDao.getPraiseList(photoId, groupId);
            }
        }, false, new Action1<ArrayList<Praise>>() {
            @Override
            public void call(ArrayList<Praise> praises) {
                mView.loading(false);
                mView.gotPraiseList(praises);
            }
        });
    }

    @Override
    public void getCommentList(final String photoId) {
        mView.loading(true);
        request(new Callable<ArrayList<Comment>>() {
            @Override
            public ArrayList<Comment> call() throws Exception {
                return mDao.getCommentList(photoId);
            }
        }, false, new Action1<ArrayList<Comment>>() {
            @Override
            public void call(ArrayList<Comment> comments) {
                mView.loading(false);
                mView.gotCommentList(comments);
            }
        });
    }

    @Override
    public void addComment(final Photo photo, final Comment comment) {
        request(new Callable<Comment>() {
            @Override
            public Comment call() throws Exception {
                // pending is true here, so a blocking dialog covers the request instead of the
                // list's loading indicator.
                return mDao.addComment(photo.getPhotoId(), comment);
            }
        }, true, new Action1<Comment>() {
            @Override
            public void call(Comment added) {
                mView.commentAdded(added);
            }
        });
    }

    @Override
    public void deleteComment(final Photo photo, final String commentId) {
        request(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                mDao.deleteComment(photo.getPhotoId(), commentId);
                // The value carries nothing; reaching it only means deleteComment did not throw.
                return Boolean.TRUE;
            }
        }, true, new Action1<Boolean>() {
            @Override
            public void call(Boolean deleted) {
                mView.commentDeleted();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unsubscribes everything still running, so no result or error is delivered to a view that
        // is gone.
        mSubscriptions.clear();
    }

    /**
     * 后台执行请求；pending 为真时请求期间显示等待框。失败时提示服务端的错误信息
     */
    private <T> void request(Callable<T> call, final boolean pending, final Action1<T> onResult) {
        if (pending) {
            mView.pending();
        }
        mSubscriptions.add(Observable.fromCallable(call)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T result) {
                        // The dialog is closed before the caller's callback runs, so that callback
                        // sees a page with no dialog.
                        if (pending) {
                            mView.cleanPending();
                        }
                        onResult.call(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (pending) {
                            mView.cleanPending();
                        }
                        // Called on every failure, pending or not, because list loads turned the
                        // loading indicator on and only their success callbacks turn it off.
                        mView.loading(false);
                        mView.errorToast(throwable.getMessage());
                    }
                }));
    }
}
