// Stand-in for the maker's platform proxy layer: component properties, read from the settings
// file assets/settings.json ({"<component>": {"<property>": "<value>"}}).
package com.nd.sdp.android.proxylayer.configProxy;

import com.nd.sdp.android.proxylayer.environment.EnvironmentProxy;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class ConfigProxy {
    private static JSONObject sSettings;

    private ConfigProxy() {
    }

    /** The property of a component, or {@code defaultValue} when the settings have none. */
    public static String getService(String component, String property, String defaultValue) {
        JSONObject properties = settings().optJSONObject(component);
        return properties == null ? defaultValue : properties.optString(property, defaultValue);
    }

    private static synchronized JSONObject settings() {
        if (sSettings == null) {
            try (InputStream in = EnvironmentProxy.getContext().getAssets().open("settings.json")) {
                sSettings = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("settings.json", e);
            }
        }
        return sSettings;
    }
}
