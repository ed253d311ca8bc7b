/*
 * Receives an uploader's per-file events: start, progress (bytes done, total, speed), then success
 * or failure.
 */
package com.nd.android.coresdk.message.upload;

import com.nd.android.coresdk.message.file.interfaces.IFile;

/**
 * 上传器的监听者
 */
public interface IUploadListener {
    void onStart(IFile file);

    void onProgress(IFile file, long now, long total, float speed);

    void onSuccess(IFile file);

    void onFail(IFile file, Throwable error);
}
