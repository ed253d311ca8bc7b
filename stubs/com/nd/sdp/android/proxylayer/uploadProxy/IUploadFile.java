// Stand-in for the maker's platform proxy layer: a file to upload. The upload reads it from its
// path (the conversation it is for is its "conv" ext) and writes back the task id, the server's
// dentry id, the md5 and the size.
package com.nd.sdp.android.proxylayer.uploadProxy;

public interface IUploadFile {
    String getPath();

    String getName();

    <T> T getExt(String key);

    void setUploadId(String id);

    void setSrc(String src);

    void setMd5(String md5);

    void setFileSize(long fileSize);
}
