/*
 * Builds a link message body from the URLs, title, summary, source and an optional picture. In
 * build, it adds the picture's local path as an extension when that file exists on disk.
 */
package com.nd.android.coresdk.message.messageCreator;

import android.text.TextUtils;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.impl.LinkMessageBody;
import com.nd.android.coresdk.message.ext.MessageExtDelayed;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessagePictureInfo;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;

import java.io.File;

class LinkMessageBuilder extends BaseMessageBuilder {
    private String mPath;

    LinkMessageBuilder(String url, String pcUrl, IMessagePictureInfo img, String title, String summary, String from) throws IMCoreException {
        mBody = LinkMessageBody.newInstance(url, pcUrl, img, title, summary, from);
        if (img != null){
            // The path is captured here but checked only in build, so a file deleted in between
            // gets no extension.
            mPath = img.getPath();
        }
    }

    @Override
    public IMessage build(){
        IMMessage msg = (IMMessage)super.build();

        // A null or empty path, or one that names no existing file, adds nothing.
        if (!TextUtils.isEmpty(mPath)){
            File file = new File(mPath);
            if (file.exists()) {
                MessageExtDelayed ext = new MessageExtDelayed("local_path", mPath);
                msg.addExt(ext);
            }
        }
        return msg;
    }
}
