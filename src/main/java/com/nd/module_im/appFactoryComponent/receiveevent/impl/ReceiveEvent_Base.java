package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.businessInterface.IApfEvent;

/**
 * An event the IM component receives: its name, the handler name it is registered with, and
 * whether the caller waits for the answer.
 */
public abstract class ReceiveEvent_Base implements IApfEvent.Receiver {
    private final String mEventName;
    private final String mHandlerName;
    private final boolean mIsSync;

    public ReceiveEvent_Base(String eventName, String handlerName, boolean isSync) {
        mEventName = eventName;
        mHandlerName = handlerName;
        mIsSync = isSync;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getEventName() {
        return mEventName;
    }

    @Override
    public abstract MapScriptable onRecieveEvent(Context context, MapScriptable mapScriptable);
}
