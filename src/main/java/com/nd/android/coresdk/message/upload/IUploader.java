/*
 * Uploads a file and reports its progress and outcome to the listeners registered on it.
 */
package com.nd.android.coresdk.message.upload;

import com.nd.android.coresdk.message.file.interfaces.IFile;

/**
 * 文件上传器
 */
public interface IUploader {
    void upload(IFile file);

    void registerUploadListener(IUploadListener listener);

    void removeUploadListener(IUploadListener listener);
}
