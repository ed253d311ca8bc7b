// Stand-in for the maker's platform proxy layer: the events of one upload.
package com.nd.sdp.android.proxylayer.uploadProxy;

public interface IUploadCallback {
    void onStart(IUploadFile file);

    void onProgress(IUploadFile file, long total, long now);

    void onSuccess(IUploadFile file);

    void onFail(IUploadFile file, Throwable throwable);
}
