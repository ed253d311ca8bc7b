// Stand-in for the maker's platform proxy layer: uploads to the content server.
package com.nd.sdp.android.proxylayer.uploadProxy;

import android.content.Context;

import com.nd.sdp.android.proxylayer.ProxyException;

public interface IUploadProxy {
    /** Starts the upload in the background; the callback hears its start, progress and end. */
    void upload(Context context, IUploadFile file, IUploadCallback callback) throws ProxyException;

    /** Stops the upload with this task id. */
    void stop(String taskId) throws ProxyException;
}
