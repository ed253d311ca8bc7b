/*
 * Applies read positions that the current user reached elsewhere to cached conversations. Each
 * cursor names a conversation and the last message id read in it. Reads reported for the partner
 * are ignored.
 */
package com.nd.android.coresdk.transportLayer.listenerImpl;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.imcore.callback.OnMessageReadListener;
import com.nd.sdp.im.transportlayer.aidl.outstream.ConvReadCursor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@Keep
@Service(OnMessageReadListener.class)
public class OnMessageReadListenerImpl implements OnMessageReadListener {

    private final static String TAG = "OnMessageReadListener";

    public OnMessageReadListenerImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onMessageReadBySelf(@NonNull List<ConvReadCursor> pCursors) {
        // An empty list returns at once.
        if (ArrayUtils.isEmpty(pCursors)) {
            return;
        }

        for (ConvReadCursor cursor : pCursors) {
            // Only the conversation cache is consulted, so cursors for conversations that are not
            // cached are skipped.
            IIMConversation conversation = Instance.get(ConversationManager.class).getConversationFromCache(cursor.conversationId);
            Log.d(TAG, "onMessageReadBySelf: " + cursor.conversationId + "," + cursor.lastReadMsgId);

            // Ids of 0 or less are skipped. For example, a cursor for cached conversation A with
            // id 57 calls syncReadMessage(57) on A, while the same cursor with id 0 does nothing.
            if(conversation != null && cursor.lastReadMsgId > 0) {
                ((IMConversationImpl) conversation).syncReadMessage(cursor.lastReadMsgId);
            }
        }
    }

    @Override
    public void onMessageReadByPartner(@NonNull List<ConvReadCursor> pCursors) {
        //do nothing
    }
}
