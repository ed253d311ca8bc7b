// Stand-in for the maker's dynamic-binder plugin framework: which plugin and provider class to bind.
package com.nd.sdp.android.plugin.pinfo;

public class BinderInfo {

    public final String pluginName;
    public final String providerName;
    public String pluginDesc;

    public BinderInfo(String pluginName, String providerName) {
        this.pluginName = pluginName;
        this.providerName = providerName;
    }
}
