// Stand-in for the maker's dynamic-binder plugin framework: the answer of BinderFetcher.fetchBinder.
package com.nd.sdp.android.plugin.capability;

import android.os.IBinder;

public interface IFetchBinderCallback {

    void onFailed(Exception e);

    void onSuccess(IBinder iBinder);
}
