/*
 * Read-only file details a caller hands in when building a file message, including an encryption
 * value.
 */
package com.nd.android.coresdk.message.file.interfaces.fileinfo;

/**
 * 构建文件类消息时由调用方提供的文件信息
 */
public interface IMessageFileInfo {
    String getPath();

    String getName();

    String getMime();

    long getSize();

    String getMd5();

    String getDentryId();

    String getEncryption();
}
