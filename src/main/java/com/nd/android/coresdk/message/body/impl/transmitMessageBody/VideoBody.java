/*
 * Holds the video part of a message: duration, width, height and type, kept as XML attributes of a
 * "video" element. It is filled from an info object, from a local path probed for media data, or
 * by copying another body. Before upload it can compress the source into a cache file through the
 * registered thumb callback and re-point its file data at the result. Equality and hashing cover
 * these video fields on top of the superclass state.
 */
package com.nd.android.coresdk.message.body.impl.transmitMessageBody;

import android.content.Context;
import android.net.Uri;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.tools.FilePathManager;
import com.nd.android.coresdk.common.tools.IMFileUtils;
import com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType;
import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.interfaces.ICreateThumbCallback;
import com.nd.android.coresdk.message.file.interfaces.IFile;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessageVideoInfo;
import com.nd.android.coresdk.message.upload.IUploadListener;
import com.nd.android.coresdk.service.ExtensionServiceImpl;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlAttribute;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlSerializable;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

@XmlSerializable(root = "video")
public class VideoBody extends FileBody<IMessageVideoInfo, VideoBody> implements IUploadListener {

    /**
     * The annotated fields map to the named XML attributes; mCompressFile has no annotation.
     */
    @XmlAttribute(name = "width")
    private int mWidth;
    @XmlAttribute(name = "height")
    private int mHeight;
    @XmlAttribute(name = "type")
    private String mVideoType;
    @XmlAttribute(name = "dura")
    private int mDuration;
    /**
     * Set by the first getCompressFile call that runs with a non-null context.
     */
    private File mCompressFile;

    /**
     * Content type starts as plain video; setBurn replaces it.
     */
    VideoBody() {
        mContentType = "video/xml";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public TransmitFileType getFileType() {
        return TransmitFileType.VIDEO;
    }

    /**
     * Private getter, read only by initFromBody.
     */
    private String getVideoType() {
        return mVideoType;
    }

    public void setVideoType(String videoType) {
        mVideoType = videoType;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * Gives null unless compression was requested through mIsNeedCompress and the extension
     * service has a thumb callback; a null context also gives null.
     */
    private File getCompressFile() {
        ICreateThumbCallback createThumbCallback = ((ExtensionServiceImpl) CoreSdkImpl.getExtensionService()).getCreateThumbCallback();
        if (mIsNeedCompress && createThumbCallback != null) {
            Context context = IMSDKGlobalVariable.getContext();
            if (mCompressFile == null && context != null) {
                // The name comes from the path's hashCode, so a hash of 12345 gives
                // "12345_compress.mp4", and the same source path always maps to the same cache
                // file.
                final String cacheName = mPath.hashCode() + "_compress" + ".mp4";
                mCompressFile = FilePathManager.getVideoCacheFile(context, cacheName, false);
                // Compression runs only when that cache file is missing, and the callback's return
                // value replaces mCompressFile.
                if (mCompressFile != null && !mCompressFile.exists()) {
                    Uri uri = IMFileUtils.uriParse(mPath);
                    mCompressFile = createThumbCallback.compressVideoFile(context, uri, mCompressFile.getAbsolutePath());
                }

                return mCompressFile;
            }
        }
        return null;
    }

    @Override
    public IFile getActualUploadFile() {
        // When a compressed file exists, this body and that file go to IMFileUtils.initIMFileData
        // before the body itself is returned as the file to upload.
        File compressFile = getCompressFile();
        if (compressFile != null) {
            IMFileUtils.initIMFileData(this, compressFile);
        }
        return this;
    }

    @Override
    public void initFromInfo(IMessageVideoInfo info) throws IMCoreException {
        super.initFromInfo(info);
        // The dimensions are copied only while the duration is still 0 after the super call, so a
        // body with a duration keeps its width, height and duration.
        if (mDuration == 0) {
            mDuration = info.getDuration();
            mWidth = info.getWidth();
            mHeight = info.getHeight();
        }
    }

    @Override
    public void initFromPath(String path) throws IMCoreException{
        super.initFromPath(path);

        // The array is read as duration, width and height. A null array or a duration of 0 or less
        // rejects the path with IMCoreException.
        int[] mediaInfo = IMFileUtils.getMediaInfoByUri(IMSDKGlobalVariable.getContext(), path);
        if(mediaInfo == null || mediaInfo[0] <= 0){
            throw new IMCoreException("Video file invalid exception");
        }
        mDuration = mediaInfo[0];
        mWidth = mediaInfo[1];
        mHeight = mediaInfo[2];
    }

    @Override
    public void initFromBody(VideoBody body) {
        // Copies the video fields after the superclass state.
        super.initFromBody(body);
        mWidth = body.getWidth();
        mHeight = body.getHeight();
        mDuration = body.getDuration();
        mVideoType = body.getVideoType();
    }

    @Override
    public void setBurn() {
        // Switches to the burn-after-read content type; this class has no call that switches back.
        mContentType = "video-burnAfterRead/xml";
    }

    @Override
    public boolean equals(Object o) {
        // Equal only for the same runtime class, equal superclass state and matching duration,
        // width, height and type; a null type matches only a null type.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        VideoBody that = (VideoBody) o;

        if (mDuration != that.mDuration) return false;
        if (mWidth != that.mWidth) return false;
        if (mHeight != that.mHeight) return false;
        return !(mVideoType != null ? !mVideoType.equals(that.mVideoType) : that.mVideoType != null);

    }

    @Override
    public int hashCode() {
        // Folds the same fields that equals compares into the superclass hash with factor 31, so
        // equal bodies hash alike.
        int result = super.hashCode();
        result = 31 * result + mDuration;
        result = 31 * result + (mVideoType != null ? mVideoType.hashCode() : 0);
        result = 31 * result + mWidth;
        result = 31 * result + mHeight;
        return result;
    }
}
