// Stand-in for the app-factory host's event bus.
package com.nd.smartcan.appfactory.businessInterface;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public interface IApfEvent {
    /** Hands the event to its receivers on the main thread, without waiting. */
    void triggerEvent(Context context, String eventName, MapScriptable param);

    /** Hands the event to its receivers on the caller's thread; their answers, in order. */
    MapScriptable[] triggerEventSync(Context context, String eventName, MapScriptable param);

    /** A receiver of an event. */
    interface Receiver {
        MapScriptable onRecieveEvent(Context context, MapScriptable param);
    }
}
