/*
 * Models a video message made of a thumbnail image part and a video part, serialized as nested
 * "img" and "video" elements under "div". The image is uploaded until it has a dentry id, then the
 * video; the message counts as fully uploaded once the video has one. When upload starts, both
 * local paths are joined with a fixed separator into the "local_path" message ext. addExtIfNeed
 * splits that ext back onto parts that still lack a path, and it turns on video compression when a
 * "compress" ext is present. One of the two init methods must run first, since the other methods
 * use both parts.
 */
package com.nd.android.coresdk.message.body.impl.transmitMessageBody;

import android.text.TextUtils;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.ext.MessageExtDelayed;
import com.nd.android.coresdk.message.file.interfaces.IFile;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessagePictureInfo;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessageVideoInfo;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageSender.impl.TransmitMessageSender;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlAttribute;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlObject;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlSerializable;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 视频消息体
 */
@XmlSerializable(root = "div")
public class VideoMessageBody extends TransmitBody {
    /**
     * Default burn-after-read remaining time returned by getDefaultRemainTime.
     */
    private static final int DEFAULT_BURN_TIME = 6;

    @XmlObject(tag = "img")
    private ImageBody mImageBody;
    @XmlObject(tag = "video")
    private VideoBody mVideoBody;
    @XmlAttribute(name = "type")
    private String mType;

    //合并多个 path 的分隔字符串
    private static final String combined = new String(new byte[] {1, 9, 3, 7});

    public VideoMessageBody() {
        mContentType = "video/xml";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Hands out the image while its dentry id is empty and the video after that, so the thumbnail
     * always goes first.
     */
    @Override
    public IFile getUploadFile() {
        if(TextUtils.isEmpty(mImageBody.getDentryId())){
            return mImageBody;
        }
        return mVideoBody;
    }

    @Override
    protected boolean isAllUpload() {
        // Checks only the video's dentry id and relies on getUploadFile handing out the image
        // first.
        return !TextUtils.isEmpty(mVideoBody.getDentryId());
    }

    public VideoBody getVideoBody() {
        return mVideoBody;
    }

    public ImageBody getImageBody() {
        return mImageBody;
    }

    @Override
    public int getDefaultRemainTime() {
        return DEFAULT_BURN_TIME;
    }

    @Override
    public void onStart(IFile file) {
        super.onStart(file);
        // Runs only when both parts have paths. mCallBack is cast to
        // TransmitMessageSender.UploadCallBack, so it must be of that type here.
        if(!TextUtils.isEmpty(mVideoBody.getPath()) && !TextUtils.isEmpty(mImageBody.getPath())) {
            IMMessage message = (IMMessage) ((TransmitMessageSender.UploadCallBack) mCallBack).getMessage();
            String localPath = message.getExtValue("local_path");
            String combinedPath = getCombinedPath();
            // The ext is written only when the stored value differs from the current combined
            // path.
            if(!combinedPath.equals(localPath)){
                message.addExt(new MessageExtDelayed("local_path", combinedPath));
            }
        }
    }

    @Override
    public void addExtIfNeed(IMMessage message) {
        super.addExtIfNeed(message);

        // Any non-empty value of the "compress" ext turns on compression.
        boolean isNeedCompress = !TextUtils.isEmpty(message.getExtValue("compress"));
        if(isNeedCompress) {
            mVideoBody.setNeedCompress();
        }

        String localPath = message.getExtValue("local_path");
        // Paths are restored only from a non-empty value that is not the bare separator, and only
        // when neither part has a path yet.
        if(!TextUtils.isEmpty(localPath)
                && !combined.equals(localPath)
                && TextUtils.isEmpty(mVideoBody.getPath())
                && TextUtils.isEmpty(mImageBody.getPath())){

            final String[] paths = localPath.split(combined);
            // A value without the separator yields fewer than two pieces; it is logged and nothing
            // is set.
            if(paths.length < 2){
                LogProxy.e("VideoMessageBody", "localPath err " + localPath);
                return;
            }

            if(mImageBody != null) {
                mImageBody.setPath(paths[0]);
            }

            if(mVideoBody != null) {
                mVideoBody.setPath(paths[1]);
            }
        }
    }

    public String getCombinedPath() {
        // Image path first, then video path, matching the indexes that addExtIfNeed reads; a null
        // path is concatenated as "null".
        return mImageBody.getPath() + combined + mVideoBody.getPath();
    }

    public void initFromPath(String videoPath, String imgPath) throws IMCoreException {
        // Builds fresh parts, video first, so an invalid video throws before the image part is
        // made.
        mVideoBody = new VideoBody();
        mVideoBody.initFromPath(videoPath);

        mImageBody = new ImageBody();
        mImageBody.initFromPath(imgPath);
    }

    public void initFromInfo(IMessageVideoInfo videoInfo, IMessagePictureInfo imgInfo) throws IMCoreException {
        mVideoBody = new VideoBody();
        mVideoBody.initFromInfo(videoInfo);

        mImageBody = new ImageBody();
        mImageBody.initFromInfo(imgInfo);
    }

    @Override
    public void setBurn() {
        // Changes only this body's content type, not that of its parts.
        mContentType = "video-burnAfterRead/xml";
    }

    @Override
    public boolean isValid() {
        // Valid once both parts exist, whether or not they have paths or dentry ids.
        return mVideoBody != null && mImageBody != null;
    }
}
