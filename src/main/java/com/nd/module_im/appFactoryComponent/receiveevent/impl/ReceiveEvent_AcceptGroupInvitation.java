/*
 * Handles the app-factory event for accepting an invitation into a group. The incoming map
 * supplies a gid and a type. Type 0 applies to join through JoinGroupHelper, and type 1 accepts
 * directly through AcceptInvitationPresenter. Both paths show a progress dialog while a request is
 * pending. Both treat a member-duplicate server error by opening the group chat and finishing the
 * host activity; other failures end in a toast. The direct path also opens the chat after a
 * successful accept.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.app.factory.yhxy.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ImMaterialDialogUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.join.JoinGroupHelper;
import com.nd.module_im.group.presenter.IAcceptInvitationPresenter;
import com.nd.module_im.group.presenter.impl.AcceptInvitationPresenter;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.group.GroupException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ReceiveEvent_AcceptGroupInvitation extends ReceiveEvent_Base {
    private static final String EVENT_ACCEPT_INVITATION = "im_event_accept_group_invitation";
    private static final String DISPOSE_ACCEPT_INVITATION = "acceptInvitation";

    private static final String KEY_GID = "gid";
    private static final String KEY_TYPE = "type";

    /**
     * Values of the type parameter. 0 routes to the join-policy path and 1 to the direct-accept
     * path; any other value is only logged.
     */
    private static final String NEED_JOIN_POLICY = "0";
    private static final String NO_NEED_JOIN_POLICY = "1";

    public ReceiveEvent_AcceptGroupInvitation() {
        super(EVENT_ACCEPT_INVITATION, DISPOSE_ACCEPT_INVITATION, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable onRecieveEvent(final Context context, MapScriptable mapScriptable) {
        // String.valueOf turns a missing key into the text "null", so the emptiness check below
        // only rejects empty strings. For example, an absent type becomes "null", matches neither
        // constant, and is logged as an error type.
        final String gid = String.valueOf(mapScriptable.get(KEY_GID));
        final String type = String.valueOf(mapScriptable.get(KEY_TYPE));
        if (TextUtils.isEmpty(gid) || TextUtils.isEmpty(type)) {
            Logger.e("ReceiveEvent_AcceptGroupInvitation", gid + "　" + type);
        } else {
            // The Observable is subscribed on the Android main thread, so the toasts, dialogs and
            // chat launch it triggers run on the UI thread.
            Observable.create(new Observable.OnSubscribe<Pair<String, String>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super Pair<String, String>> subscriber) {
                    // With no network only a toast is shown, and the subscriber is not completed.
                    // Completion happens only after the type has been dispatched.
                    if (!NetWorkUtils.isNetworkAvaiable(context)) {
                        ToastUtils.display(context, R.string.im_chat_network_invalid);
                    } else {
                        if (type.equals(NEED_JOIN_POLICY)) {
                            acceptWithJoinPolicy(context, gid);
                        } else if (type.equals(NO_NEED_JOIN_POLICY)) {
                            acceptWithoutJoinPolicy(context, gid);
                        } else {
                            Logger.e("ReceiveEvent_AcceptGroupInvitation", "error type" + type);
                        }
                        subscriber.onCompleted();
                    }
                }
            })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Pair<String, String>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Pair<String, String> stringStringPair) {

                        }
                    });
        }

        // Always returns null; the outcome shows only through toasts, dialogs and navigation.
        return null;
    }

    private void acceptWithJoinPolicy(final Context context, final String gid) {
        // Long.parseLong throws NumberFormatException for a non-numeric gid, such as the text
        // "null" from an absent key.
        new JoinGroupHelper().applyJoinGroup(context, Long.parseLong(gid), null, new JoinGroupHelper.JoinGroupCallback() {
            // Holds the dialog from pending until clearPending, and is passed back into
            // showProgressDialog as the current dialog.
            private ProgressDialog mProgressDialog;

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void pending() {
                // Any exception from building or showing the dialog is printed, and the join
                // request goes on without a dialog.
                try {
                    mProgressDialog = ActivityUtil.showProgressDialog(StyleUtils.contextThemeWrapperToActivity(context), mProgressDialog, "",
                            context.getString(R.string.im_chat_requesting_now));
                    mProgressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void clearPending() {
                ImMaterialDialogUtil.dismissDialog(mProgressDialog);
            }

            @Override
            public void onError(Throwable throwable) {
                if (null != throwable) {
                    Logger.w("ReceiveEvent_AcceptGroupInvitation", "acceptWithJoinPolicy onError msg=" + throwable.getMessage());
                }
                // The error is unwrapped from GroupException and then from DaoException, to reach
                // the ResourceException that carries the server's error code.
                if (throwable instanceof GroupException) {
                    throwable = ((GroupException) throwable).getCause();
                }
                if (throwable instanceof DaoException) {
                    throwable = throwable.getCause();
                }

                if (throwable instanceof ResourceException) {
                    ResourceException resourceException = (ResourceException) throwable;
                    if (resourceException.getExtraErrorInfo() != null) {
                        // This code is handled like success: the group chat opens, the activity
                        // finishes, and the failure toast is skipped.
                        if ("IMG/MEMBER_DUPLICATE".equals(resourceException.getExtraErrorInfo().getCode())) {
                            gotoChat(context, String.valueOf(gid));
                            return;
                        }
                    }
                }
                ToastUtils.display(context, R.string.im_chat_apply_join_group_failed);
            }

            @Override
            public boolean isFinishAfterJoinSuccess() {
                return true;
            }
        });
    }

    private void acceptWithoutJoinPolicy(final Context context, final String gid) {
        // The anonymous view receives the presenter's callbacks. The trailing accept(gid) call
        // starts the request after the view is wired up.
        new AcceptInvitationPresenter(new IAcceptInvitationPresenter.IView() {
            private ProgressDialog mProgressDialog;

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onAcceptSuccess() {
                ToastUtils.display(context, R.string.im_chat_join_success);
                gotoChat(context, String.valueOf(gid));
            }

            @Override
            public void onAcceptFaild(Throwable t) {
                // Same unwrapping and duplicate-member handling as the join path. Any other
                // failure shows the accept-failed toast.
                if (t instanceof GroupException) {
                    t = ((GroupException) t).getCause();
                }
                if (t instanceof DaoException) {
                    t = t.getCause();
                }

                if (t instanceof ResourceException) {
                    ResourceException resourceException = (ResourceException) t;
                    if (resourceException.getExtraErrorInfo() != null) {
                        if ("IMG/MEMBER_DUPLICATE".equals(resourceException.getExtraErrorInfo().getCode())) {
                            gotoChat(context, String.valueOf(gid));
                            return;
                        }
                    }
                }
                ToastUtils.display(context, R.string.im_chat_accept_invitation_faild);
            }

            @Override
            public void acceptPending() {
                try {
                    mProgressDialog = ActivityUtil.showProgressDialog(StyleUtils.contextThemeWrapperToActivity(context), mProgressDialog, "",
                            context.getString(R.string.im_chat_requesting_now));
                    mProgressDialog.show();
                } catch (Exception e) {
                    Logger.w(ReceiveEvent_AcceptGroupInvitation.class, "acceptPending fail error=" + e.getMessage());
                }
            }

            @Override
            public void clearAcceptPending() {
                // Setting the field to null after dismissing means a second clear call does
                // nothing. Failures are logged rather than thrown.
                if (mProgressDialog != null) {
                    try {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    } catch (Exception e) {
                        Logger.w(ReceiveEvent_AcceptGroupInvitation.class, "clearAcceptPending fail error=" + e.getMessage());
                    }
                }
            }

        }).accept(gid);
    }

    /**
     * Opens the group chat for groupId, then finishes the Activity behind the context if it
     * unwraps to one. A context that is not an Activity leaves nothing to finish.
     */
    private void gotoChat(Context context, String groupId) {
        ActivityUtil.goChatActivity(context, groupId, "", "", true);
        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        if (activity != null) {
            activity.finish();
        }
    }
}
