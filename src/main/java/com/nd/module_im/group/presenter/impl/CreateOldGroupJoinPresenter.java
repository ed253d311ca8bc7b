/*
 * Creates a group using a join-request privacy setting. The name first passes through the censor
 * service, then the group is created on the network scheduler. In invitation mode the current user
 * is the only member and the uris are invited; otherwise the uris become members. The result map
 * returns on the main thread to one of three view callbacks. destroy cancels the creation and
 * drops the view.
 */
package com.nd.module_im.group.presenter.impl;

import android.support.annotation.NonNull;

import com.nd.app.factory.yhxy.R;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.censor.CensorService;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.group.JoinGroupStrategy;
import com.nd.module_im.group.invitation.GroupInvitationHelper;
import com.nd.module_im.group.presenter.ICreateOldGroupJoinPresenter;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.invitation.Invitation;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class CreateOldGroupJoinPresenter implements ICreateOldGroupJoinPresenter {

    /**
     * Created once per presenter and passed to every createGroup call below.
     */
    private String mUUID = UUID.randomUUID().toString();

    private ICreateOldGroupJoinPresenter.IView mView;
    /**
     * Kept so destroy can cancel creation in progress.
     */
    private Subscription mCreateOldGroupSubscription;

    public CreateOldGroupJoinPresenter(@NonNull IView view) {
        this.mView = view;
    }

    @Override
    public void createOldGroup(@NonNull final String name, @NonNull final String introduction, @NonNull final GroupJoinRequestPolicy groupPrivacy,
                               @NonNull final List<String> uris, @NonNull final GroupMsgPolicy policy, @NonNull final String roleTemplateId) {
        if (mView != null) {
            mView.showPending(R.string.im_chat_create_group);
        }
        final Scheduler scheduler = ImComExecutor.getInstance().getNetScheduler();
        mCreateOldGroupSubscription = CensorService.getInstance().censorName(name).flatMap(new Func1<String, Observable<Map<String, Object>>>() {
            @Override
            public Observable<Map<String, Object>> call(final String s) {
                return Observable.create(new Observable.OnSubscribe<Map<String, Object>>() {
                    @Override
                    public void call(Subscriber<? super Map<String, Object>> subscriber) {
                        try {
                            Group group;
                            // The strategy is read when the subscription runs.
                            JoinGroupStrategy strategy = CompPage_GroupDetail.getJoinGroupStrategy();
                            Map<String, Object> map = new HashMap<>();
                            if (strategy == JoinGroupStrategy.ByInvitation) {
                                List<String> creatorList = new ArrayList<>();
                                // In invitation mode the current user is the only initial member.
                                creatorList.add(IMGlobalVariable.getCurrentUri());
                                group = _IMManager.instance.getMyGroups().createGroup(name, introduction, groupPrivacy, creatorList, policy, roleTemplateId, mUUID);
                                // "gid" is stored before the invitation try block, so it is
                                // present on both the success and invitation-failed paths. Unlike
                                // the newer presenter, no "uris" entry is stored.
                                map.put("gid", group.getGid());
                                try {
                                    Invitation invitation = group.createDefaultInvitation("");
                                    // Stored before sending, so a failure in sendInvitation still
                                    // leaves "invitation" set; the stored "exception" decides the path.
                                    map.put("invitation", invitation);
                                    GroupInvitationHelper.sendInvitation(IMGlobalVariable.getContext(), group, invitation, uris);
                                } catch (Exception e) {
                                    map.put("exception", e);
                                }
                                subscriber.onNext(map);
                                subscriber.onCompleted();

                            } else {
                                // The uris become members directly, and the map holds only "gid".
                                group = _IMManager.instance.getMyGroups().createGroup(name, introduction, groupPrivacy, uris, policy, roleTemplateId, mUUID);
                                map.put("gid", group.getGid());
                                subscriber.onNext(map);
                                subscriber.onCompleted();
                            }
                        } catch (Exception e) {
                            // A creation failure ends the stream with onError, which leads to
                            // createOldGroupFailed.
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    }
                });
            }

        }).subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissPending();
                            mView.createOldGroupFailed(e);
                        }
                    }

                    @Override
                    public void onNext(Map<String, Object> map) {
                        if (mView != null) {
                            mView.dismissPending();
                            // "exception" is present only when creating or sending the invitation
                            // threw. That case takes the invitation-failed callback.
                            if (map.get("exception") != null) {
                                mView.createOldGroupSuccessWithInvitationFailed(map);
                            } else {
                                mView.createOldGroupSuccess(map);
                            }
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        // Cancelling here keeps late results from reaching a destroyed view.
        if (mCreateOldGroupSubscription != null && !mCreateOldGroupSubscription.isUnsubscribed()) {
            mCreateOldGroupSubscription.unsubscribe();
        }
        // After this, every callback's null check skips the view.
        mView = null;
    }

}
