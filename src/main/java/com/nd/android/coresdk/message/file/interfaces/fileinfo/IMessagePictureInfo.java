/*
 * File information for a picture message, adding its width and height.
 */
package com.nd.android.coresdk.message.file.interfaces.fileinfo;

public interface IMessagePictureInfo extends IMessageFileInfo {
    int getWidth();

    int getHeight();
}
