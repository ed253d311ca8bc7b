// Stand-in for the maker's JS bridge: the call context through which a native method answers JS.
package com.nd.smartcan.frame.js;

import org.json.JSONObject;

public interface INativeContext {
    void success(JSONObject result);

    void fail(String message);
}
