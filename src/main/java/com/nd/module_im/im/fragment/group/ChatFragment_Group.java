/*
 * Shows a group conversation's recent messages and keeps them current. onActivityCreated creates
 * the presenter, resolves the conversation from the contactId argument and fills the list. Only
 * then does it register the message observer, which posts each sent or received message to the
 * main thread and rebuilds the adapter when the message belongs to this conversation. Life-cycle
 * plug-ins are collected in onCreate and called in each later phase, receiving this fragment as
 * their chat context. The layout is a vertical stack: the message list in the remaining height,
 * the input bar, then a hidden slot.
 */
package com.nd.module_im.im.fragment.group;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.android.coresdk.common.DefaultMessageObserver;
import com.nd.android.coresdk.common.ICommonObserver;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.im.extend.interfaces.IGroupChatFragmentLifeCycle;
import com.nd.android.im.extend.interfaces.context.IChatContext;
import com.nd.module_im.im.adapter.ChatMessageAdapter;
import com.nd.module_im.im.presenter.impl.ChatFragment_GroupPresenter;
import com.nd.module_im.viewInterface.chat.bottom.ChatBottomView;
import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A group chat screen: the conversation's latest messages (kept current as messages come and go
 * out) above the input bar, and below it a slot that plug-ins fill. Argument "contactId" is the
 * group's gid. The service loader's IGroupChatFragmentLifeCycle plug-ins are told of its life
 * cycle. A subclass may make its own presenter.
 */
public class ChatFragment_Group extends Fragment implements IChatContext {
    private static final int MESSAGE_COUNT = 50;

    protected ChatFragment_GroupPresenter mGroupPresenter;
    protected ChatFragment_GroupPresenter mChatPresenter;
    protected ChatMessageAdapter mAdapter;
    protected RelativeLayout mRlContent;
    protected ChatBottomView mBottomView;
    protected RecyclerView mRvMessages;
    private LinearLayout mBottomContent;
    /**
     * Filled once in onCreate. Later phases iterate this list instead of asking the service loader
     * again, so every phase reaches the same plug-in instances.
     */
    private final List<IGroupChatFragmentLifeCycle<IChatContext>> mLifeCycles = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ICommonObserver mMessageObserver = new DefaultMessageObserver() {
        @Override
        public void onMessageSend(IMessage pMessage) {
            // The user's own outgoing messages take the same path as incoming ones.
            onMessageReceived(pMessage);
        }

        @Override
        public void onMessageReceived(final IMessage pMessage) {
            // Posting to the main looper runs the list and view update on the UI thread, whichever
            // thread the dispatcher calls from.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The conversation is null when the group is not kept locally, and then the
                    // message is ignored.
                    IConversation conversation = mChatPresenter == null ? null : mChatPresenter.getConversation();
                    if (mAdapter != null && conversation != null
                            && conversation.getConversationId().equals(pMessage.getConversationId())) {
                        // a received batch is told before it is saved: the message itself is shown meanwhile
                        List<ISDPMessage> messages = getMessages(conversation);
                        // contains relies on the message's equals. Without this check, a message
                        // that is already saved would appear twice.
                        if (!messages.contains(pMessage)) {
                            messages.add((ISDPMessage) pMessage);
                        }
                        // Every matching message builds a new adapter instead of notifying an
                        // insertion, so the whole list is redrawn.
                        initAdapter(messages, conversation);
                    }
                }
            });
        }
    };

    /** The plain group chat's presenter, without a bottom menu. */
    protected void initPresenter() {
        // Both fields point to the same presenter. The rest of the fragment reads only
        // mChatPresenter, so a subclass that overrides this method must set it. The null creators
        // mean no top menu and no bottom menu.
        mGroupPresenter = new ChatFragment_GroupPresenter(null, null);
        mGroupPresenter.onViewAttached(this);
        mChatPresenter = mGroupPresenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (IGroupChatFragmentLifeCycle lifeCycle : ServiceLoaderUtils.getFromServiceLoader(IGroupChatFragmentLifeCycle.class)) {
            mLifeCycles.add(lifeCycle);
            lifeCycle.onCreate(this);
        }
    }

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
        mBottomContent = new LinearLayout(getActivity());
        // Starts hidden; other code reaches it through getBottomContent.
        mBottomContent.setVisibility(View.GONE);
        // Zero height with weight 1 lets the message area take whatever height the input bar and
        // the slot leave.
        root.addView(mRlContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(mBottomView);
        root.addView(mBottomContent);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPresenter();
        // Needs the presenter from initPresenter and the contactId argument set by the hosting
        // activity. Any bottom menu is set here, after onCreateView has built mBottomView.
        mChatPresenter.initConversation(getArguments().getString("contactId"));
        initAdapter(getMessages(mChatPresenter.getConversation()), mChatPresenter.getConversation());
        // Registered after the first fill, so the observer always finds an adapter. It is removed
        // again in onDestroy.
        MessageDispatcher.instance.addIMObserver(mMessageObserver);
        for (IGroupChatFragmentLifeCycle<IChatContext> lifeCycle : mLifeCycles) {
            lifeCycle.onActivityCreated(this);
        }
    }

    /** The conversation's latest messages kept by the IM core, oldest first. */
    private static List<ISDPMessage> getMessages(IConversation conversation) {
        // Asks for up to MESSAGE_COUNT (50) messages and inserts each at index 0, which reverses
        // the returned order: C, B, A becomes A, B, C. A conversation that is not an
        // IIMConversation, including null, gives an empty list.
        List<ISDPMessage> messages = new ArrayList<>();
        if (conversation instanceof IIMConversation) {
            for (IMessage message : ((IIMConversation) conversation).getMessages(0, MESSAGE_COUNT)) {
                messages.add(0, (ISDPMessage) message);
            }
        }
        return messages;
    }

    public void initAdapter(List<ISDPMessage> data, IConversation conversation) {
        mAdapter = new ChatMessageAdapter(data);
        mRvMessages.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        for (IGroupChatFragmentLifeCycle<IChatContext> lifeCycle : mLifeCycles) {
            lifeCycle.onStart(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (IGroupChatFragmentLifeCycle<IChatContext> lifeCycle : mLifeCycles) {
            lifeCycle.onResume(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (IGroupChatFragmentLifeCycle<IChatContext> lifeCycle : mLifeCycles) {
            lifeCycle.onPause(this);
            // A plug-in gets onFinish only when the pause comes from the activity finishing, right
            // after that plug-in's onPause.
            if (getActivity().isFinishing()) {
                lifeCycle.onFinish(this);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (IGroupChatFragmentLifeCycle<IChatContext> lifeCycle : mLifeCycles) {
            lifeCycle.onStop(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageDispatcher.instance.removeIMObserver(mMessageObserver);
        for (IGroupChatFragmentLifeCycle<IChatContext> lifeCycle : mLifeCycles) {
            lifeCycle.onDestroy(this);
        }
    }

    public ChatBottomView getBottomView() {
        return mBottomView;
    }

    @Override
    public void showChatBottomView(boolean show) {
        mBottomView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public LinearLayout getBottomContent() {
        return mBottomContent;
    }
}
