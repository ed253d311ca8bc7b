// Stand-in for the app-factory host's JS protocol helper: the error answer handed to JS.
package com.nd.smartcan.appfactory.utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProtocolUtils {
    private ProtocolUtils() {
    }

    public static String getErrorMessage(boolean success, String message) {
        try {
            return new JSONObject().put("success", success).put("message", message).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
