package com.nd.android.coresdk.message.messageCreator;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessagePictureInfo;
import com.nd.android.coresdk.message.messageCreator.interfaces.IAssociateMessageBuilder;
import com.nd.android.coresdk.message.messageCreator.interfaces.IAudioMessageBuilder;
import com.nd.android.coresdk.message.messageCreator.interfaces.IControlMessageBuilder;
import com.nd.android.coresdk.message.messageCreator.interfaces.IFileMessageBuilder;
import com.nd.android.coresdk.message.messageCreator.interfaces.IImageMessageBuilder;
import com.nd.android.coresdk.message.messageCreator.interfaces.IVideoMessageBuilder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 消息对象构造器
 * <p> 若要根据不同的消息体构建消息，请调用不同的方法获取对应消息的构建器
 */
public class MessageBuilder {

    /**
     * Boolean.FALSE unboxes to false, so this print never runs and the constructor has no effect.
     */
    public MessageBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取文本消息构建器
     * @param content 消息内容
     * @return 消息构建器
     */
    public static IMessageBuilder text(String content){
        // Every factory method returns a new builder, so no state is shared between calls. Text
        // and similar kinds get their content set before being returned.
        return (new TextMessageBuilder()).content(content);
    }

    /**
     * 获取音频消息构建器
     * @return 消息构建器
     */
    public static IAudioMessageBuilder audio(){
        return new AudioMessageBuilder();
    }

    /**
     * 获取图片消息构建器
     * @return 消息构建器
     */
    public static IImageMessageBuilder image(){
        return new ImageMessageBuilder();
    }

    /**
     * 获取文件消息构建器
     * @return 消息构建器
     */
    public static IFileMessageBuilder file(){
        return new FileMessageBuilder();
    }

    /**
     * 获取视频消息构建器
     * @return 消息构建器
     */
    public static IVideoMessageBuilder video(){
        return new VideoMessageBuilder();
    }

    /**
     * 获取关联阅读消息构建器
     * @return 消息构建器
     */
    public static IAssociateMessageBuilder associate(){
        return new AssociateMessageBuilder();
    }

    /**
     * 获取壳消息构建器
     * @return 消息构建器
     */
    public static IMessageBuilder box(String pBusinessType){
        // The business type is given to the box builder's constructor; nothing is checked here.
        return new BoxMessageBuilder(pBusinessType);
    }

    /**
     * 获取控制消息构建器
     * @return 消息构建器
     */
    public static IControlMessageBuilder control(){
        return new ControlMessageBuilder();
    }

    /**
     * 获取自定义事件消息构建器
     * @return 消息构建器
     */
    public static IMessageBuilder dispatchEvent(@NonNull String pNamespace, @NonNull String pEventName, String pEventContent){
        // Namespace and event name are marked non-null. The event content may be left empty.
        return new DispatchEventMessageBuilder(pNamespace,pEventName, pEventContent);
    }

    /**
     * 链接消息构建器
     * @param pGoUrl 跳转的url
     * @param pPcUrl 在pc上网站的url
     * @param pImageInfo 图片信息
     * @param pTitle 标题
     * @param pDesc 描述
     * @param pSiteName 站点名称
     * @return 消息构建器
     */
    public static IMessageBuilder link(String pGoUrl, String pPcUrl,IMessagePictureInfo pImageInfo,
            String pTitle, String pDesc, String pSiteName) throws IMCoreException {
        // Unlike most kinds, link builders can fail on creation. IMCoreException comes from the
        // builder's constructor, so no partly built builder is returned.
        return new LinkMessageBuilder(pGoUrl, pPcUrl, pImageInfo, pTitle, pDesc, pSiteName);
    }

    /**
     * 获取事件消息构建器
     * @return 消息构建器
     */
    public static IMessageBuilder pspEvent(String pNamespace, String pEventKey){
        return new PspEventMessageBuilder(pNamespace,pEventKey);
    }

    /**
     * 获取富文本消息构建器
     * @return 消息构建器
     */
    public static IMessageBuilder rich(String content){
        return (new RichMessageBuilder()).content(content);
    }

    /**
     * 获取表情消息构建器
     * @param thumbnail 缩略图资源
     * @param original 原图资源
     * @param thumbnailMime 缩略图类型
     * @param originalMime 原图类型
     * @param description 表情描述
     * @param width 表情宽度
     * @param height 表情高度
     * @param forwardable 是否可以转发
     * @return 消息构建器
     */
    public static IMessageBuilder smiley(String thumbnail, String original, String thumbnailMime,
                                          String originalMime, String description, int width, int height,
                                          boolean forwardable) throws IMCoreException {
        // Width, height and forwardable are passed through unchecked. Failures from building the
        // body surface here as IMCoreException.
        return new SmileyMessageBuilder(thumbnail,original,thumbnailMime,originalMime,
                description,width,height,forwardable);
    }

    /**
     * 获取同步消息构建器
     * @return 消息构建器
     */
    public static IMessageBuilder sync(String content){
        // sync, tel and system follow the text pattern: a new builder with content already set.
        return (new SyncMessageBuilder()).content(content);
    }

    /**
     * 获取电话消息构建器
     * @return 消息构建器
     */
    public static IMessageBuilder tel(String content){
        return (new TelMessageBuilder()).content(content);
    }

    /**
     * 获取系统消息构建器
     * @return 消息构建器
     */
    public static IMessageBuilder system(String content){
        return (new SystemMessageBuilder()).content(content);
    }

}
