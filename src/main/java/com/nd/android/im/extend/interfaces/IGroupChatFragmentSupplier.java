package com.nd.android.im.extend.interfaces;

import android.support.v4.app.Fragment;

/**
 * A plug-in's own chat screen for the group conversations it serves (found through the service
 * loader).
 */
public interface IGroupChatFragmentSupplier {
    /** The screen's fragment class for this conversation, or null when the plug-in does not serve it. */
    Class<? extends Fragment> getChatFragment(String conversationId);
}
