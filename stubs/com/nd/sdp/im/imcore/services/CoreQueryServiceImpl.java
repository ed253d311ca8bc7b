// Stand-in for the IM transport's query service: asks the in-process IM server on the transport
// thread; the answers come through the listeners.
package com.nd.sdp.im.imcore.services;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies the id lists before posting and ignores entityGroupType and the Context; all queries but
 * the inbox one answer nothing while logged out.
 */
public class CoreQueryServiceImpl implements CoreQueryService {

    public CoreQueryServiceImpl(Context context) {
    }

    @Override
    public void getConvHistoryMessage(String convId, long fromMsgId, int count, int entityGroupType) {
        post(() -> IMServer.get().queryHistory(convId, fromMsgId, count));
    }

    @Override
    public void getInboxMessage(long startId, int count) {
        post(() -> IMServer.get().queryInbox(startId, count));
    }

    @Override
    public void getConvReadCursorBatch(List<String> convIds) {
        List<String> ids = new ArrayList<>(convIds);
        post(() -> IMServer.get().queryReadCursors(ids));
    }

    @Override
    public void getSelfLoginDetail() {
        post(() -> IMServer.get().queryLoginDetail());
    }

    @Override
    public void getUserOnlineInfo(List<String> uids) {
        List<String> ids = new ArrayList<>(uids);
        post(() -> IMServer.get().queryOnlineInfo(ids));
    }

    private static void post(Runnable task) {
        CoreCallbackServiceImpl.getInstance().post(task);
    }
}
