/*
 * Gives callers an object that hands out message builders, as the IMessageBuilderFactory
 * implementation, instead of the static calls on MessageBuilder. Text, audio, image, file, video
 * and associate forward to the matching MessageBuilder methods. The others build the same builder
 * classes directly with the same arguments, so both routes yield equivalent builders. Every call
 * returns a new builder and the factory keeps no fields, so nothing is shared between calls.
 * customMessage takes a body the caller has already made, where the other methods create the body
 * from their arguments.
 */
package com.nd.android.coresdk.message.messageCreator;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessagePictureInfo;
import com.nd.android.coresdk.message.messageCreator.interfaces.IAssociateMessageBuilder;
import com.nd.android.coresdk.message.messageCreator.interfaces.IAudioMessageBuilder;
import com.nd.android.coresdk.message.messageCreator.interfaces.IControlMessageBuilder;
import com.nd.android.coresdk.message.messageCreator.interfaces.IFileMessageBuilder;
import com.nd.android.coresdk.message.messageCreator.interfaces.IImageMessageBuilder;
import com.nd.android.coresdk.message.messageCreator.interfaces.IVideoMessageBuilder;
import com.nd.sdp.imapp.fix.Hack;

public class MessageBuilderFactory implements IMessageBuilderFactory {

    public MessageBuilderFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IMessageBuilder text(String content){
        // The returned builder already has its content set, so the caller only adds any other
        // settings before building.
        return MessageBuilder.text(content);
    }

    @Override
    public IAudioMessageBuilder audio(){
        return MessageBuilder.audio();
    }

    @Override
    public IImageMessageBuilder image(){
        return MessageBuilder.image();
    }

    @Override
    public IFileMessageBuilder file(){
        return MessageBuilder.file();
    }

    @Override
    public IVideoMessageBuilder video(){
        return MessageBuilder.video();
    }

    public IAssociateMessageBuilder associate(){
        return MessageBuilder.associate();
    }

    public IMessageBuilder box(String pBusinessType){
        // Builds the same object as MessageBuilder.box by a separate path, so a change to how this
        // builder is made must be mirrored in both places.
        return new BoxMessageBuilder(pBusinessType);
    }

    public IControlMessageBuilder control(){
        return new ControlMessageBuilder();
    }

    public IMessageBuilder dispatchEvent(@NonNull String pNamespace, @NonNull String pEventName, String pEventContent){
        return new DispatchEventMessageBuilder(pNamespace,pEventName, pEventContent);
    }

    public IMessageBuilder link(String pGoUrl, String pPcUrl,IMessagePictureInfo pImageInfo,
             String pTitle, String pDesc, String pSiteName) throws IMCoreException {
        // If the LinkMessageBuilder constructor throws IMCoreException, the exception reaches the
        // caller unchanged and no builder is returned.
        return new LinkMessageBuilder(pGoUrl, pPcUrl, pImageInfo, pTitle, pDesc, pSiteName);
    }

    public IMessageBuilder pspEvent(String pNamespace, String pEventKey){
        return new PspEventMessageBuilder(pNamespace,pEventKey);
    }

    public IMessageBuilder rich(String content){
        // Content is applied here before returning, just as for text, sync and tel.
        return (new RichMessageBuilder()).content(content);
    }

    public IMessageBuilder smiley(String thumbnail, String original, String thumbnailMime,
                                         String originalMime, String description, int width, int height,
                                         boolean forwardable) throws IMCoreException {
        // Any IMCoreException from building the smiley body propagates to the caller, so no
        // half-built builder escapes.
        return new SmileyMessageBuilder(thumbnail,original,thumbnailMime,originalMime,
                description,width,height,forwardable);
    }

    public IMessageBuilder sync(String content){
        return (new SyncMessageBuilder()).content(content);
    }

    public IMessageBuilder tel(String content){
        return (new TelMessageBuilder()).content(content);
    }

    @Override
    public IMessageBuilder customMessage(IMessageBody pMessageBody) {
        // The only method whose body comes from the caller rather than being created from
        // arguments; the builder is constructed around that body.
        return new CustomMessageBuilder(pMessageBody);
    }
}
