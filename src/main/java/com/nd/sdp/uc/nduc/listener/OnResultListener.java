package com.nd.sdp.uc.nduc.listener;

import android.os.Bundle;

/**
 * Receives an activity result, with the returned Intent's extras as data, or null.
 */
public interface OnResultListener {
    void onResult(int requestCode, int resultCode, Bundle data);
}
