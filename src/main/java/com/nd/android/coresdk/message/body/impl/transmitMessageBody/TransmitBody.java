/*
 * Drives the upload that a transmitted message body needs before it can be sent. upload() stores
 * the sender's callback and reports success at once when the body is already marked uploaded.
 * Otherwise it passes the upload file to an uploader, which reports back to this body as its
 * listener. The listener methods record the task id and status on the message, mark the message
 * with an "upload" extension on success and forward the result. addExtIfNeed reads that extension
 * back, so a reloaded message skips the upload.
 */
package com.nd.android.coresdk.message.body.impl.transmitMessageBody;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.tools.IMFileUtils;
import com.nd.android.coresdk.common.tools.PubFunction;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.body.impl.BaseXmlBody;
import com.nd.android.coresdk.message.body.interfaces.IUploadBody;
import com.nd.android.coresdk.message.ext.MessageExt;
import com.nd.android.coresdk.message.ext.MessageExtDelayed;
import com.nd.android.coresdk.message.file.interfaces.IFile;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageSender.impl.TransmitMessageSender;
import com.nd.android.coresdk.message.upload.DefaultUploader;
import com.nd.android.coresdk.message.upload.IUploadListener;
import com.nd.android.coresdk.message.upload.IUploader;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadCallback;
import com.nd.sdp.imapp.fix.Hack;

@Keep
public abstract class TransmitBody extends BaseXmlBody implements IUploadBody, IUploadListener {

    private transient IUploader mUpLoader;
    /**
     * The callback is the only route from the listener methods to the owning message, so those
     * methods require upload() to have run first.
     */
    protected transient IUploadCallback mCallBack;
    /**
     * Only addExtIfNeed sets this, from the message's "upload" extension; a successful upload does
     * not change it directly.
     */
    private boolean mIsUploadSuccess = false;

    public TransmitBody() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setUploader(IUploader upLoader) {
        this.mUpLoader = upLoader;
    }

    @Override
    public void upload(@NonNull IUploadCallback callBack) {
        // Stored before anything else because onStart, onSuccess and onFail all read it.
        mCallBack = callBack;
        if (isUploadSuccess()) {
            callBack.onSuccess(null);
        } else {

            IFile file = getUploadFile();

            if (file == null) {
                // The failure is reported with a null file.
                callBack.onFail(file, new Throwable("can't get upload file"));
            } else {
                initUploader(callBack);
                mUpLoader.upload(file);
            }
        }
    }

    /**
     * Creates a default uploader for the message's conversation if none was set, and registers this body as its listener.
     *
     * @param callBack  the upload callback of the message sender
     */
    private void initUploader(@NonNull IUploadCallback callBack) {
        if (mUpLoader == null) {
            // The default uploader is created for the message's conversation, which requires the
            // callback to be the sender's UploadCallBack.
            mUpLoader = new DefaultUploader(((TransmitMessageSender.UploadCallBack)callBack).getMessage().getConversationId());
        }
        mUpLoader.registerUploadListener(this);
    }

    protected boolean isUploadSuccess() {
        return mIsUploadSuccess;
    }


    @Override
    public void onStart(IFile file) {
        String taskId = file.getUploadId();
        IMMessage message = (IMMessage)((TransmitMessageSender.UploadCallBack)mCallBack).getMessage();
        String oldTaskId = message.getExtValue("taskId_upload");
        // 内容改变了存储新的TaskId
        if (TextUtils.isEmpty(oldTaskId) || !oldTaskId.equals(taskId)) {
            message.addExt(new MessageExtDelayed("taskId_upload", taskId));
            message.addExt(new MessageExtDelayed("upload_biz", file.<String>getExt("biz")));
        }
        // Status 1 is set and listeners are notified even when the task id did not change.
        IMConversationImpl conversation = (IMConversationImpl) Instance.get(ConversationManager.class).getConversation(message.getConversationId());
        IMSDKMessageUtils.setStatusAndNotify(1, message, conversation);
    }

    @Override
    public void onSuccess(IFile uploadFile) {
        IMMessage message = (IMMessage)((TransmitMessageSender.UploadCallBack)mCallBack).getMessage();
        ConversationManager manager = Instance.get(ConversationManager.class);
        IIMConversation conversation = manager.getConversation(message.getConversationId());
        // A conversation that can no longer be found turns the success into a failure reported to
        // the sender.
        if (conversation == null) {
            onFail(uploadFile, new IMCoreException("onSuccess but conversation is null"));
        } else {
            FileBody file = (FileBody) uploadFile;
            boolean allUpload = isAllUpload();
            if (allUpload) {
                // mark the message as uploaded so that a resend skips the upload
                MessageExt ext = new MessageExtDelayed("upload", Boolean.TRUE.toString());
                message.addExt(ext);
                if (mCallBack != null) {
                    mCallBack.onSuccess(file);
                }
            } else {
                // When isAllUpload reports more to send, upload restarts with the same callback,
                // and the message is not yet marked as uploaded.
                upload(mCallBack);
            }
        }
    }

    /**
     * Subclasses can override this to ask for further upload rounds.
     */
    protected boolean isAllUpload() {
        return true;
    }
    @Override
    public void onFail(IFile file, Throwable error) {
        mCallBack.onFail(file, error);
    }

    @Override
    public void onProgress(IFile file, long now, long total, float speed) {

    }


    /**
     * judge if message can auto resend
     *
     * @return true if can resend
     */
    @Override
    public boolean isNeedAutoResend() {
        boolean canResend = false;
        if (!isUploadSuccess()) {

            if (!PubFunction.isWiFiActive(IMSDKGlobalVariable.getContext())) {  //not wifi
                Log.w("autoResend", "not wifi");
                return false;
            }

            IFile file = getUploadFile();
            if (file == null) {   // no  file
                Log.w("autoResend", "can't find upload file");
                return false;
            }

            if (!isUploadable(file)) {
                return false;
            }

        }
        canResend = true;
        return canResend;
    }


    /**
     * A known md5 is enough on its own; without it, the local path must be non-empty and must
     * exist through the app context.
     */
    boolean isUploadable(IFile file){
        //判断的是 本地路径（android path ）是否存在，文件hash 可能获取不到 ，而且就算文件夹被删除了，md5全部被存在数据库里面
        if (TextUtils.isEmpty(file.getMd5())) {
            String path = file.getPath();
            if (TextUtils.isEmpty(path)) {
                Log.w("autoResend", "no local path");
                return false;
            }
            if (!IMFileUtils.uriExists(IMSDKGlobalVariable.getContext(), path)) {
                Log.w("autoResend", "file not exists");
                return false;
            }
        }
        return true;
    }

    /**
     * By default this is the plain upload file; ImageBody overrides it to compress or copy the
     * image first.
     */
    public IFile getActualUploadFile(){
        return getUploadFile();
    }

    public abstract IFile getUploadFile();

    @Override
    public void addExtIfNeed(IMMessage message) {
        super.addExtIfNeed(message);
        // Any non-empty value counts as uploaded, matching the "true" written by onSuccess.
        mIsUploadSuccess = !TextUtils.isEmpty(message.getExtValue("upload"));
    }

}
