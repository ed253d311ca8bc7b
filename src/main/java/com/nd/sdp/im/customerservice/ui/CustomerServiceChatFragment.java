/*
 * Runs a customer-service chat screen on top of the group chat fragment. initPresenter installs a
 * CustomerServiceChatPresenter chosen by the "origin" argument. onActivityCreated adds a hint bar
 * above the message list and then asks the presenter for the service status. The presenter's
 * callbacks show or hide the bar's "switch to human" link, show error toasts, or close the screen.
 * Loading is shown with a single reused progress dialog.
 */
package com.nd.sdp.im.customerservice.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.yhxy.R;
import com.nd.module_im.common.utils.ImMaterialDialogUtil;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.im.fragment.group.ChatFragment_Group;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.sdp.im.customerservice.util.ToastUtil;
import com.nd.sdp.im.customerservice.sdk.AppServiceStatus;
import com.nd.sdp.im.customerservice.sdk.ServiceType;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 类描述：客服聊天页面
 */
@Keep
public class CustomerServiceChatFragment extends ChatFragment_Group implements View.OnClickListener, ICustomerServiceChatPresenter.IView {
    /**
     * Argument key read in initPresenter; ORIGIN_DEFAULT and ORIGIN_BUSINESS are its declared
     * values.
     */
    public static final String ORIGIN = "origin";// 来源
    public static final String ORIGIN_DEFAULT = "default";
    public static final String ORIGIN_BUSINESS = "business";// 业务
    // 引导转人工相关
    private ViewGroup mLlLink = null;
    private TextView mTvLink = null;
    private TextView mTVInfo = null;
    private MaterialDialog mMaterialDialog;

    @Override
    protected void initPresenter() {
        Bundle args = getArguments();
        String origin = args.getString(CustomerServiceChatFragment.ORIGIN);
        // The origin string, possibly null when the argument is absent, selects the provider
        // passed to the presenter.
        mGroupPresenter = new CustomerServiceChatPresenter(CustomerServiceChatPresenter.createProvider(origin));
        mGroupPresenter.onViewAttached(this);
        // The same presenter also serves as the base chat presenter, so group-chat and
        // customer-service calls go to one object.
        mChatPresenter = mGroupPresenter;
    }

    @Override
    public void initAdapter(List<ISDPMessage> data, IConversation conversation) {
        super.initAdapter(data, conversation);
        // 客服：头像点击不做处理
        mAdapter.setHeadClickListener(new BaseChatItemViewHelper.HeadClickListener() {
            @Override
            public void onClick(View v, ISDPMessage msg) {

            }
        });
    }

    private void initSwitchView(Bundle savedInstanceState) {
        LayoutInflater mInflater = getLayoutInflater(savedInstanceState);
        // With a non-null root, inflate attaches the hint layout to mRlContent. The bar starts
        // GONE until the service status decides.
        mInflater.inflate(R.layout.im_aiservice_layout_hint, mRlContent);
        mLlLink = (ViewGroup) mRlContent.findViewById(R.id.ll_customer_service_hint);
        mTVInfo = (TextView) mLlLink.findViewById(R.id.tv_customer_info);
        mTvLink = (TextView) mLlLink.findViewById(R.id.tv_customer_service_link);
        mTvLink.setOnClickListener(this);
        mLlLink.setVisibility(View.GONE);
        // 编辑栏提示
        mBottomView.getEditText().setHint(getString(R.string.im_customer_service_edit_hint));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initSwitchView(savedInstanceState);
        // The message list is anchored below the hint bar, which only works because initSwitchView
        // has already inflated that view id.
        RelativeLayout.LayoutParams rvMessagesLp = (RelativeLayout.LayoutParams) mRvMessages.getLayoutParams();
        rvMessagesLp.addRule(RelativeLayout.BELOW, R.id.ll_customer_service_hint);
        mRvMessages.setLayoutParams(rvMessagesLp);
        // 获取客服信息
        ((ICustomerServiceChatPresenter) mGroupPresenter).loadCustomerServiceInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_customer_service_link:
                ((ICustomerServiceChatPresenter) mGroupPresenter).switchToCustomerService();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadCustomerServiceSuccess(AppServiceStatus statusInfo) {
        // Three outcomes: a human session hides the link; an AI session shows it only if human
        // service both exists and is enabled; any other combination hides it.
        if (statusInfo.getCurServiceType() == ServiceType.Human.getValue()) {// 当前会话：人工
            mLlLink.setVisibility(View.GONE);
        } else if (statusInfo.getCurServiceType() == ServiceType.AI.getValue()
                && statusInfo.isHumanServiceExist()
                && statusInfo.isHumanEnabled()) {// 当前会话：AI && 人工存在 && 能转人工
            mTVInfo.setText(R.string.im_customer_service_link_prefix);
            mTvLink.setText(R.string.im_customer_service_link_desc);
            mLlLink.setVisibility(View.VISIBLE);
        } else {
            mLlLink.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadCustomerServiceError(Throwable e) {
        // getActivity is null once the fragment is detached, so a late error is ignored. Otherwise
        // the screen shows the message and closes.
        if (getActivity() != null) {
            String msg = GroupExceptionUtil.getExceptionMessage(e, R.string.im_customer_service_loading_failed);
            ToastUtil.showToast(getActivity(), msg);
            getActivity().finish();
        }
    }

    @Override
    public void onSwitchToCustomerServiceSuccess() {
        // After a successful switch the session is no longer AI, so the link is hidden.
        if (mLlLink.getVisibility() != View.GONE) {
            mLlLink.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSwitchToCustomerServiceFailed(Throwable e) {
        String msg = GroupExceptionUtil.getExceptionMessage(e, R.string.im_customer_service_switching_failed);
        ToastUtil.showToast(getActivity(), msg);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed after the base teardown, and any progress dialog still
        // showing is cancelled.
        mGroupPresenter.onDestroy();
        hideLoading();
    }

    @Override
    public void showLoading() {
        // The dialog is created once and reused; later calls only show it again if it is not
        // already showing.
        hideLoading();
        if (mMaterialDialog == null) {
            mMaterialDialog = ImMaterialDialogUtil
                    .createMaterialProgressDialog(getActivity(), null, getString(R.string.im_customer_service_loading));
        }
        if (!mMaterialDialog.isShowing()) {
            mMaterialDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mMaterialDialog != null && mMaterialDialog.isShowing()) {
            mMaterialDialog.cancel();
        }
    }

    @Override
    public Context getContext() {
        // Returns the hosting activity, which is null while the fragment is detached.
        return this.getActivity();
    }
}
