package com.nd.android.coresdk.message.body.impl.transmitMessageBody;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.tools.FilePathManager;
import com.nd.android.coresdk.common.tools.IMFileUtils;
import com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType;
import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.interfaces.ICreateThumbCallback;
import com.nd.android.coresdk.message.ext.MessageExtDelayed;
import com.nd.android.coresdk.message.file.interfaces.IFile;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessagePictureInfo;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageSender.impl.TransmitMessageSender;
import com.nd.android.coresdk.service.ExtensionServiceImpl;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlAttribute;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlSerializable;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

@XmlSerializable(root = "img")
public class ImageBody extends FileBody<IMessagePictureInfo, ImageBody>{

    @XmlAttribute(name = "width")
    private int mWidth;

    @XmlAttribute(name = "height")
    private int mHeight;

    @XmlAttribute(name = "alt")
    private String mAlt; // 图片替代文字

    /**
     * Kept as the string "true" or "false" for the attribute; setNeedCompress and addExtIfNeed set
     * "false", and getActualUploadFile sets "true" when no compressed file is used.
     */
    @XmlAttribute(name = "fullimage")
    private String mIsFullImage = "true";

    /**
     * Cached target location for the compressed copy; it may name a file that does not exist yet.
     */
    private File mCompressFile;

