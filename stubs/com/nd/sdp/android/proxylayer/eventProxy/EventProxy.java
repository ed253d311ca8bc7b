// Stand-in for the maker's platform proxy layer: app events, handed to the app-factory host.
package com.nd.sdp.android.proxylayer.eventProxy;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

public final class EventProxy {
    private EventProxy() {
    }

    /** Sends an event to its receivers without waiting. */
    public static void sendEvent(Context context, String eventName, Map<String, String> param) {
        AppFactory.instance().getIApfEvent().triggerEvent(context, eventName, toScriptable(param));
    }

    /** Sends an event and waits for its receivers. */
    public static void triggerEventSync(Context context, String eventName, Map<String, String> param) {
        AppFactory.instance().getIApfEvent().triggerEventSync(context, eventName, toScriptable(param));
    }

    private static MapScriptable toScriptable(Map<String, String> param) {
        MapScriptable map = new MapScriptable();
        if (param != null) {
            map.putAll(param);
        }
        return map;
    }
}
