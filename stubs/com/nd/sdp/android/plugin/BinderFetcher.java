// Stand-in for the maker's dynamic-binder plugin framework. Here every plugin runs in-process:
// fetchBinder creates the provider class the BinderInfo names and hands back its binder.
package com.nd.sdp.android.plugin;

import android.content.Context;

import com.nd.sdp.android.plugin.capability.IBinderProvider;
import com.nd.sdp.android.plugin.capability.IFetchBinderCallback;
import com.nd.sdp.android.plugin.pinfo.BinderInfo;

public final class BinderFetcher {

    private BinderFetcher() {
    }

    public static void fetchBinder(Context context, BinderInfo binderInfo, IFetchBinderCallback callback) {
        IBinderProvider provider;
        try {
            provider = (IBinderProvider) Class.forName(binderInfo.providerName).newInstance();
        } catch (Exception e) {
            callback.onFailed(e);
            return;
        }
        callback.onSuccess(provider.getBinder(context));
    }
}
