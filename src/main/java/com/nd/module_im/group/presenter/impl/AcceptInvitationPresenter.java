/*
 * Accepts a pending group invitation without blocking the UI. accept() first marks the view as
 * pending, then runs the SDK's acceptInvitation on the IM network scheduler and reports the
 * outcome on the main thread. Both the completion and the error callback clear the pending state
 * before reporting success or failure, so the indicator is cleared however the call ends.
 */
package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.group.presenter.IAcceptInvitationPresenter;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Accepts the current user's invitation to a group.
 */
public class AcceptInvitationPresenter implements IAcceptInvitationPresenter {
    private final IView mView;

    public AcceptInvitationPresenter(IView view) {
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void accept(final String gid) {
        mView.acceptPending();
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    // The gid arrives as text and goes through StringUtils.getLong. Any exception
                    // thrown here, whether by that conversion or by the SDK call, is passed to
                    // onError rather than escaping on the worker thread.
                    _IMManager.instance.getMyGroups().acceptInvitation(StringUtils.getLong(gid));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        mView.clearAcceptPending();
                        mView.onAcceptSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.clearAcceptPending();
                        mView.onAcceptFaild(e);
                    }

                    // The observable only completes or fails and emits no items, so nothing is
                    // done here.
                    @Override
                    public void onNext(Void aVoid) {
                    }
                });
    }
}
