/*
 * Provides the LBS host and port for the IM core. The class is registered as an
 * IGetHostInfoCallback service so the service loader can find it, and @Keep preserves it. Unlike
 * the cached URL configs, both values are re-read from config on every call.
 */
package com.nd.android.coresdk.common.environmentConfig;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.common.utils.string.StringUtils;
import com.nd.sdp.im.imcore.callback.IGetHostInfoCallback;

@Keep
@Service(IGetHostInfoCallback.class)
public class SocketConfig implements IGetHostInfoCallback {

    private final static String PROPERTY_IM_LBS_HOST = "IM_LBS_HOST";

    private final static String IM_LBS_HOST = "lbsim.service.example";

    private final static String PROPERTY_IM_LBS_HOST_PORT = "IM_LBS_HOST_PORT";

    private final static int IM_LBS_HOST_PORT = 443;

    @Override
    public String getHost() {
        String host = IMConfigManager.getConfig(PROPERTY_IM_LBS_HOST);
        if (TextUtils.isEmpty(host)) {
            host = IM_LBS_HOST;
        }
        return host;
    }

    @Override
    public int getPort() {
        // A parsed port of 0 is treated as unset and replaced by 443. Any other value, including a
        // negative one, is returned unchanged.
        int port = StringUtils.getInt(IMConfigManager.getConfig(PROPERTY_IM_LBS_HOST_PORT));
        if (0 == port) {
            port = IM_LBS_HOST_PORT;
        }

        return port;
    }
}
