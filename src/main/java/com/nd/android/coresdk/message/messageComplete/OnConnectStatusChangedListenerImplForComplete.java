/*
 * Reacts to connection layer status changes: each Disconnected stops the completion manager's
 * pending work, and the message processor factory is destroyed only on a Connected to Disconnected
 * transition.
 */
package com.nd.android.coresdk.message.messageComplete;

import android.support.annotation.Keep;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.message.consumer.MessageProcessorFactory;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.imcore.callback.OnConnectStatusChangedListener;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;

@Keep
@Service(value = OnConnectStatusChangedListener.class)
public class OnConnectStatusChangedListenerImplForComplete implements OnConnectStatusChangedListener  {
    /**
     * Only Connected and Disconnected are recorded; other statuses leave it unchanged.
     */
    private IMConnectionLayerStatus mStatus;
    @Override
    public void onConnectStatusChanged(IMConnectionLayerStatus pStatus) {
        if (pStatus == IMConnectionLayerStatus.Disconnected) {
            MessageCompleteManager.INSTANCE.onDisconnect();
            // A repeated Disconnected finds mStatus already Disconnected, so the factory is
            // destroyed and removed only once per connection.
            if (mStatus == IMConnectionLayerStatus.Connected) {
                MessageProcessorFactory.getInstance().destroy();
                Instance.remove(MessageProcessorFactory.class);
            }
            mStatus = pStatus;
        } else if (pStatus == IMConnectionLayerStatus.Connected){
            mStatus = pStatus;
        }
    }
}
