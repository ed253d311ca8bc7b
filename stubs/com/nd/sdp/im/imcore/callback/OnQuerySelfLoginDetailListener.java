// Stand-in for the IM transport's callback: the login points of the signed-in user.
package com.nd.sdp.im.imcore.callback;

import com.nd.sdp.im.transportlayer.aidl.outstream.LoginDetailItem;

import java.util.List;

public interface OnQuerySelfLoginDetailListener {
    void onResponse(List<LoginDetailItem> pItemList);
}
