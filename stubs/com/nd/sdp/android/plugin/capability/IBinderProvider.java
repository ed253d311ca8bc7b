// Stand-in for the maker's dynamic-binder plugin framework: what a binder provider class offers.
package com.nd.sdp.android.plugin.capability;

import android.content.Context;
import android.os.IBinder;

public interface IBinderProvider {

    IBinder getBinder(Context context);
}
