/*
 * Runs a group join request off the main thread and reports back through JoinGroupCallback on the
 * main thread. The callback's pending state is set before the request and cleared on either
 * outcome. A true result opens the group chat and may finish the calling activity.
 */
package com.nd.module_im.group.join;

import android.app.Activity;
import android.content.Context;

import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Applies to join a group under its join policy; on success opens the group chat.
 */
public class JoinGroupHelper {
    public JoinGroupHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sends the join request (with an optional request message) and reports through the callback;
     * when the group takes the user at once its chat opens, else the request waits for approval.
     */
    public void applyJoinGroup(final Context context, final long gid, final String requestMessage,
                               final JoinGroupCallback callback) {
        // Called synchronously on the caller's thread, before the request is scheduled.
        callback.pending();
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // requestJoinGroup runs on the IM net scheduler; its boolean is emitted once,
                    // and any exception becomes onError instead of escaping.
                    subscriber.onNext(_IMManager.instance.getMyGroups().requestJoinGroup(gid, requestMessage));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Boolean joined) {
                        callback.clearPending();
                        // A false result only clears the pending state: no chat opens and no error
                        // is reported.
                        if (!joined) {
                            return;
                        }
                        // The chat is opened with the gid as contact id, an empty name and
                        // conversation id, and isGroup true.
                        ActivityUtil.goChatActivity(context, String.valueOf(gid), "", "", true);
                        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
                        // The activity is finished only after the chat page is requested, and only
                        // when the callback asks for it and the context unwraps to an activity.
                        if (callback.isFinishAfterJoinSuccess() && activity != null) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.clearPending();
                        callback.onError(e);
                    }
                });
    }

    public interface JoinGroupCallback {
        void pending();

        void clearPending();

        void onError(Throwable throwable);

        boolean isFinishAfterJoinSuccess();
    }
}
