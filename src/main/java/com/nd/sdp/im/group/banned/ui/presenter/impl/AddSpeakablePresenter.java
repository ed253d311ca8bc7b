/*
 * Adds members to a group's speakable whitelist off the main thread and reports the outcome to its
 * view on the main thread. Each call starts an independent request, and the subscription is not
 * kept.
 */
package com.nd.sdp.im.group.banned.ui.presenter.impl;

import com.nd.sdp.im.group.banned.sdk.GroupBannedManager;
import com.nd.sdp.im.group.banned.ui.presenter.IAddSpeakablePresenter;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * <p>全群禁言时允许成员发言（加入白名单）</p>
 */
public class AddSpeakablePresenter implements IAddSpeakablePresenter {
    private final IView mView;

    public AddSpeakablePresenter(IView view) {
        mView = view;
    }

    @Override
    public void addSpeakable(final long gid, final List<String> uris) {
        // The manager call runs on the IO scheduler and both callbacks run on the main thread.
        Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                GroupBannedManager.getInstance().addWLSpeakableMember(gid, uris);
                // Returns the input list so the view is told exactly which uris were added.
                return uris;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<String>>() {
            @Override
            public void call(List<String> added) {
                mView.onAddSpeakableSucs(added);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Any exception from the manager call arrives here instead of at the success
                // callback.
                mView.onAddSpeakableFaild(throwable);
            }
        });
    }
}
