/*
 * Forwards connection status changes from the transport layer to the MessageDispatcher. Each
 * status is first translated into the SDK's integer constant, the same translation
 * ConnectServiceImpl uses for status queries. The class is registered with the service loader
 * under OnConnectStatusChangedListener and marked to survive code shrinking.
 */
package com.nd.android.coresdk.transportLayer.listenerImpl;

import android.support.annotation.Keep;

import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.android.coresdk.message.constDefine.IMConnectionStatusConst;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.imcore.callback.OnConnectStatusChangedListener;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.imapp.fix.Hack;

@Keep
@Service(OnConnectStatusChangedListener.class)
public class OnConnectStatusChangedListenerImpl implements OnConnectStatusChangedListener {

    public OnConnectStatusChangedListenerImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onConnectStatusChanged(IMConnectionLayerStatus pStatus) {
        MessageDispatcher.instance.onIMConnectionStatusChanged(IMConnectionStatusConst.translateStatus(pStatus));
    }
}
