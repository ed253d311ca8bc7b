package com.nd.android.im.extend.interfaces.context;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * What a chat screen lends its plug-ins: its context, its input bar and a slot below it.
 */
public interface IChatContext {
    Context getContext();

    void showChatBottomView(boolean show);

    LinearLayout getBottomContent();
}
