package com.nd.module_im.im.widget.chat_listitem.item_presenter;

import android.view.View;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Shared parts of a chat message item.
 */
public final class BaseChatItemViewHelper {
    private BaseChatItemViewHelper() {
    }

    /** Told when a message's avatar is tapped. */
    public interface HeadClickListener {
        void onClick(View v, ISDPMessage msg);
    }
}
