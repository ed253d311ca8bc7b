package com.nd.module_im.im.fragment.group;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.module_im.im.adapter.ChatMessageAdapter;
import com.nd.module_im.im.presenter.impl.ChatFragment_GroupPresenter;
import com.nd.module_im.viewInterface.chat.bottom.ChatBottomView;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A group chat screen (written by mod-cs until mod-im's chat UI lands): the message list above the
 * input bar. Argument "contactId" is the group's gid. A subclass makes the presenter.
 */
public abstract class ChatFragment_Group extends Fragment {
    protected ChatFragment_GroupPresenter mGroupPresenter;
    protected ChatFragment_GroupPresenter mChatPresenter;
    protected ChatMessageAdapter mAdapter;
    protected RelativeLayout mRlContent;
    protected ChatBottomView mBottomView;
    protected RecyclerView mRvMessages;

    protected abstract void initPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        mRlContent = new RelativeLayout(getActivity());
        mRvMessages = new RecyclerView(getActivity());
        mRvMessages.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRlContent.addView(mRvMessages, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mBottomView = new ChatBottomView(getActivity());
        root.addView(mRlContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(mBottomView);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPresenter();
        mChatPresenter.initConversation(getArguments().getString("contactId"));
        initAdapter(new ArrayList<ISDPMessage>(), mChatPresenter.getConversation());
    }

    public void initAdapter(List<ISDPMessage> data, IConversation conversation) {
        mAdapter = new ChatMessageAdapter(data);
        mRvMessages.setAdapter(mAdapter);
    }

    public ChatBottomView getBottomView() {
        return mBottomView;
    }
}
