/*
 * File-message builder that only binds BaseFileMessageBuilder to FileBody and IMessageFileInfo,
 * taking all behaviour from the base. Being package-private, outside code sees it only as
 * IFileMessageBuilder.
 */
package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.message.body.impl.transmitMessageBody.FileBody;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessageFileInfo;
import com.nd.android.coresdk.message.messageCreator.interfaces.IFileMessageBuilder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 文件消息构建器
 */
class FileMessageBuilder extends BaseFileMessageBuilder<FileBody, IMessageFileInfo> implements IFileMessageBuilder {

    FileMessageBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
