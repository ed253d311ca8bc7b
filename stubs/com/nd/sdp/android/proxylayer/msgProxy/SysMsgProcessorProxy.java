// Stand-in for the maker's platform proxy layer: the system-message processors that components
// register, one per command ("cmd" of the message's JSON).
package com.nd.sdp.android.proxylayer.msgProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SysMsgProcessorProxy {
    private static final Map<String, ISysMsgProcessProxy> PROXIES = new ConcurrentHashMap<>();

    private SysMsgProcessorProxy() {
    }

    public static void registerProxy(String command, ISysMsgProcessProxy proxy) {
        PROXIES.put(command, proxy);
    }

    /** The processor registered for the command, or null. */
    public static ISysMsgProcessProxy getProxy(String command) {
        return command == null ? null : PROXIES.get(command);
    }
}
