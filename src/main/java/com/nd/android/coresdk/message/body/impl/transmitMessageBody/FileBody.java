/*
 * Describes a transmitted file as a message body serialized to a "file" XML element, whose
 * annotated fields become its attributes, while the local path, compress flag, upload id and
 * extension map are kept only in memory. A body is filled from a local path or URI through
 * initFromPath, from a file info through initFromInfo, or from another body through initFromBody.
 * addExtIfNeed restores the path, compress flag and upload id from the owning message's
 * extensions. The body is its own upload file, so the inherited upload flow hands this object to
 * the uploader.
 */
package com.nd.android.coresdk.message.body.impl.transmitMessageBody;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.tools.IMFileUtils;
import com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType;
import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.file.interfaces.IFile;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessageFileInfo;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlAttribute;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlSerializable;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用于上传文件、语音等的MessageBody
 */
@XmlSerializable(root = "file")
public class FileBody<INFO extends IMessageFileInfo, BODY extends FileBody> extends TransmitBody implements IFile {
    @XmlAttribute(name = "mime")
    String mMime;

    @XmlAttribute(name = "size")
    long mFileSize;

    @XmlAttribute(name = "encoding")
    String mEncoding;

    @XmlAttribute(name = "src")
    String mDentryId;

    @XmlAttribute(name = "name")
    protected String mName;

    /**
     * Has no XmlAttribute, unlike the fields above; when it is empty, addExtIfNeed refills it from
     * the message's "local_path" extension.
     */
    protected String mPath;

    /**
     * Set by setNeedCompress, or recomputed on every addExtIfNeed call from whether the "compress"
     * extension is non-empty; ImageBody reads it to decide on compression.
     */
    boolean mIsNeedCompress = false;
    @XmlAttribute(name = "md5")
    private String mMd5;

    @XmlAttribute(name = "encryption")
    private String mEncryption;

    /**
     * A ConcurrentHashMap rejects null keys and values, so addExt throws on null instead of
     * storing it.
     */
    private final Map<String, Object> mExtData = new ConcurrentHashMap<>();

    private String mUploadId;

