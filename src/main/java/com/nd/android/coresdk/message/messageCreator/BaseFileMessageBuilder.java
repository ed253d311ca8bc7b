/*
 * Base for message builders that carry a file. The body is created by ReflectUtils from the
 * concrete builder class and then filled from a local path or from a file info. build adds the
 * body's path as a delayed local_path extension.
 */
package com.nd.android.coresdk.message.messageCreator;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.FileBody;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.ext.MessageExtDelayed;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessageFileInfo;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.sdp.im.common.utils.reflect.ReflectUtils;

@Keep
abstract class BaseFileMessageBuilder<BODY extends FileBody, FILE_INFO extends IMessageFileInfo> extends BaseMessageBuilder {

    BaseFileMessageBuilder(){
        // This runs in every subclass constructor, so the body exists before byPath or byInfo
        // casts it to FileBody.
        mBody = (IMessageBody) ReflectUtils.createTypicalInstance(this.getClass());
    }

    public IMessageBuilder byPath(String path) throws IMCoreException{
        ((FileBody)mBody).initFromPath(path);
        return this;
    }

    public IMessageBuilder byInfo(FILE_INFO info) throws IMCoreException{
        ((FileBody)mBody).initFromInfo(info);
        return this;
    }

    @Override
    public IMessage build(){
        IMMessage msg = (IMMessage)super.build();
        String path = ((FileBody) mBody).getPath();
        // When the body's getPath returns null or an empty string, no local_path extension is
        // added.
        if (!TextUtils.isEmpty(path)){
            MessageExtDelayed ext = new MessageExtDelayed("local_path", path);
            msg.addExt(ext);
        }
        return msg;
    }
}
