package com.nd.module_im;

import android.content.Context;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The IM UI's view of the IM SDK's globals: the app context and the signed-in user's uri.
 */
public final class IMGlobalVariable {
    private IMGlobalVariable() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Context getContext() {
        return IMSDKGlobalVariable.getContext();
    }

    public static String getCurrentUri() {
        return IMSDKGlobalVariable.getCurrentUri();
    }
}
