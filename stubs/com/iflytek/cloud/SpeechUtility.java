// Stand-in for the iFlytek speech SDK (not served on Maven Central; the real one talks to the
// vendor's cloud). The app id is neither checked nor sent anywhere.
package com.iflytek.cloud;

import android.content.Context;

public final class SpeechUtility {

    private SpeechUtility() {
    }

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
