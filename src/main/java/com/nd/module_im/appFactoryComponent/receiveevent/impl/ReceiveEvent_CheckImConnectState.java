/*
 * Answers the connection-status query event. It reads the current IM connection status, converts
 * it to an integer code, and sends that code through IMComponent.notifyImConnectState. The event
 * itself returns no result map.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.android.skin.log.Logger;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

public class ReceiveEvent_CheckImConnectState extends ReceiveEvent_Base {
    private static final String EVENT_CHECK_IM_STATE = "im_event_query_connect_status_request";
    private static final String CHECK_IM_STATE = "checkImState";

    public ReceiveEvent_CheckImConnectState() {
        super(EVENT_CHECK_IM_STATE, CHECK_IM_STATE, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable mapScriptable) {
        checkImState(context);
        // The status goes out through IMComponent rather than in the return value, which is always
        // null.
        return null;
    }

    /**
     * Maps the status to 1 for connected, 2 for connecting or receiving, and 0 for disconnected or
     * any other value.
     */
    private int getConState(IMConnectionStatus imConnectionStatus) {
        int state = 0;
        // Switching on a null enum value throws NullPointerException, so a null status from the
        // manager would fail here before any notification.
        switch (imConnectionStatus) {
            case CONNECT:
                state = 1;
                break;
            case CONNECTING:
            case RECEIVING:
                state = 2;
                break;
            case DISCONNECT:
                state = 0;
                break;
        }
        return state;
    }

    private void checkImState(Context context) {
        Logger.w("ReceiveEvent_CheckImConnectState", "checkImState");
        // The status is read fresh on each event, so the reply reflects the connection at the
        // moment of the query.
        IMConnectionStatus status = _IMManager.instance.getIMConnectStatus();
        IMComponent.notifyImConnectState(context, getConState(status));
    }
}
