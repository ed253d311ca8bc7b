/*
 * Requests one conversation's read cursor by wrapping its id in a one-element list for the query
 * service's batch call; nothing is returned to the caller.
 */
package com.nd.android.coresdk.transportLayer.request;

import android.text.TextUtils;

import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 查询一个单聊会话的对方已读游标，结果由传输层的已读回调送回
 */
public class QueryPartnerReadCursorHelp {
    private QueryPartnerReadCursorHelp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void queryReadCursor(String conversationId, String chatterUri) {
        // A null or empty conversation id sends no request and writes no log.
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }
        // chatterUri goes only into this log line; the request itself carries just the
        // conversation id.
        TransportLogUtils.UploadLogI("readCursor", "queryReadCursor:" + conversationId + "," + chatterUri);
        ArrayList<String> conversationIds = new ArrayList<>();
        conversationIds.add(conversationId);
        IMCore.instance.getQueryService().getConvReadCursorBatch(conversationIds);
    }
}
