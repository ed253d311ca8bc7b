/*
 * Drives a customer-service group chat whose service mode is AI or human, and swaps the bottom
 * input menu to match that mode. A StatusProvider fetches the conversation's status on the IO
 * scheduler, and the result is delivered on the main thread to set mCurServiceType, rebuild the
 * menu and notify the view. A transfer request or a transfer event from the manager moves the chat
 * to human mode and replaces the provider with the HTTP one. Group-member changes trigger a silent
 * status refresh. The constructor registers two observers that only onDestroy removes, and
 * initConversation must run before any fetch so the provider has a conversation id.
 */
package com.nd.sdp.im.customerservice.ui;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.im.presenter.impl.ChatFragment_GroupPresenter;
import com.nd.module_im.viewInterface.chat.bottom.BottomMenuBuilder;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.customerservice.basicService.CustomerServiceManager;
import com.nd.sdp.im.customerservice.basicService.TransferListener;
import com.nd.sdp.im.customerservice.basicService.cache.CacheService;
import com.nd.sdp.im.customerservice.basicService.db.AppConvDao;
import com.nd.sdp.im.customerservice.basicService.http.CustomerServiceApi;
import com.nd.sdp.im.customerservice.basicService.http.bean.ConversationInfo;
import com.nd.sdp.im.customerservice.sdk.AppServiceStatus;
import com.nd.sdp.im.customerservice.sdk.CachedConversation;
import com.nd.sdp.im.customerservice.sdk.ServiceType;
import com.nd.sdp.im.customerservice.sdk.StatusProvider;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.GroupMemberChangedObserverAdapter;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

@Keep
public class CustomerServiceChatPresenter extends ChatFragment_GroupPresenter implements TransferListener, ICustomerServiceChatPresenter, ICustomerServiceInfoProvider {
    /**
     * Each subscription also acts as an in-flight guard: it is non-null while a request runs, and
     * calls made in that time are ignored. It is cleared in onCompleted, in onError or in
     * onDestroy.
     */
    private Subscription mSubInit = null;
    private Subscription mSubSwitch = null;

    /**
     * Starts as AI until a fetch or a switch sets it. It is written inside the Observable bodies
     * on worker threads and read on the main thread when the menu is built.
     */
    private ServiceType mCurServiceType = ServiceType.AI;
    /**
     * Comes from the constructor and is replaced by an HttpStatusProvider after a successful
     * transfer to a human.
     */
    private StatusProvider mStatusProvider;
    /**
     * Refreshes the status without a loading indicator when members are added to or removed from
     * this chat's group. Events for other groups are ignored; mContactId must parse as a long.
     */
    private IGroupMemberChangedObserver mGroupMemberChangedObserver = new GroupMemberChangedObserverAdapter() {
        @Override
        public void onAddGroupMember(long gid, List<GroupMember> memIds) {
            super.onAddGroupMember(gid, memIds);
            if (gid == Long.parseLong(mContactId)) {
                fetchCurrentServiceStatus(false);
            }
        }

        @Override
        public void onRemoveGroupMember(long gid, List<String> memeIds) {
            super.onRemoveGroupMember(gid, memeIds);
            if (gid == Long.parseLong(mContactId)) {
                fetchCurrentServiceStatus(false);
            }
        }
    };

    /**
     * Registers this presenter with the group-member and transfer sources; onDestroy removes both
     * registrations, so it must be called.
     */
    public CustomerServiceChatPresenter(StatusProvider provider) {
        super(CutomerServiceTopMenuCreator.class, CustomerServiceBottomFunctionCreator.class);
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(mGroupMemberChangedObserver);
        CustomerServiceManager.getInstance().addTransferListener(this);
        mStatusProvider = provider;
    }

