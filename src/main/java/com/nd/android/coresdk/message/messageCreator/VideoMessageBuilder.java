/*
 * Builds video messages in steps: byPath or byInfo creates the VideoMessageBody, setShort and
 * needCompress record options, and build turns these into body settings and message extensions.
 * The body must exist before build, which casts it to VideoMessageBody. Only byPath fills mPath,
 * which build attaches as a "local_path" extension.
 */
package com.nd.android.coresdk.message.messageCreator;

import android.text.TextUtils;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.VideoMessageBody;
import com.nd.android.coresdk.message.ext.MessageExtDelayed;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessagePictureInfo;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessageVideoInfo;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.message.messageCreator.interfaces.IVideoMessageBuilder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 视频消息构建器
 */
public class VideoMessageBuilder extends BaseMessageBuilder implements IVideoMessageBuilder {

    /**
     * Set only by byPath; byInfo leaves it unchanged, so a path from an earlier byPath call on the
     * same builder remains.
     */
    private String mPath;
    /**
     * Defaults to false, so build marks the video "normal" unless setShort(true) was called.
     */
    private boolean mIsShort = false;
    private boolean mIsNeedCompress = false;

    public VideoMessageBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public VideoMessageBuilder byPath(String pVideoPath, String pThumbnailPath) throws IMCoreException{
        // initFromPath may throw IMCoreException before mBody is replaced, leaving any earlier
        // body in place.
        VideoMessageBody body = new VideoMessageBody();
        body.initFromPath(pVideoPath, pThumbnailPath);
        mPath = body.getCombinedPath();
        mBody = body;
        return this;
    }

    @Override
    public VideoMessageBuilder byInfo(IMessageVideoInfo pVideoInfo, IMessagePictureInfo pThumbnailInfo)
            throws IMCoreException{
        // mBody is replaced before initFromInfo runs, so if that call throws, the builder holds a
        // new body that was never initialised.
        mBody = new VideoMessageBody();
        ((VideoMessageBody)mBody).initFromInfo(pVideoInfo, pThumbnailInfo);
        return this;
    }

    @Override
    public VideoMessageBuilder setShort(boolean pIsShort){
        mIsShort = pIsShort;
        return this;
    }

    @Override
    public VideoMessageBuilder needCompress(){
        mIsNeedCompress = true;
        return this;
    }

    @Override
    public IMessage build() {
        // byPath or byInfo must have run first, because the casts below expect the message body to
        // be a VideoMessageBody.
        IMMessage message=(IMMessage)super.build();
        if(!TextUtils.isEmpty(mPath))
            message.addExt(new MessageExtDelayed("local_path",mPath));

        // A video type is always written: "short" when flagged, otherwise "normal".
        if(mIsShort)
            ((VideoMessageBody)message.getBody()).getVideoBody().setVideoType("short");
        else
            ((VideoMessageBody)message.getBody()).getVideoBody().setVideoType("normal");

        // Compression is recorded twice, on the video body and as a "compress" extension with
        // value "true".
        if(mIsNeedCompress)
        {
            ((VideoMessageBody)message.getBody()).getVideoBody().setNeedCompress();
            message.addExt(new MessageExtDelayed("compress","true"));
        }

        return message;
    }
}