    public ImageBody() {
        super();
        mContentType = "img/xml";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public TransmitFileType getFileType(){
        return TransmitFileType.IMAGE;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public String getAlt() {
        return mAlt;
    }

    /**
     * A smiley counts as uploaded, so upload() reports success at once without reaching
     * getUploadFile.
     */
    @Override
    protected boolean isUploadSuccess() {
        return isGifSmiley() || super.isUploadSuccess();
    }

    private boolean isGifSmiley() {
        return getDentryId() != null && getDentryId().startsWith("smiley://");
    }

    @Override
    public IFile getUploadFile() {
        return isGifSmiley() ? null : super.getUploadFile();
    }

    public String isFullImage() {
        return mIsFullImage;
    }

    /**
     * Default remaining time for burn-after-read: 15 for a gif mime and 10 otherwise.
     */
    @Override
    public int getDefaultRemainTime() {
        return "gif".equalsIgnoreCase(getMimeType())?DEFAULT_BURN_TIME_GIF:DEFAULT_BURN_TIME_NORMAL;
    }

    private static final int DEFAULT_BURN_TIME_GIF = 15;
    private static final int DEFAULT_BURN_TIME_NORMAL = 10;

    /**
     * Returns the compressed image file, creating it through the thumb callback when it does not exist yet.
     */
    private File getCompressFile() {
        ICreateThumbCallback callback = ((ExtensionServiceImpl) CoreSdkImpl.getExtensionService()).getCreateThumbCallback();
        // Compression happens only when it was requested, a thumb callback is registered and a
        // context exists; otherwise null is returned.
        if (mIsNeedCompress && callback != null) {
            Context context = IMSDKGlobalVariable.getContext();
            if (context != null) {
                if (mCompressFile == null && !TextUtils.isEmpty(mPath)) {
                    // The name comes from the path hash, so the same path always maps to the same
                    // cache file and a compressed copy made earlier is reused. Example: the path
                    // "abc" gives "96354_compress.jpg".
                    String assumeCompressFileName = mPath.hashCode() + "_compress.jpg";
                    mCompressFile = FilePathManager.getImageCacheFile(context, assumeCompressFileName, false);
                }

                if (mCompressFile == null) {
                    return null;
                } else if (mCompressFile.exists()) {
                    return mCompressFile;
                } else {
                    Uri uri = IMFileUtils.uriParse(mPath);
                    // The callback writes the thumbnail to the cache path; if it returns null,
                    // getActualUploadFile falls back on copying the original.
                    return callback.createThumbFile(context, uri, mCompressFile.getAbsolutePath());
                }
            }
        }

        return null;
    }

    /**
     * Relies on mCallBack being the sender's UploadCallBack, which upload() stores; the extension
     * is only rewritten when the path changed.
     */
    private void savePathToMessageExt(){
        String newPath = getPath();
        if (!TextUtils.isEmpty(newPath)) {
            IMMessage message = (IMMessage) ((TransmitMessageSender.UploadCallBack) mCallBack).getMessage();
            String localPath = message.getExtValue("local_path");
            if (!newPath.equals(localPath)) {
                message.addExt(new MessageExtDelayed("local_path", newPath));
            }
        }

    }

    /**
     * After initIMFileData refills the fields from the chosen file, the resulting path is recorded
     * on the message. The full-image flag goes back to "true" whenever no compressed file was
     * produced, even if the copy also yields nothing, and this body itself is returned either way.
     */
    @Override
    public IFile getActualUploadFile() {
        File compressFile = getCompressFile();
        if (compressFile != null) {
            IMFileUtils.initIMFileData(this, compressFile);
            savePathToMessageExt();
        } else {
            File file = copyUriToFile();
            if (file != null) {
                IMFileUtils.initIMFileData(this, file);
                savePathToMessageExt();
            }
            mIsFullImage = "true";
        }
        return this;
    }

    /**
     * Copies a content:// image into the image cache so that it can be uploaded as a file.
     */
    private File copyUriToFile() {

        if (!TextUtils.isEmpty(mPath)) {
            Uri uri = IMFileUtils.uriParse(mPath);
            File file = null;
            if ("content".equals(uri.getScheme())) {

                Context ctx = IMSDKGlobalVariable.getContext();
                String md5 = null;
                try {
                    md5 = com.nd.android.file.IMFileUtils.getFileMD5byUri(ctx, uri);
                    String name = md5 + "." +  com.nd.android.file.IMFileUtils.getExtensionName(getName());
                    file = FilePathManager.getImageCacheFile(ctx, name, false);
                    if (file.exists() || IMFileUtils.copyUriToFile(ctx, uri, file)) {
                        return file;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogProxy.w("ImageBody", "copyUriToFile copy file fail error=" + e.getMessage());
                }
            }
        }

        return null;

    }

    /**
     * Dimensions from the info are used only while no width is set yet; a mime that is still empty
     * after the base call defaults to "jpg".
     */
    @Override
    public void initFromInfo(IMessagePictureInfo fileInfo) throws IMCoreException {
        super.initFromInfo(fileInfo);
        if (mWidth == 0) {
            mWidth = fileInfo.getWidth();
            mHeight = fileInfo.getHeight();
        }
        if (TextUtils.isEmpty(mMime)) {
            mMime = "jpg";
        }
    }

    @Override
    public void initFromPath(String path) throws IMCoreException {
        // A smiley descriptor stops here, so no file lookup or flip-data read is attempted for it.
        if (checkGifSmiley(path)) return;
        super.initFromPath(path);
        IMFileUtils.initFlipData(IMSDKGlobalVariable.getContext(), path, this);
    }


    private boolean checkGifSmiley(String path) {

        try {
            JSONObject gifObj = new JSONObject(path);
            mName = "smiley://" + gifObj.optString("SMILEY_ID") ;
            mDentryId = mName;
            mWidth = gifObj.optInt("WIDTH");
            mHeight = gifObj.optInt("HEIGHT");
            mFileSize = gifObj.optInt("SIZE");
            mMime = gifObj.optString("MIME") ;
        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    /**
     * Copies the base fields and the dimensions; the alt text and the full-image flag are left as
     * they are.
     */
    @Override
    public void initFromBody(ImageBody file) {
        super.initFromBody(file);
        setWidth(file.getWidth());
        setHeight(file.getHeight());
    }

    @Override
    public void setNeedCompress() {
        super.setNeedCompress();
        mIsFullImage = "false";
    }

    @Override
    public void addExtIfNeed(IMMessage message) {
        super.addExtIfNeed(message);
        if (mIsNeedCompress) {
            mIsFullImage = "false";
        }
    }

    /**
     * Only the content type changes; the XML root stays "img".
     */
    @Override
    public void setBurn() {
        mContentType = "img-burnAfterRead/xml";
    }

    /**
     * Adds width, height, the full-image flag and the alt text to the base comparison; hashCode
     * folds in the same fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass() || !super.equals(o)) return false;

        ImageBody imageBody = (ImageBody) o;

        if (mWidth != imageBody.mWidth) return false;
        if (mHeight != imageBody.mHeight) return false;
        if (mIsFullImage != null ? !mIsFullImage.equals(imageBody.mIsFullImage) : imageBody.mIsFullImage != null)
            return false;
        return mAlt != null ? mAlt.equals(imageBody.mAlt) : imageBody.mAlt == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + mWidth;
        result = 31 * result + mHeight;
        result = 31 * result + (mIsFullImage != null ? mIsFullImage.hashCode() : 0);
        result = 31 * result + (mAlt != null ? mAlt.hashCode() : 0);
        return result;
    }

}
