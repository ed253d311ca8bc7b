/*
 * Hides the chat input of a group chat and shows a ban notice in its place while the current user
 * is muted, then restores the input when the mute ends. onCreate resolves the group from the
 * launching intent and asks a presenter to check the ban state. The presenter reports back through
 * onGroupBanned or onGroupUnBanned, since this object is its view. Those callbacks read the chat
 * context kept from onCreate and cache the bottom views on first use. onDestroy stops the
 * presenter and clears every reference, so a late callback returns early.
 */
package com.nd.sdp.im.group.banned.ui.group_extend;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.im.extend.interfaces.IGroupChatFragmentLifeCycle;
import com.nd.android.im.extend.interfaces.context.IChatContext;
import com.nd.app.factory.yhxy.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.group.banned.sdk.BannedType;
import com.nd.sdp.im.group.banned.ui.helper.GroupBanTimeHelper;
import com.nd.sdp.im.group.banned.ui.presenter.ISelfGroupBannedPresenter;
import com.nd.sdp.im.group.banned.ui.presenter.impl.PresenterFactory;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.conversation.IMSDKConversationUtils;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 群聊时禁言生命周期管理
 */
@Keep
@Service(IGroupChatFragmentLifeCycle.class)
public class GroupChatFragmentLifeCycle_Banned implements IGroupChatFragmentLifeCycle<IChatContext>, ISelfGroupBannedPresenter.IView {

    /**
     * Container supplied by the chat context that holds the ban notice; it is made visible when
     * the user is banned and hidden when the ban is lifted.
     */
    private LinearLayout mBottomContentLayout = null;
    private View mLlLockBottomView;
    private TextView mTvLockInputTip;
    /**
     * Created only when onCreate resolves a group id, and null otherwise, so onDestroy checks it
     * before quitting.
     */
    private ISelfGroupBannedPresenter mPresenter;
    /**
     * Set in onCreate and cleared in onDestroy; both view callbacks do nothing while it is null.
     */
    private IChatContext mChatContext;

    public GroupChatFragmentLifeCycle_Banned() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(IChatContext pContext) {
        mChatContext = pContext;

        Activity activity = StyleUtils.contextWrapperToActivity(pContext.getContext());
        if (activity == null || activity.getIntent() == null) {
            return;
        }
        // The group is found from the contactId extra first, then from the chatter URI of the
        // conversation named by the conversationId extra; if neither yields a value, no presenter
        // is created.
        String targetUri = activity.getIntent().getStringExtra("contactId");
        if (TextUtils.isEmpty(targetUri)) {
            IConversation conversation = IMSDKConversationUtils
                    .getConversation(activity.getIntent().getStringExtra("conversationId"));
            targetUri = conversation == null ? null : conversation.getChatterURI();
        }
        if (TextUtils.isEmpty(targetUri)) {
            return;
        }

        // The URI string is parsed to a long and used as the group id for the presenter.
        mPresenter = PresenterFactory.getSelfGroupBannedPresenter(this, StringUtils.getLong(targetUri));
        mPresenter.checkGroupBanned(activity.getApplicationContext());

    }

    @Override
    public void onStart(IChatContext pContext) {

    }

    @Override
    public void onResume(IChatContext pContext) {
    }

    @Override
    public void onPause(IChatContext pContext) {

    }

    @Override
    public void onStop(IChatContext pContext) {

    }

    @Override
    public void onFinish(IChatContext pContext) {

    }

    @Override
    public void onDestroy(IChatContext pContext) {
        // The presenter is told to quit and then dropped, and mChatContext is cleared so any
        // callback still arriving returns at its null check.
        if(mPresenter != null){
            mPresenter.quit();
            mPresenter = null;
        }
        mChatContext = null;
        mLlLockBottomView = null;
        mTvLockInputTip = null;
        mBottomContentLayout = null;
    }

    @Override
    public void onActivityCreated(IChatContext pContext) {
    }

    @Override
    public void onGroupBanned(BannedType bannedType, long bannedTime) {
        if(mChatContext == null){
            return;
        }
        // Hides the normal input bar. The lock view is looked up in the activity first and
        // inflated into the bottom content only if it is absent.
        mChatContext.showChatBottomView(false);
        if (mBottomContentLayout == null) {
            mBottomContentLayout = mChatContext.getBottomContent();
        }
        Activity activity = StyleUtils.contextWrapperToActivity(mChatContext.getContext());
        if (mLlLockBottomView == null && activity != null) {
            mLlLockBottomView = activity.findViewById(R.id.ll_chat_bottom_view_lock);
        }

        if(mLlLockBottomView == null){
            // Inflating with a root attaches the layout to that root and returns the root, so the
            // cached lock view becomes the bottom content layout and tv_tip is searched inside it.
            mLlLockBottomView = LayoutInflater.from(activity).inflate(R.layout.im_layout_group_banned_input_tip, mBottomContentLayout);
        }

        if(mTvLockInputTip == null){
            mTvLockInputTip = (TextView) mLlLockBottomView.findViewById(R.id.tv_tip);
        }
        // A BlackList ban of -1 (the FOREVER value in GroupBanTimeHelper) shows a permanent
        // notice. Any other time is treated as remaining milliseconds, so 90,000 reads as 1
        // minute. Every other ban type shows the whole-group notice.
        if(bannedType == BannedType.BlackList){
            if(bannedTime == -1){
                mTvLockInputTip.setText(R.string.im_group_you_have_been_banned);
            } else {
                Context context = mTvLockInputTip.getContext();
                String string = context.getString(R.string.im_group_you_have_been_banned_unbanned_after,
                        GroupBanTimeHelper.getRestBanTimeString(context, bannedTime));
                mTvLockInputTip.setText(string);
            }
        } else {
            mTvLockInputTip.setText(R.string.im_group_all_have_been_banned);
        }
        mBottomContentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGroupUnBanned() {
        if(mChatContext == null){
            return;
        }
        mChatContext.showChatBottomView(true);
        // Guarded because an unban can arrive before any ban has set the layout reference.
        if(mBottomContentLayout!=null){
            mBottomContentLayout.setVisibility(View.GONE);
        }
    }
}
