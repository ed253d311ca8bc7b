package com.nd.module_im.im.presenter.impl;

import android.view.Menu;
import android.view.MenuInflater;

import com.nd.module_im.im.fragment.group.ChatFragment_Group;
import com.nd.module_im.viewInterface.chat.bottom.IBottomFunctionCreator;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * Presenter of a group chat screen: finds the group's conversation and gives the screen its first
 * bottom menu from the bottom-function creator (none without one). The top-menu creator is for
 * the options menu, which this build does not show.
 */
public class ChatFragment_GroupPresenter {
    protected IConversation mConversation;
    protected String mContactId;
    protected ChatFragment_Group mView;
    private final Class<?> mBottomFunctionCreator;

    public ChatFragment_GroupPresenter(Class<?> topMenuCreator, Class<?> bottomFunctionCreator) {
        mBottomFunctionCreator = bottomFunctionCreator;
    }

    public void onViewAttached(ChatFragment_Group view) {
        mView = view;
    }

    /** The contact id is the group's gid; a group not kept locally leaves no conversation. */
    public void initConversation(String contactId) {
        mContactId = contactId;
        Group group = MyGroups.getInstance().getLocalGroupByGid(Long.parseLong(contactId));
        mConversation = group == null ? null : _IMManager.instance.getConversation(contactId, EntityGroupType.GROUP);
        if (mBottomFunctionCreator == null) {
            return;
        }
        try {
            mView.getBottomView().setBottomMenuData(
                    ((IBottomFunctionCreator) mBottomFunctionCreator.newInstance()).create(this));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public IConversation getConversation() {
        return mConversation;
    }

    public void addGroupZoneMenuItem(Menu menu, MenuInflater menuInflater) {
    }

    public void onDestroy() {
        mView = null;
    }
}
