/*
 * Handles errors reported by the IM core: it prints the stack trace, uploads the error through
 * ErrorUtils and logs the message as a warning.
 */
package com.nd.android.coresdk.transportLayer.listenerImpl;

import android.support.annotation.Keep;

import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.imcore.callback.OnCoreErrorListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

@Keep
@Service(OnCoreErrorListener.class)
public class OnCoreErrorListenerImpl implements OnCoreErrorListener {
    public OnCoreErrorListenerImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void reportError(Throwable e) {
        // A null throwable is ignored entirely.
        if(null != e){
            e.printStackTrace();
            // Uploaded with this class's simple name as the source and code 100.
            ErrorUtils.uploadError(OnCoreErrorListenerImpl.class.getSimpleName(), 100, "OnCoreError", e);
            String msg = e.getMessage();
            // A throwable without a message is still uploaded but not logged.
            if (msg != null) {
                Logger.w(OnCoreErrorListenerImpl.class.getSimpleName(), msg);
            }
        }
    }
}