    public FileBody() {
        super();
        mContentType = "file/xml";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public TransmitFileType getFileType(){
        return TransmitFileType.FILE;
    }

    @Override
    public void setSrc(String src) {
        mDentryId = src;
    }
    
    /**
     * Falls back on the dentry id, then the md5, then a random UUID. Only the UUID name is stored,
     * so it stays stable across calls; the other two are rebuilt each time. Example: an empty name
     * with dentry id "abc" gives "random_96354", the string hash of "abc".
     */
    @Override
    public String getName() {
        if (TextUtils.isEmpty(mName)) {
            if (!TextUtils.isEmpty(mDentryId)) {
                return "random_" + mDentryId.hashCode();
            } else if (!TextUtils.isEmpty(mMd5)) {
                return "random_" + mMd5;
            } else {
                mName = "random_" + UUID.randomUUID().toString();
            }
        }
        return mName;
    }

    @Override
    public String getDentryId() {
        return mDentryId;
    }

    @Override
    public String getPath() {
        return mPath;
    }

    /**
     * Only a null mime triggers the fallback; an empty mime is returned as it is. Example: "a.png"
     * gives "png", while ".cfg" (dot at index 0) and names without a dot return the null mime, and
     * "a." gives an empty string.
     */
    @Override
    public String getMimeType() {
        // 没有mime时，取文件名的后缀
        if (mMime == null && mName != null) {
            int ext = mName.lastIndexOf(".");
            if (ext > 0 && ext < mName.length()) {
                return mName.substring(ext + 1, mName.length());
            }
        }
        return mMime;
    }

    @Override
    public long getFileSize() {
        return mFileSize;
    }

    @Override
    public String getMd5() {
        return mMd5;
    }

    @Override
    public IFile getUploadFile() {
        return this;
    }

    @Override
    public void setMd5(String md5) {
        mMd5 = md5;
    }

    public void setDentryId(String dentryId) {
        mDentryId = dentryId;
    }

    @Override
    public void setFileSize(long fileSize) {
        mFileSize = fileSize;
    }

    public void setMime(String mime) {
        mMime = mime;
    }

    @Override
    public void setName(String name) {
        mName = name;
    }

    @Override
    public void addExt(@NonNull String key, @NonNull Object value) {
        mExtData.put(key, value);
    }

    /**
     * The cast is unchecked, so asking for the wrong type fails with ClassCastException at the
     * caller's assignment, not here; a missing key gives null.
     */
    @Override
    public <T> T getExt(@NonNull String key) {
        Object value = mExtData.get(key);
        return (T) value;
    }

    @Override
    public void setUploadId(String id) {
        mUploadId = id;
    }


    @Override
    public String getUploadId() {
        return mUploadId;
    }

    public void setPath(String path) {
        mPath = path;

    }

    public void setEncoding(String encoding) {
        mEncoding = encoding;
    }

    public void setEncryption(String encryption) {
        this.mEncryption = encryption;
    }

    public String getEncoding() {
        return mEncoding;
    }

    public String getEncryption() {
        return mEncryption;
    }

    /**
     * A message path only fills an empty path, but the compress flag and upload id are overwritten
     * on each call. The upload id therefore becomes null when the message has no "taskId_upload"
     * extension.
     */
    @Override
    public void addExtIfNeed(IMMessage message) {
        super.addExtIfNeed(message);
        if (TextUtils.isEmpty(getPath())) {
            String localPath = message.getExtValue("local_path");
            if (!TextUtils.isEmpty(localPath)) {
                setPath(localPath);
            }
        }

        mIsNeedCompress = !TextUtils.isEmpty(message.getExtValue("compress"));
        mUploadId = message.getExtValue("taskId_upload");
    }

    /**
     * Uses a File when the URI maps to one, and otherwise reads the data through the app context
     * and the URI; both branches fill this body's file fields.
     */
    public void initFromPath(String path) throws IMCoreException{
        Uri uri = IMFileUtils.uriParse(path);
        File file = com.nd.android.file.IMFileUtils.uriToFile(uri);
        if (file != null) {
            IMFileUtils.initIMFileData(this, file);
        } else {
            IMFileUtils.initIMFileData(IMSDKGlobalVariable.getContext(), this, uri);
        }
    }

    /**
     * Without a dentry id the file must be local: an existing path switches to initFromPath and
     * returns, and otherwise an md5 is required or an IMCoreException is thrown. In every other
     * case the fields are copied from the info, and an empty mime is derived from the name's
     * extension.
     */
    public void initFromInfo(INFO fileInfo) throws IMCoreException {
        if (fileInfo == null) throw new IMCoreException("file info can't be null");
        String path = fileInfo.getPath();
        if (TextUtils.isEmpty(fileInfo.getDentryId())) {
            boolean localExist = !TextUtils.isEmpty(path)
                    && IMFileUtils.uriExists(IMSDKGlobalVariable.getContext(), path);
            if (localExist) {
                initFromPath(path);
                return;
            }
            if (TextUtils.isEmpty(fileInfo.getMd5())) {
                throw new IMCoreException("empty md5 and local path");
            }
        }
        setPath(path);// path一定要设定，不能在if 里面。
        mMd5 = fileInfo.getMd5();
        mFileSize = fileInfo.getSize();
        mEncryption = fileInfo.getEncryption();
        mName = fileInfo.getName();
        mMime = fileInfo.getMime();
        if (TextUtils.isEmpty(mMime)) {
            mMime = IMFileUtils.getExtensionName(mName);
        }
        mDentryId = fileInfo.getDentryId();
    }

    /**
     * Only plain FileBody instances are searchable by name; any subclass gets null unless it
     * overrides this.
     */
    @Override
    public String getSearchText() {
        if (getClass() == FileBody.class) {
            return mName;
        }
        return null;
    }

    public void setNeedCompress() {
        mIsNeedCompress = true;
    }

    /**
     * Copies through the getters, so a generated fallback name and a suffix-derived mime are
     * stored as real values; encoding and encryption are not copied.
     */
    public void initFromBody(BODY file) {
        setDentryId(file.getDentryId());
        setPath(file.getPath());
        setName(file.getName());
        setFileSize(file.getFileSize());
        setMd5(file.getMd5());
        setMime(file.getMimeType());
    }

    /**
     * Equal only for the exact same class with equal base fields, md5 and path; hashCode mixes the
     * same values, so the two stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FileBody) || o.getClass() != getClass() || !super.equals(o)) return false;

        FileBody<?,?> fileBody = (FileBody) o;

        if (mMd5 != null ? !mMd5.equals(fileBody.mMd5) : fileBody.mMd5 != null) return false;
        return mPath != null ? mPath.equals(fileBody.mPath) : fileBody.mPath == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (mMd5 != null ? mMd5.hashCode() : 0);
        result = 31 * result + (mPath != null ? mPath.hashCode() : 0);
        return result;
    }
}
