/*
 * Audio message body: a file body that adds a duration, serialized as the "dura" attribute, and
 * reports the audio file type. It can be built from file info, a file path or another audio body,
 * and burn mode only changes its content type.
 */
package com.nd.android.coresdk.message.body.impl.transmitMessageBody;

import android.text.TextUtils;

import com.nd.android.coresdk.common.tools.IMFileUtils;
import com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType;
import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessageAudioInfo;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlAttribute;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlSerializable;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Title:语音消息
 * ClassName: AudioBody
 */
@XmlSerializable(root = "audio")
public class AudioBody extends FileBody<IMessageAudioInfo, AudioBody> {

    /**
     * Value returned by getDefaultRemainTime.
     */
    private static final int DEFAULT_BURN_TIME = 6;
    @XmlAttribute(name = "dura")
    private int mDuration;  // 语音时长

    public AudioBody() {
        mContentType = "audio/xml";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 方法：获取文件类型
     */
    @Override
    public TransmitFileType getFileType() {
        return TransmitFileType.AUDIO;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int pDuration) {
        this.mDuration = pDuration;
    }

    @Override
    public int getDefaultRemainTime() {
        return DEFAULT_BURN_TIME;
    }

    @Override
    public boolean isNeedAutoResend() {
        // Auto-resend applies only when isUploadable accepts this body.
        return isUploadable(this);
    }

    /**
     * 方法：通过info结构构建語音消息
     *
     * @param pInfo info结构
     * @throws IMCoreException 异常
     */
    @Override
    public void initFromInfo(IMessageAudioInfo pInfo) throws IMCoreException {
        super.initFromInfo(pInfo);
        // A duration already set is kept, and the info's duration fills it only while it is still
        // 0. After that, an empty mime type is rejected with IMCoreException.
        if (mDuration == 0)
            mDuration = pInfo.getDuration();

        // 必须需要的字段
        if (TextUtils.isEmpty(mMime)) {
            throw new IMCoreException(" mime is empty ");
        }
    }

    @Override
    public void initFromPath(String path) throws IMCoreException {
        super.initFromPath(path);
        // The first value from getMediaInfo is taken as the duration. A null result or a value of
        // 0 or less rejects the file with IMCoreException.
        int[] data = IMFileUtils.getMediaInfo(path);
        if (data != null && data[0] > 0) {
            mDuration = data[0];
        } else {
            throw new IMCoreException("Audio file invaild exception");
        }
    }

    @Override
    public void initFromBody(AudioBody file) {
        super.initFromBody(file);
        mDuration = file.getDuration();
    }

    @Override
    public void setBurn() {
        // Burn mode only switches the content type, and the duration and file data stay the same.
        mContentType = "audio-burn/xml";
    }

    @Override
    public boolean equals(Object pO) {
        if (this == pO) return true;
        // The getClass comparison means an instance of a subclass never equals a plain AudioBody.
        if (pO == null || getClass() != pO.getClass()) return false;
        if (!super.equals(pO)) return false;

        AudioBody audioBody = (AudioBody) pO;

        return mDuration == audioBody.mDuration;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + mDuration;
        return result;
    }
}
