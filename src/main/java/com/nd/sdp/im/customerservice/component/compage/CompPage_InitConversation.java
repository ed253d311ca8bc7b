/*
 * Opens the customer-service chat for an app key. goPage reads app_key (or appkey), an optional
 * biz_id and category from the page URI; category 1 opens the business list instead. Otherwise it
 * shows a loading dialog and works on the network scheduler: it fetches the service status, finds
 * or downloads the service group, and stores the conversation in the DAO and the cache. The group
 * is then emitted on the main thread, where the group chat opens. pendingSubscription lets one
 * request run at a time, and errors end in a toast.
 */
package com.nd.sdp.im.customerservice.component.compage;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.app.factory.yhxy.R;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.customerservice.CServiceGroupModel;
import com.nd.sdp.im.customerservice.util.ToastUtil;
import com.nd.sdp.im.customerservice.basicService.db.AppConvEntity;
import com.nd.sdp.im.customerservice.sdk.AppServiceStatus;
import com.nd.sdp.im.customerservice.sdk.CachedConversation;
import com.nd.sdp.im.customerservice.ui.business.BusinessListActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CompPage_InitConversation extends CompPage_Base {
    /**
     * Non-null while a request is running. It is set when goPage subscribes and cleared in
     * onCompleted or onError, so a second goPage in between returns at once.
     */
    private Subscription pendingSubscription = null;

    public CompPage_InitConversation() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return "init";
    }

    @Override
    public void goPage(final Context context, PageUri pageUri) {
        Map<String, String> args = pageUri.getParam();
        if (args == null) {
            Log.e("CustomerService", "param is null");
            return;
        }

        String key = "app_key";

        String appkey = args.get(key);
        if (TextUtils.isEmpty(appkey)) {
            // Both spellings are accepted; app_key takes precedence when it is non-empty.
            appkey = args.get("appkey");
        }

        if (TextUtils.isEmpty(appkey)) {
            Log.e("CustomerService", "app key is empty");
            return;
        }

        long bizId = 0;
        String bizIdStr = args.get("biz_id");
        // A missing or empty biz_id leaves 0. A non-numeric value makes Long.valueOf throw
        // NumberFormatException out of goPage.
        if (bizIdStr != null && !bizIdStr.isEmpty()) {
            bizId = Long.valueOf(bizIdStr);
        }

        // category=1 skips the pending check and the loading dialog and goes straight to the
        // business list for this app key.
        if (args.containsKey("category") && "1".equals(args.get("category"))) {
            openBusinessList(context, appkey);
            return;
        }

        if (pendingSubscription != null) {
            return;
        }

        showLoading(context);

        final String capturedAppKey = appkey;
        final long capturedBizId = bizId;
        pendingSubscription = Observable.create(new Observable.OnSubscribe<Group>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Group> subscriber) {
                fetchGroup(subscriber);
            }

            public void fetchGroup(Subscriber<? super Group> subscriber) {
                try {
                    // Runs on the network scheduler. A null status becomes an error rather than
                    // being emitted.
                    AppServiceStatus status = getCustomerServiceApi().fetchAppServiceStatus(capturedAppKey, capturedBizId);

                    if (status == null) {
                        subscriber.onError(new Exception("Fetch AI Customer Service App Status from server return null"));
                    } else {
                        // Looks for the group locally first, then fetches it from the network,
                        // which also saves it locally.
                        Group group = MyGroups.getInstance().getLocalGroupByGid(status.getGroupID());
                        if (group == null) {
                            group = MyGroups.getInstance().getMyGroupFromNetAndSaveLocal(status.getGroupID());
                        }

                        if (group == null) {
                            subscriber.onError(new Exception("Group Not Found"));
                        } else {
                            if (_IMManager.instance.getConversation(group.getConvid()) == null) {
                                _IMManager.instance.getConversation(group.getConvid());
                            }
                            AppConvEntity conversation = new AppConvEntity(status.getAppKey(), status.getConversationID(),
                                    status.getGroupID(), status.isHumanServiceExist(), status.getServiceUri(),
                                    status.isAIEnabled(), status.isHumanEnabled(), status.getCurServiceType());
                            // The fresh status is saved to the DAO under the app key the server
                            // returned.
                            getAppConvDao().saveConversation(status.getAppKey(), conversation);
                            // The cache is keyed by the app key from the URI. An existing cached
                            // entry wins and its group ID is used; otherwise the new entity is
                            // cached and used.
                            CachedConversation cache = getConvManager().getConversation(capturedAppKey);
                            if (cache != null) {
                                loadGroup(cache, subscriber);
                            } else {
                                getConvManager().addConversation(conversation);
                                loadGroup(conversation, subscriber);
                            }
                        }
                    }
                } catch (Exception t) {
                    Throwable error = t;
                    Throwable exception = null;
                    // The server codes for a user who is a customer-service agent, and for no
                    // agent online, become localized messages. Any other exception is passed on
                    // unchanged.
                    if (t instanceof DaoException && ((DaoException) t).getExtraErrorInfo() != null) {
                        if (((DaoException) t).getExtraErrorInfo().getCode().equals("IMCUSTOM/USER_IS_KF")) {
                            exception = new Throwable(context.getString(R.string.im_customer_service_business_error_user_customer));

                        } else if (((DaoException) t).getExtraErrorInfo().getCode().equals("IMCUSTOM/KF_NOT_ONLINE")) {
                            exception = new Throwable(context.getString(R.string.im_customer_service_business_error_customer_offline));
                        }
                    }
                    if (exception != null) {
                        error = exception;
                    }
                    subscriber.onError(error);
                }
            }

        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Group>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
                // Clearing here and in onError lets goPage start the next request.
                pendingSubscription = null;
            }

            @Override
            public void onError(Throwable t) {
                pendingSubscription = null;

                ThrowableExtension.printStackTrace(t);
                dismissLoading();
                // GroupExceptionUtil turns the error into text, given the init-failed string
                // resource.
                String errorMessage = GroupExceptionUtil.getExceptionMessage(t, R.string.im_customer_service_init_conversation_failed);

                ToastUtil.showToast(context, errorMessage);
            }

            @Override
            public void onNext(Group group) {
                enterGroup(group);
            }

            public void enterGroup(Group group) {
                // Runs on the main thread; the loading dialog closes before the chat opens.
                dismissLoading();
                if (group != null) {
                    enterGroupChat(context, group);
                }
            }
        });
    }

    private static void openBusinessList(Context ctx, String appKey) {
        Intent intent = new Intent(ctx, BusinessListActivity.class);
        // Passes the app key under the same name the URI uses.
        intent.putExtra("app_key", appKey);

        ctx.startActivity(intent);
    }

    /**
     * Resolves the group from the cached conversation's group ID with the same local-then-network
     * lookup. The stream then ends with one onNext and onCompleted, or with onError when no group
     * is found.
     */
    private void loadGroup(@NonNull CachedConversation cache, @NonNull Subscriber<? super Group> subscriber) throws Exception {
        Group group = MyGroups.getInstance().getLocalGroupByGid(cache.getGroupID());
        if (group == null) {
            group = MyGroups.getInstance().getMyGroupFromNetAndSaveLocal(cache.getGroupID());
        }

        if (group == null) {
            subscriber.onError(new Exception("Group Not Found"));
        } else {
            if (_IMManager.instance.getConversation(group.getConvid()) == null) {
                _IMManager.instance.getConversation(group.getConvid());
            }

            subscriber.onNext(group);
            subscriber.onCompleted();
        }
    }

    /**
     * Routes through the app factory with a URL that names this handler's "init" page. For
     * example, appKey "abc" and bizId 5 give IM_CMP_BASE followed by init?app_key=abc&biz_id=5.
     */
    public static void jumpIntoService(Context context, String appKey, long bizId) {
        String url = IM_CMP_BASE + "init?app_key=" + appKey + "&biz_id=" + bizId;
        AppFactory.instance().getIApfPage().goPage(context, url);
    }

    private void enterGroupChat(@NonNull Context context, @NonNull Group group) {
        // Wraps the group in CServiceGroupModel and opens the chat screen from the given context.
        CServiceGroupModel model = new CServiceGroupModel(group);
        model.enterChatUI(context);
    }
}
