/*
 * Models a message body that bundles several chat messages into one forwardable message,
 * serialized as XML with a title, summary, time range, entity type, resource id and preview image.
 * The bundled items come from a list given to newInstance or setMessageList, from a
 * comma-separated local id list resolved against the message database, from a JSON bean list, or
 * from a server query by rid. getMessageList tries the id list and then the JSON list lazily.
 * Sending goes through upload, which collects the attachments of video and transmit bodies into a
 * queue and uploads them one at a time through this object's listener callbacks. Once the queue
 * drains, it creates the server resource on the network scheduler and stores its rid, while a body
 * whose rid is already set skips all of this and reports success at once.
 */
package com.nd.android.coresdk.message.body.impl.transmitMessageBody;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.impl.BaseXmlBody;
import com.nd.android.coresdk.message.body.impl.RichMessageBody;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.body.interfaces.IUploadBody;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.ext.MessageExt;
import com.nd.android.coresdk.message.ext.MessageExtDelayed;
import com.nd.android.coresdk.message.file.interfaces.IFile;
import com.nd.android.coresdk.message.forward.ForwardMessageBean;
import com.nd.android.coresdk.message.forward.ForwardMessageBeanList;
import com.nd.android.coresdk.message.forward.ForwardMessageCom;
import com.nd.android.coresdk.message.forward.ForwardMessageItem;
import com.nd.android.coresdk.message.forward.ForwardMessageItemList;
import com.nd.android.coresdk.message.forward.ForwardMessageResource;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageCodec.MessageDecoder;
import com.nd.android.coresdk.message.messageSender.impl.TransmitMessageSender;
import com.nd.android.coresdk.message.upload.DefaultUploader;
import com.nd.android.coresdk.message.upload.IUploadListener;
import com.nd.android.coresdk.message.upload.IUploader;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadCallback;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlAttribute;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlObject;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlSerializable;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import rx.Observable;
import rx.Subscriber;

/**
 * Title:关联消息消息体
 */
@XmlSerializable(root = AssociateMessageBody.ROOT)
public class AssociateMessageBody extends BaseXmlBody implements IUploadBody, IUploadListener {
    static final String ROOT = "associate";
    //扩展字段key：多条消息在MsgObj中时的消息列表
    private static final String KEY_MESSAGE_LIST = "AssociateMessageImpl_resource";
    //扩展字段key：多条消息在本地数据库时的消息ID列表
    private static final String KEY_MESSAGE_ID_LIST = "MSG_ID_LIST";

    /**
     * Markers stored as an item's custom type when its message is absent. initFromMessageIdList
     * keeps ids containing the first two as they are and tags any other missing id with
     * LOST_FORWARD plus "|1".
     */
    private static final String UN_CHOSE_FORWARD = "UN_CHOSE_FORWARD";
    private static final String UN_FORWARD = "UN_FORWARD";
    private static final String LOST_FORWARD = "LOST_FORWARD";
    private static final String IMG = "img";
    private static final String RID = "rid";
    private static final String TITLE = "title";
    private static final String START_TIME = "start-time";
    private static final String END_TIME = "end-time";
    private static final String SUMMARY = "summary";
    private static final String ENTITY_TYPE = "entity-type";
    private static final long serialVersionUID = 6077839388264370762L;

    @XmlObject(tag = IMG)
    private ImageBody mImage; // 预览

    @XmlAttribute(name = RID)
    private String mRid;	// 多条消息下载资源id

    @XmlAttribute(name = TITLE)
    private String mTitle;	// 消息标题

    @XmlAttribute(name = START_TIME)
    private long mStartTime;	// 第一条消息开始时间

    @XmlAttribute(name = END_TIME)
    private long mEndTime;	// 最后一条消息结束时间

    @XmlAttribute(tag = SUMMARY)
    private String mSummary;	// 概要显示

    @XmlAttribute(name = ENTITY_TYPE)
    private int mEntityType;// 消息来源实体类型

    /**
     * Resolved items. This stays null until newInstance, setMessageList, getMessageList,
     * initFromMessageIdList or queryMultiForwardMessageResource fills it.
     */
    private ForwardMessageItemList mMessageList;
    private transient IUploadCallback mCallBack;
    /**
     * Files still to upload. initUploadFile creates it once, uploadNextFile peeks at it and
     * onSuccess drains it, so its head is the file in flight.
     */
    private transient ConcurrentLinkedQueue<IFile> mPendingUploadFile = null;
    private transient IUploader mUpLoader; // 上传文件器
    /**
     * Comma-separated local message ids read from the sender's extension in addExtIfNeed. It is
     * the preferred source when mMessageList is null.
     */
    private String mMessageIdList;
    /**
     * Raw JSON of a ForwardMessageBeanList taken from the KEY_MESSAGE_LIST extension. It is parsed
     * only when there is no id list.
     */
    private String mMessageListString;
    private String mConversationId;//会话Id，上传资源用

