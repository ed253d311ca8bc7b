/*
 * Uploads one file for a conversation through an upload proxy chosen by a business key, tagging
 * the file with type, group and conversation extras. upload first checks the file, then resolves
 * the entity group id once and keeps it in mGid. It looks in the in-memory conversation first,
 * then asks the server, and saves the server's answer back onto the conversation. doUpload hands
 * the file to the proxy, whose callbacks fan out to registered listeners. Success and failure each
 * unregister every listener they notify, so a registration hears at most one outcome. Subclasses
 * can override getBiz and doUpload.
 */
package com.nd.android.coresdk.message.upload;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.db.ConversationDbOperator;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.TransmitBody;
import com.nd.android.coresdk.message.file.interfaces.IFile;
import com.nd.android.coresdk.p2PEntityGroup.ConversationInfo;
import com.nd.android.coresdk.p2PEntityGroup.IMCoreApiCom;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadCallback;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadFile;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadProxy;
import com.nd.sdp.android.proxylayer.uploadProxy.UploadProxyFactory;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 最基本的一个上传器，只对基本文件做上传
 */
public class DefaultUploader implements IUploader, Serializable {

    /**
     * Identifies the conversation for the group-id lookup and is sent as the "conv" extra.
     */
    protected String mConversationId;
    /**
     * Entity group id as a decimal string; while empty, upload resolves it through initGid, and
     * once set, later uploads reuse it.
     */
    protected String mGid;

    /**
     * Copy-on-write iteration walks a snapshot, so the notify loops can remove listeners mid-loop
     * without a ConcurrentModificationException, and each listener in the snapshot is still
     * called.
     */
    private final List<IUploadListener> mListeners = new CopyOnWriteArrayList<IUploadListener>();

    public DefaultUploader(String mConversationId) {
        this.mConversationId = mConversationId;
    }

    @Override
    public void upload(IFile mFile) {
        // A null file gets no upload; listeners receive onFail with a null file.
        if (mFile == null) {
            notifyFail(null, new IllegalArgumentException("file can't be null when create a default upload"));
            return;
        }
        String mLocalPath = mFile.getPath();
        String md5 = mFile.getMd5();
        // Only a file missing both path and md5 is rejected; either one alone is enough to
        // proceed.
        if (TextUtils.isEmpty(mLocalPath) && TextUtils.isEmpty(md5)) {
            notifyFail(mFile, new IMCoreException("can't upload a file has neither md5 nor local path"));
            TransportLogUtils.UploadLogE("send-trace", "can't upload a file has neither md5 nor local path");
            return;
        }
        TransportLogUtils.UploadLogI("send-trace", "before upload");

        try {
            if (TextUtils.isEmpty(mGid)) {
                initGid();
            }
            IFile actFile = mFile;
            // Failures caught below are reported with the original mFile, while proxy callbacks
            // report whatever file object the proxy passes back.
            if (mFile instanceof TransmitBody) {
                // 转发消息体上传其实际的文件
                actFile = ((TransmitBody) mFile).getActualUploadFile();
            }
            doUpload(actFile);
        } catch (ProxyException | IMCoreException e) {
            ThrowableExtension.printStackTrace(e);
            notifyFail(mFile, e);
        }
    }

    /**
     * If no conversation is found, a gid fetched from the server is cached only in this uploader.
     * If the server returns null info or gid 0, an IMCoreException is thrown. Otherwise the number
     * is turned into a string (for example, gid 12345 becomes "12345"), stored on the conversation
     * and saved so later lookups find it locally.
     */
    private void initGid() throws ProxyException, IMCoreException {
        ConversationManager conversationManager = Instance.get(ConversationManager.class);
        IMConversationImpl conversation = (IMConversationImpl)conversationManager.getConversation(mConversationId);
        if (conversation != null) {
            mGid = conversation.getEntityGroupId();
        }
        if (TextUtils.isEmpty(mGid)) {
            ConversationInfo entityGroup = IMCoreApiCom.getConversationInfo(mConversationId);
            if (entityGroup == null || entityGroup.getGid() == 0) {
                throw new IMCoreException("get entity group info failed:" + mConversationId);
            }
            mGid = entityGroup.getGid() + "";
            if (conversation != null) {
                conversation.setEntityGroupId(mGid);
                ConversationDbOperator.saveOrUpdateConversation(conversation);
            }
        }
    }

