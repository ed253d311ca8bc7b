/*
 * Describes a file that a message must upload: type, name, path, MIME type, size, MD5 and dentry
 * id, with setters for values filled in later such as size, MD5, source and upload id.
 */
package com.nd.android.coresdk.message.file.interfaces;

import com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadFile;

/**
 * 消息中要上传的文件
 */
public interface IFile extends IUploadFile {
    TransmitFileType getFileType();

    String getName();

    void setName(String name);

    String getPath();

    String getMimeType();

    long getFileSize();

    void setFileSize(long fileSize);

    String getMd5();

    void setMd5(String md5);

    String getDentryId();

    /**
     * 上传成功后设置文件服务器上的资源id
     */
    void setSrc(String src);

    String getUploadId();

    void setUploadId(String id);

    /**
     * Extras are keyed by string, and getExt returns a value typed as the caller asks.
     */
    void addExt(String key, Object value);

    <T> T getExt(String key);
}
