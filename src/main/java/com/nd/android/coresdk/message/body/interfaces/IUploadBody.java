package com.nd.android.coresdk.message.body.interfaces;

import com.nd.android.coresdk.message.upload.IUploader;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadCallback;

/**
 * 发送前需要上传文件的消息体
 */
public interface IUploadBody {
    void setUploader(IUploader uploader);

    void upload(IUploadCallback callBack);
}