    @Override
    public void registerUploadListener(IUploadListener listener) {
        // Null listeners are ignored, and so is a listener already registered.
        if (listener != null && !mListeners.contains(listener))
            mListeners.add(listener);
    }

    @Override
    public void removeUploadListener(IUploadListener listener) {
        if (listener != null)
            mListeners.remove(listener);
    }

    /**
     * getBiz chooses the proxy and is also sent as the "biz" extra, so overriding it changes both.
     * The callback casts from IUploadFile require the proxy to pass back IFile instances.
     */
    protected void doUpload(final IFile mFile) {
        mFile.addExt("type", mFile.getFileType().getType());
        mFile.addExt("typeName", mFile.getFileType().getName());
        mFile.addExt("gid", mGid);
        mFile.addExt("conv", mConversationId);
        mFile.addExt("biz", getBiz());
        TransportLogUtils.UploadLogI("send-trace", "do upload:" + getLog(mFile));
        IUploadProxy uploader = UploadProxyFactory.getProxy(getBiz());
        try {
            uploader.upload(IMSDKGlobalVariable.getContext(), mFile, new IUploadCallback() {
                @Override
                public void onStart(IUploadFile pFile) {
                    notifyStart((IFile) pFile);
                }

                @Override
                public void onSuccess(IUploadFile pFile) {
                    TransportLogUtils.UploadLogI("send-trace", "upload success:" + getLog(mFile));
                    notifySuccess((IFile) pFile);
                }

                @Override
                public void onFail(IUploadFile pFile, Throwable pThrowable) {
                    TransportLogUtils.UploadLogI("send-trace", "upload fail:" + getLog(mFile));
                    ThrowableExtension.printStackTrace(pThrowable);
                    notifyFail((IFile) pFile, pThrowable);
                }

                @Override
                public void onProgress(IUploadFile pFile, long pTotal, long pNow) {
                    TransportLogUtils.UploadLogI("send-trace", "upload progress:" + getLog(mFile));
                    // The proxy reports (total, now), but listeners get (now, total); for example,
                    // proxy onProgress(f, 1000, 250) becomes listener onProgress(f, 250, 1000,
                    // 0f).
                    notifyProgress((IFile) pFile, pNow, pTotal);
                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            notifyFail(mFile, e);
        }

    }

    @NonNull
    private String getLog(IFile mFile) {
        // Produces a trace line such as "conv1,image,IM_FILE,path=/a.jpg" for the send-trace logs.
        return mConversationId + "," + mFile.getFileType().getName() + "," + getBiz()
            + ",path="
            + mFile.getPath();
    }

    @NonNull
    protected String getBiz() {
        return "IM_FILE";
    }

    private void notifyStart(IFile pFile) {
        for (IUploadListener mListener : mListeners) {
            mListener.onStart(pFile);
        }
    }

    private void notifySuccess(IFile pFile) {
        for (IUploadListener mListener : mListeners) {
            // The listener is removed before it is called, so a listener must register again to
            // hear a later upload.
            removeUploadListener(mListener);
            mListener.onSuccess(pFile);
        }
    }

    private void notifyProgress(IFile pFile, long progress, long total) {
        for (IUploadListener mListener : mListeners) {
            // The fourth argument is always 0f here; only the byte counts carry progress.
            mListener.onProgress(pFile, progress, total, 0f);
        }
    }

    protected void notifyFail(IFile pFile, Throwable t) {
        for (IUploadListener mListener : mListeners) {
            mListener.onFail(pFile, t);
            // On failure, the listener is called first and removed afterwards, which is the
            // reverse of the order used on success.
            removeUploadListener(mListener);
        }
    }

}
