// Stand-in for the maker's dynamic-binder plugin framework. Here every plugin runs in-process: a
// component offers its plugin's binder providers (registerBinderProvider), and fetchBinder hands
// back the binder of the provider class the BinderInfo names in the plugin it names, or fails when
// no component offers it.
package com.nd.sdp.android.plugin;

import android.content.Context;

import com.nd.sdp.android.plugin.capability.IBinderProvider;
import com.nd.sdp.android.plugin.capability.IFetchBinderCallback;
import com.nd.sdp.android.plugin.pinfo.BinderInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BinderFetcher {
    private static final Map<String, IBinderProvider> sProviders = new ConcurrentHashMap<>();

    private BinderFetcher() {
    }

    public static void registerBinderProvider(String pluginName, IBinderProvider provider) {
        sProviders.put(pluginName + "/" + provider.getClass().getName(), provider);
    }

    public static void fetchBinder(Context context, BinderInfo binderInfo, IFetchBinderCallback callback) {
        IBinderProvider provider = sProviders.get(binderInfo.pluginName + "/" + binderInfo.providerName);
        if (provider == null) {
            callback.onFailed(new IllegalStateException("no plugin " + binderInfo.pluginName + " offers "
                    + binderInfo.providerName));
            return;
        }
        callback.onSuccess(provider.getBinder(context));
    }
}
