// Stand-in for the maker's service-loader provider: a class named Provider_<Interface>, in the
// interface's package, lists the implementations of that interface.
package com.nd.sdp.android.serviceloader.internal;

import java.util.Collection;

public interface IServiceProvider {
    Collection<Class> provide();
}
