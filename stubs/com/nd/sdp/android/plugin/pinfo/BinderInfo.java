// Stand-in for the maker's dynamic-binder plugin framework: which plugin and provider class to bind.
package com.nd.sdp.android.plugin.pinfo;

public class BinderInfo {

    public final String providerName;
    public String pluginDesc;

    public BinderInfo(String pluginName, String providerName) {
        this.providerName = providerName;
    }
}
