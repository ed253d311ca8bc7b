/*
 * File step taking the source as a file path or as file info; both return a plain IMessageBuilder,
 * so the source is chosen once.
 */
package com.nd.android.coresdk.message.messageCreator.interfaces;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessageFileInfo;
import com.nd.android.coresdk.message.messageCreator.IMessageBuilder;

public interface IFileMessageBuilder extends IMessageBuilder {
    IMessageBuilder byPath(String path) throws IMCoreException;

    IMessageBuilder byInfo(IMessageFileInfo info) throws IMCoreException;
}