    /**
     * Returns without work while a fetch is in flight or before a conversation exists. showLoading
     * also sets the provider's fetch mode, so a user-started load (true) and a member-change
     * refresh (false) can query differently.
     */
    private void fetchCurrentServiceStatus(final boolean showLoading) {
        if (mSubInit == null) {
            if (mConversation == null) {
                return;
            }
            if (showLoading) {
                ((ICustomerServiceChatPresenter.IView) mView).showLoading();
            }

            mSubInit = Observable.create(new Observable.OnSubscribe<AppServiceStatus>() {
                @Override
                public void call(Subscriber<? super AppServiceStatus> subscriber) {
                    try {
                        // A null status from the provider is sent as an error, and so is a status
                        // whose group is not in the local group cache. Either way the view gets
                        // onLoadCustomerServiceError.
                        AppServiceStatus status = mStatusProvider.setFetchMode(showLoading).fetchStatus();
                        if (status == null) {
                            subscriber.onError(new Exception("no status found!!!"));
                            return;
                        }
                        if (MyGroups.getInstance().getLocalGroupByGid(Long.parseLong(mContactId)) == null) {
                            subscriber.onError(new Exception("no group found!!!"));
                            return;
                        }
                        // Only the exact AI value maps to AI; any other type value counts as
                        // human.
                        if (status.getCurServiceType() == ServiceType.AI.getValue()) {
                            mCurServiceType = ServiceType.AI;
                        } else {
                            mCurServiceType = ServiceType.Human;
                        }

                        subscriber.onNext(status);
                        subscriber.onCompleted();
                    } catch (Exception ex) {
                        subscriber.onError(ex);
                    }
                }
            }).subscribeOn(ImComExecutor.getInstance().getIoScheduler()).
                    observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<AppServiceStatus>() {
                        @Override
                        public void onCompleted() {
                            mSubInit = null;
                        }

                        // On failure the menu is still rebuilt from the current mode, which stays
                        // at its last value because it is only set after both checks pass. The
                        // view is therefore never left without input functions.
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            mSubInit = null;
                            if (showLoading) {
                                ((ICustomerServiceChatPresenter.IView) mView).hideLoading();
                            }
                            setBottomFunction(mCurServiceType);
                            ((ICustomerServiceChatPresenter.IView) mView).onLoadCustomerServiceError(e);
                        }

                        @Override
                        public void onNext(AppServiceStatus status) {
                            handleStatus(status);
                        }

                        // Runs before onCompleted, so mSubInit is still set while the view
                        // updates, and a fetch requested from these callbacks is ignored.
                        private void handleStatus(AppServiceStatus status) {
                            if(showLoading){
                                ((ICustomerServiceChatPresenter.IView) mView).hideLoading();
                            }
                            setBottomFunction(mCurServiceType);
                            ((ICustomerServiceChatPresenter.IView) mView).onLoadCustomerServiceSuccess(status);
                        }
                    });
        }
    }

    /**
     * Replaces the whole bottom menu with the AI or the human function list, built fresh on each
     * call.
     */
    private void setBottomFunction(ServiceType currentServiceType) {
        if (currentServiceType == ServiceType.AI) {
            mView.getBottomView().setBottomMenuData(getAIBottomFunction());
        } else {
            mView.getBottomView().setBottomMenuData(getHumanBottomFunction());
        }
    }

    private static CacheService getCacheService() {
        return CustomerServiceManager.getInstance().getCacheService();
    }

    private static AppConvDao getDbService() {
        return CustomerServiceManager.getInstance().getDbService();
    }

    private static CustomerServiceApi getHttpService() {
        return CustomerServiceManager.getInstance().getHttpService();
    }

    /**
     * Adds no group-zone entry to the top menu for customer-service chats.
     */
    @Override
    public void addGroupZoneMenuItem(Menu menu, MenuInflater menuInflater) {
    }

    @Override
    public void loadCustomerServiceInfo() {
        fetchCurrentServiceStatus(true);
    }

    /**
     * Asks the server to move this conversation to a human agent on the network scheduler. On
     * success, later fetches use an HTTP provider keyed by the same conversation id. A switch is
     * ignored while one is in flight or before a conversation exists.
     */
    @Override
    public void switchToCustomerService() {
        if (mSubSwitch == null) {
            if (mConversation == null) {
                return;
            }
            ((ICustomerServiceChatPresenter.IView) mView).showLoading();
            mSubSwitch = Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    try {
                        // An empty conversation id ends the switch with an error before any
                        // network call.
                        String id = "";
                        if (mConversation != null) {
                            id = mConversation.getConversationId();
                        }
                        if (TextUtils.isEmpty(id)) {
                            subscriber.onError(new RuntimeException("status not found"));
                            return;
                        }
                        getHttpService().transferToHuman(id);

                        // The provider is swapped only after transferToHuman returns without
                        // throwing, so a failed transfer keeps the old provider.
                        StatusProvider provider = new HttpStatusProvider();
                        provider.setConversationId(mConversation.getConversationId());
                        mStatusProvider = provider;
                        mCurServiceType = ServiceType.Human;
                        subscriber.onNext(Boolean.TRUE);
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        mCurServiceType = ServiceType.AI;
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(ImComExecutor.getInstance().getNetScheduler()).
                    observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {

                        @Override
                        public void onCompleted() {
                            mSubSwitch = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            mSubSwitch = null;
                            setBottomFunction(mCurServiceType);
                            ((ICustomerServiceChatPresenter.IView) mView).hideLoading();
                            // Two server error codes are turned into localized messages for an
                            // offline agent and for a disabled service. Other DaoExceptions, and
                            // any other throwable, reach the view unchanged.
                            if (e instanceof DaoException && ((DaoException) e).getExtraErrorInfo() != null) {
                                if (((DaoException) e).getExtraErrorInfo().getCode().equals("IMCUSTOM/KF_NOT_ONLINE")) {
                                    ((ICustomerServiceChatPresenter.IView) mView).onSwitchToCustomerServiceFailed(new Throwable(AppFactory.instance().getIApfApplication().getApplicationContext().getString(com.nd.app.factory.yhxy.R.string.im_customer_service_business_error_customer_offline)));

                                } else if (((DaoException) e).getExtraErrorInfo().getCode().equals("IMCUSTOM/KF_NOT_ENABLE")) {
                                    ((ICustomerServiceChatPresenter.IView) mView).onSwitchToCustomerServiceFailed(new Throwable(AppFactory.instance().getIApfApplication().getApplicationContext().getString(com.nd.app.factory.yhxy.R.string.im_customer_service_business_error_customer_disable)));

                                } else {
                                    ((ICustomerServiceChatPresenter.IView) mView).onSwitchToCustomerServiceFailed(e);
                                }
                            } else {
                                ((ICustomerServiceChatPresenter.IView) mView).onSwitchToCustomerServiceFailed(e);
                            }
                        }

                        @Override
                        public void onNext(Boolean b) {
                            handleResult(b);
                        }

                        // Shows the human menu, since mCurServiceType was set to Human before
                        // onNext.
                        private void handleResult(Boolean b) {
                            ((ICustomerServiceChatPresenter.IView) mView).hideLoading();
                            setBottomFunction(mCurServiceType);
                            ((ICustomerServiceChatPresenter.IView) mView).onSwitchToCustomerServiceSuccess();
                        }
                    });
        }
    }

    @Override
    public ServiceType getCurrentServiceType() {
        return mCurServiceType;
    }

    @Override
    public void initConversation(String contactId) {
        super.initConversation(contactId);
        // The provider is keyed by the group's conversation id. mStatusProvider is the one passed
        // to the constructor, or the HTTP one after a transfer.
        mStatusProvider.setConversationId(mConversation == null ? null : mConversation.getConversationId());
    }

    /**
     * The AI menu has small video, camera, collection, photo, writing and scrawl, but no file or
     * net-disk entry.
     */
    private List<IBottomFunction> getAIBottomFunction() {
        BottomMenuBuilder builder = new BottomMenuBuilder().
                enableSmallVideo().
                enableCamera(mView.getBottomView().getCameraAction()).
                enableCollection().
                enablePhoto();
        builder.enableWriting().enableScrawl();

        return builder.build();
    }

    /**
     * The human menu adds file sending and a net-disk entry bound to the current conversation to
     * the AI set.
     */
    private List<IBottomFunction> getHumanBottomFunction() {
        BottomMenuBuilder builder = new BottomMenuBuilder().
                enableSmallVideo().
                enableCamera(mView.getBottomView().getCameraAction()).
                enableCollection().
                enablePhoto().
                enableFile();
        builder.enableWriting().enableScrawl().enableNetDisk(mConversation).enableCollection();
        return builder.build();
    }

    /**
     * Unsubscribing drops pending callbacks so they cannot reach the view after destroy. Removing
     * both registrations stops member and transfer events for this presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSubInit != null) {
            mSubInit.unsubscribe();
            mSubInit = null;
        }
        if (mSubSwitch != null) {
            mSubSwitch.unsubscribe();
            mSubSwitch = null;
        }
        CustomerServiceManager.getInstance().removeTransferListener(this);
        _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(mGroupMemberChangedObserver);
    }

    /**
     * Acts only when the transferred conversation matches this chat, compared without regard to
     * case. The switch itself is ignored if one is already running.
     */
    @Override
    public void onTransfer(String conversationId) {
        if (mConversation != null && conversationId.equalsIgnoreCase(mConversation.getConversationId())) {
            switchToCustomerService();
        }
    }

    /**
     * Builds a new list from the current mode on each call rather than returning the menu last set
     * on the view.
     */
    @Override
    public List<IBottomFunction> getCurrentBottomFunction() {
        return mCurServiceType == ServiceType.AI ? getAIBottomFunction() : getHumanBottomFunction();
    }

    /**
     * The appKey "business" selects the database-backed provider. Any other key, null included,
     * selects the HTTP provider.
     */
    public static StatusProvider createProvider(String appKey) {
        if (appKey != null && appKey.equals("business")) {
            return new DbStatusProvider();
        }
        return new HttpStatusProvider();
    }

    /**
     * Queries the server with queryStatus when fetchMode is true and with queryStatusSilently when
     * it is false. A DaoException is printed and gives null, which fetchCurrentServiceStatus
     * reports as "no status found".
     */
    static class HttpStatusProvider implements StatusProvider {
        boolean fetchMode = true;
        String conversationId;

        @Override
        public AppServiceStatus fetchStatus() {
            AppServiceStatus status = null;
            try {
                status = fetchMode ? getHttpService().queryStatus(conversationId) : getHttpService().queryStatusSilently(conversationId);
            } catch (DaoException e) {
                e.printStackTrace();
            }
            return status;
        }

        @Override
        public StatusProvider setFetchMode(boolean fetch) {
            this.fetchMode = fetch;
            return this;
        }

        @Override
        public void setConversationId(String conversationId) {
            this.conversationId = conversationId;
        }
    }

    /**
     * Builds the status from the locally cached conversation, copying its app key, ids, human
     * flags and conversation status into a ConversationInfo. It returns null when nothing is
     * cached for the id. The fetch mode has no effect here.
     */
    static class DbStatusProvider implements StatusProvider {

        private String conversationId;

        @Override
        public AppServiceStatus fetchStatus() {
            CachedConversation cachedConversation = getDbService().getConversation(conversationId);
            return cachedConversation != null ? new ConversationInfo.Builder()
                    .setAppKey(cachedConversation.getAppKey())
                    .setConversationId(cachedConversation.getConversationID())
                    .setGroupId(cachedConversation.getGroupID())
                    .setHumanEnable(cachedConversation.getHumanEnable())
                    .setHumanServiceExist(cachedConversation.isHumanServiceExist())
                    .setConvStatus(cachedConversation.getConvStatus())
                    .build() : null;
        }

        @Override
        public StatusProvider setFetchMode(boolean fetch) {
            return this;
        }

        @Override
        public void setConversationId(String conversationId) {
            this.conversationId = conversationId;
        }
    }
}