    /**
     * Sets the XML content type. The guarded print never runs, since Boolean.FALSE unboxes to
     * false.
     */
    private AssociateMessageBody() {
        mContentType = "associate/xml";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getTitle() {
        return mTitle;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    /**
     * Builds the upload queue. If there are no items yet, it first tries the id list. Then each
     * item with a message adds the image and video files of a VideoMessageBody or the upload file
     * of a TransmitBody, and other bodies add nothing. Example: items [video, text, file] queue
     * image, video and file in that order.
     */
    private void initUploadFile() {
        // 先看mMessageList里是否有数据,
        // 然后再看mMessageIdList里是否有数据
        if (mMessageList == null || ArrayUtils.isEmpty(mMessageList.messages)) {
            initFromMessageIdList(mMessageIdList);
        }

        // The null check keeps a second call from rebuilding the queue and re-adding files that
        // were already queued.
        if (mMessageList != null && !ArrayUtils.isEmpty(mMessageList.messages) && mPendingUploadFile == null) {
            mPendingUploadFile = new ConcurrentLinkedQueue<>();
            for (ForwardMessageItem tempItem : mMessageList.messages) {
                IMMessage message = (IMMessage) tempItem.getMessage();
                if (message == null)
                    continue;
                IMessageBody body = message.getBody();
                if (body instanceof VideoMessageBody){
                    mPendingUploadFile.add(((VideoMessageBody)body).getImageBody());
                    mPendingUploadFile.add(((VideoMessageBody)body).getVideoBody());
                }else if (body instanceof TransmitBody){
                    mPendingUploadFile.add(((TransmitBody)body).getUploadFile());
                }
            }
        }
    }

    /**
     * 方法：获得消息预览
     */
    @Nullable
    public ImageBody getImg() {
        return mImage;
    }

    /**
     * 设置消息预览
     *
     * @param file 文件
     */
    public void setImg(ImageBody file) {
        this.mImage = file;
    }

    /**
     * 方法：获得概要显示
     */
    public String getSummary() {
        return mSummary;
    }

    /**
     * 方法：获得消息来源实体类型
     */
    public int getSourceEntityType() {
        return mEntityType;
    }

    /**
     * 方法：获得多条消息下载资源id
     */
    public String getRid() {
        return mRid;
    }

    /**
     * 方法 设置 Rid
     *
     * @param rid 设置消息id
     */
    private void setRid(String rid) {
        this.mRid = rid;
    }

    /**
     * Resolves all ids in one database query, then walks the ids in their given order, so items
     * keep that order whatever order the query returns. Example: "A,B" with only A stored gives [A
     * with its message and copied fields, B marked LOST_FORWARD|1]. A null or empty string leaves
     * mMessageList unchanged.
     */
    private void initFromMessageIdList(String messageIdList) {
        if (!TextUtils.isEmpty(messageIdList)) {
            List<String> ids = new ArrayList<>();
            Collections.addAll(ids, messageIdList.split(","));
            List<IMMessage> messages = MessageDbOperator.getMessageByIds(ids);
            mMessageList = new ForwardMessageItemList();

            for (String id : ids) {
                IMMessage findMsg = found(id, messages);
                ForwardMessageItem item = new ForwardMessageItem();
                if (findMsg != null) {
                    item.setMessage(findMsg);
                    mMessageList.messages.add(item);
                    copyData(this, item, findMsg);
                } else {
                    // 撤消的消息或消息不存在，留下一个标记位，第一次转发时需要比较
                    if (id.contains(UN_FORWARD) || id.contains(UN_CHOSE_FORWARD))
                        item.setCustomType(id);
                    else
                        item.setCustomType(LOST_FORWARD + "|1");
                    mMessageList.messages.add(item);
                }
            }
        }

    }

    /**
     * Linear match on local id. It returns null when no loaded message has that id.
     */
    private IMMessage found(String id, List<IMMessage> pMessages) {
        for (IMMessage message : pMessages) {
            if (message.getLocalMsgID().equals(id))
                return message;
        }
        return null;
    }

    /**
     * 方法：依次处理模板生成多条消息
     */
    public ForwardMessageItemList getMessageList() {
        // An existing list is returned as it is. Otherwise the id list wins over the JSON string,
        // and if neither is set or the JSON fails to parse, the result is null.
        if (mMessageList == null) {
            if (!TextUtils.isEmpty(mMessageIdList)) {
                initFromMessageIdList(mMessageIdList);
            } else if (!TextUtils.isEmpty(mMessageListString)) {
                ObjectMapper mapper = new ObjectMapper();
                try {
                    ForwardMessageBeanList data = mapper.readValue(mMessageListString, ForwardMessageBeanList.class);
                    mMessageList = new ForwardMessageItemList();
                    // Decoding uses this body's entity type as the group type for every item.
                    mMessageList.messages.addAll(getForwardMessages(data, getSourceEntityType()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return mMessageList;
    }

    /**
     * 设置消息列表
     *
     * @param messageList 消息列表
     */
    public void setMessageList(ForwardMessageItemList messageList) {
        // Copies the item references into a fresh list, so later adds or removes on the caller's
        // list don't reach this body, though the items themselves are shared.
        if (messageList == null)
            mMessageList = null;
        else {
            mMessageList = new ForwardMessageItemList();
            mMessageList.messages.clear();
            mMessageList.messages.addAll(messageList.messages);
        }
    }

    /**
     * Items are kept in the given order. Each item that carries a message gets its time,
     * conversation, ids, sender and content filled in by copyData, and the preview comes from the
     * first message in order that has an image. Items without a message are added untouched.
     */
    @NonNull
    public static AssociateMessageBody newInstance(@NonNull List<ForwardMessageItem> pMessages, long pStartTime, long pEndTime, String pTitle, String pSummary, int pEntityType) {
        AssociateMessageBody body = new AssociateMessageBody();

        body.mMessageList = new ForwardMessageItemList();
        body.mMessageList.messages.addAll(pMessages);
        body.mStartTime = pStartTime;
        body.mEndTime = pEndTime;
        body.mTitle = pTitle;
        body.mSummary = pSummary;
        body.mEntityType = pEntityType;

        // 遍历所有消息，拷贝出一些额外字段
        for (ForwardMessageItem tempItem : pMessages) {
            IMMessage message = (IMMessage) tempItem.getMessage();
            if (message == null)
                continue;

            copyData(body, tempItem, message);
        }

        return body;
    }

    /**
     * Fills the item from the message. Only while the body still has no preview, it takes one from
     * an image body, a video's image body, a nested bundle's preview or the first image of a rich
     * body. The chosen image is copied into a new ImageBody rather than stored directly.
     */
    private static void copyData(AssociateMessageBody body, ForwardMessageItem pItem, IMMessage pMessage) {
        pItem.setTime(pMessage.getTime());
        pItem.setConversationId(pMessage.getConversationId());
        pItem.setMsgId(pMessage.getMsgId());
        pItem.setSender(pMessage.getSender());
        IMessageBody pMessageBody = pMessage.getBody();
        if(body.getImg() == null){
            ImageBody tempImg = null;
            if(pMessageBody instanceof ImageBody){
                tempImg = (ImageBody)pMessageBody;
            } else if (pMessageBody instanceof VideoMessageBody){
                tempImg = ((VideoMessageBody)pMessageBody).getImageBody();
            } else if (pMessageBody instanceof AssociateMessageBody){
                tempImg = ((AssociateMessageBody)pMessageBody).getImg();
            } else if(pMessageBody instanceof RichMessageBody){
                List<ImageBody> bodies = ((RichMessageBody) pMessageBody).getImageBodies();
                if(!bodies.isEmpty()){
                    tempImg = bodies.get(0);
                }
            }
            if(tempImg != null){
                ImageBody image = new ImageBody();
                image.initFromBody(tempImg);
                body.setImg(image);
            }
        }
        pItem.setContent(pMessage.getSendContent());
    }

    /**
     * Example: title "Chat" and summary "hi" give "Chat\r\nhi".
     */
    @Override
    public String getSearchText() {
        // A null title or summary is left out as an empty string.
        return (mTitle == null ? "" : mTitle) + "\r\n" + (mSummary == null ? "" : mSummary);
    }

    @Override
    public void setUploader(IUploader pUploader) {
        this.mUpLoader = pUploader;
    }

    /**
     * Requires the callback to be a TransmitMessageSender.UploadCallBack, whose message supplies
     * the conversation id; any other type throws ClassCastException here. A preset uploader is
     * kept, and otherwise a DefaultUploader for that conversation is made.
     */
    @Override
    public void upload(IUploadCallback pCallBack) {
        this.mCallBack = pCallBack;
        this.mConversationId = ((TransmitMessageSender.UploadCallBack)mCallBack).getMessage().getConversationId();
        if (mUpLoader == null)
            mUpLoader = new DefaultUploader(mConversationId);
        // A non-empty rid means the resource already exists, so nothing is uploaded and success is
        // reported straight away.
        if (TextUtils.isEmpty(getRid())) {
            initUploadFile();
            uploadOrCreateResource();
        } else {
            notifySuccess();
        }
    }

    // 上传文件，并记录到pending列表
    // 直到全部上传完成，添加到消息列表，创建资源id
    private void uploadOrCreateResource() {
        // Runs after each completed file, so the resource is created only once every queued file
        // has uploaded.
        if (!mPendingUploadFile.isEmpty()) {
            uploadNextFile();
        } else {
            createMultiForwardMessageResource();
        }
    }

    private void uploadNextFile() {
        // Uses peek, not poll, so the file stays queued until onSuccess removes it, and a failed
        // upload leaves it at the head.
        IFile uploadFile = mPendingUploadFile.peek();
        mUpLoader.registerUploadListener(this);
        mUpLoader.upload(uploadFile);
    }

    private void createMultiForwardMessageResource() {
        // The work runs on the network scheduler and reports through the stored callback rather
        // than through the Observable. The subscriber only receives onCompleted.
        Observable<Object> observable = Observable.create(new Observable.OnSubscribe<Object>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Object> pSubscriber) {
                ForwardMessageBeanList data = new ForwardMessageBeanList();
                List<ForwardMessageItem> tmp = getMessageList().messages;

                for (ForwardMessageItem messageItem : tmp) {
                    IMMessage pMsg = (IMMessage) messageItem.getMessage();
                    if (pMsg == null)
                        continue;

                    // Each message is repacked so its send content is current, and its item is
                    // stamped with the conversation id captured in upload.
                    pMsg.pack();
                    messageItem.setContent(pMsg.getSendContent());
                    messageItem.setConversationId(mConversationId);
                }
                // All items are sent, including marker items with no message, which carry only
                // their custom type.
                data.messages.addAll(mMessageList.messages);
                try {
                    ForwardMessageResource resource = ForwardMessageCom.createMultiForwardMessageResource(data);
                    if (resource != null) {
                        // On success the rid is stored, and a delayed "upload"="true" extension is
                        // added to the outgoing message before success is reported.
                        setRid(resource.rid);
                        MessageExt ext = new MessageExtDelayed("upload", "true");
                        ((TransmitMessageSender.UploadCallBack) mCallBack).getMessage().addExt(ext);
                        notifySuccess();

                    } else {
                        // A null resource counts as a failure, just like a ProxyException.
                        IMCoreException exception = new IMCoreException("createMultiForwardMessageResource return null");
                        notifyFail(exception);
                    }

                } catch (ProxyException e) {
                    e.printStackTrace();
                    notifyFail(e);
                }
                // onCompleted runs after either outcome, since both paths report only through the
                // callback.
                pSubscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler());

        RxJavaUtils.safeSubscribe(observable);

    }

    /**
     * Both notifiers do nothing when upload has not stored a callback.
     */
    private void notifyFail(Throwable exception) {
        if (mCallBack != null)
            mCallBack.onFail(null, exception);
    }

    private void notifySuccess() {
        if (mCallBack != null)
            mCallBack.onSuccess(null);

    }

    @Override
    public void onStart(IFile file) {
    }

    @Override
    public void onProgress(IFile file, long pProgress, long pTotal, float pSpeed) {

    }

    @Override
    public void onSuccess(IFile pFile) {
        // Before moving on, the conversation must still be in the cache. If it is gone, the chain
        // stops with a failure and the remaining files are not uploaded.
        IIMConversation conversation = Instance.get(ConversationManager.class).getConversationFromCache(mConversationId);
        if(conversation == null){
            notifyFail(new IMCoreException("onSuccess but conversation is null"));
        }else{
            mPendingUploadFile.remove(pFile);
            uploadOrCreateResource();
        }

    }

    @Override
    public void onFail(IFile file, Throwable error) {
        // 上传失败 中断其他文件的上传，同时上抛异常
        mCallBack.onFail(file, error);

    }

    /**
     * Syncs a non-null message's extensions with this body, always reading the JSON list. When
     * this body holds items and the message has no id list, the local ids are joined with commas
     * and added as a delayed extension, so the items can later be rebuilt from the database.
     * Example: a message with local id L1 plus a marker item with custom type X give "L1,X".
     * Without items, a non-empty id list is stored for lazy loading.
     */
    @Override
    public void addExtIfNeed(IMMessage src) {
        if (src != null) {
            String idList = src.getExtValue(KEY_MESSAGE_ID_LIST);
            mMessageListString = src.getExtValue(KEY_MESSAGE_LIST);
            if (mMessageList != null) {
                if (TextUtils.isEmpty(idList)) {
                    mMessageIdList = idList;
                    // 当前包含消息，却没有id列表
                    // 添加id列表
                    List<ForwardMessageItem> tempList = mMessageList.messages;

                    StringBuilder ids = new StringBuilder();
                    for (int i = 0; i < tempList.size(); i++) {
                        ForwardMessageItem item = tempList.get(i);
                        if (i != 0)
                            ids.append(",");
                        ids.append(item.getMessage() == null ? item.getCustomType() : ((IMMessage) item.getMessage()).getLocalMsgID());
                    }
                    MessageExt ext = new MessageExtDelayed(KEY_MESSAGE_ID_LIST, ids.toString());
                    src.addExt(ext);
                }
            } else {
                if (!TextUtils.isEmpty(idList))
                    mMessageIdList = idList;
            }
        }
    }

    /**
     * Bundled messages are not resent automatically.
     */
    @Override
    public boolean isNeedAutoResend() {
        return false;
    }

    /**
     * Fetches the bundle from the server by rid, decodes it and replaces the cached list. The
     * returned list is a separate copy. With no rid it returns an empty list and leaves the cache
     * alone, and a ProxyException from the fetch propagates.
     */
    @NonNull
    public List<ForwardMessageItem> queryMultiForwardMessageResource() throws ProxyException {
        List<ForwardMessageItem> result = new ArrayList<>();
        String id = getRid();
        if (!TextUtils.isEmpty(id)) {
            ForwardMessageBeanList resourceResult = ForwardMessageCom.queryMultiForwardMessageResource(id);
            List<ForwardMessageItem> messages = getForwardMessages(resourceResult, getSourceEntityType());
            result.addAll(messages);
            mMessageList = new ForwardMessageItemList();
            mMessageList.messages = messages;

        }
        return result;
    }

    /**
     * 方法：对消息进行代理反序列化
     *
     * @param pMessageBeanList 消息bean列表
     */
    private List<ForwardMessageItem> getForwardMessages(ForwardMessageBeanList pMessageBeanList, int pEntityGroupType) {
        // Items with a custom type are kept as markers without decoding, and the others are
        // decoded from their content. If decoding yields null, the item is still added without a
        // message. Null or empty input gives an empty list.
        ArrayList<ForwardMessageItem> result = new ArrayList<>();
        //开始解析
        if (pMessageBeanList != null && !ArrayUtils.isEmpty(pMessageBeanList.messages)) {
            for (ForwardMessageBean messageBean : pMessageBeanList.messages) {
                ForwardMessageItem tmpBean = new ForwardMessageItem(messageBean);
                IMMessage realObject = null;
                if(TextUtils.isEmpty(messageBean.getCustomType())){
                    realObject = MessageDecoder.parseChatContent(
                            messageBean.getContent(),
                            messageBean.getSender(),
                            messageBean.getMsgId(),
                            messageBean.getTime(),
                            0,
                            messageBean.getConversationId(),
                            true,
                            pEntityGroupType);
                }
                if (realObject != null)
                    tmpBean.setMessage(realObject);

                result.add(tmpBean);
            }
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses the superclass state plus times, entity type, title and summary, ignoring
        // the rid, image and message list. hashCode folds in the same fields, so equal bodies hash
        // alike.
        if (this == o) return true;
        if (!(o instanceof AssociateMessageBody) || !super.equals(o)) return false;

        AssociateMessageBody that = (AssociateMessageBody) o;

        return mStartTime == that.mStartTime && mEndTime == that.mEndTime
                && mEntityType == that.mEntityType
                && (mTitle != null ? mTitle.equals(that.mTitle) : that.mTitle == null)
                && (mSummary != null ? mSummary.equals(that.mSummary) : that.mSummary == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
        result = 31 * result + (mSummary != null ? mSummary.hashCode() : 0);
        // Folds the long into an int by XORing its high and low 32 bits.
        result = 31 * result + (int) (mStartTime ^ (mStartTime >>> 32));
        result = 31 * result + (int) (mEndTime ^ (mEndTime >>> 32));
        result = 31 * result + mEntityType;
        return result;
    }
}
