// Stand-in for the maker's platform proxy layer: the signed-in user.
package com.nd.sdp.android.proxylayer.ucProxy;

public interface IUser {
    String getUri();
}
