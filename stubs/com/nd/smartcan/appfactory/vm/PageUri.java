// Stand-in for the app-factory host's page URI: cmp://<namespace>.<name>/<page>?<param>=<value>&...
package com.nd.smartcan.appfactory.vm;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class PageUri {
    private final String mPageUrl;

    public PageUri(String pageUrl) {
        mPageUrl = pageUrl;
    }

    public String getPageUrl() {
        return mPageUrl;
    }

    /** The last path part: "init" of cmp://com.nd.sdp.component.imcustomservice/init?app_key=1. */
    public String getPageName() {
        return Uri.parse(mPageUrl).getLastPathSegment();
    }

    /** The query parameters; of a repeated name the first value. */
    public Map<String, String> getParam() {
        Uri uri = Uri.parse(mPageUrl);
        Map<String, String> param = new LinkedHashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            param.put(name, uri.getQueryParameter(name));
        }
        return param;
    }
}
