/*
 * Makes one-to-one conversations, registered under type 0, from a ConversationBean. When the bean
 * already has a conversation id, it builds an IMConversationImpl_P2P directly. If the contact is a
 * personal user and the core connection is Connected, it also queries the partner's read cursor.
 * Without an id, the contact's type builds the conversation, with IMConversationImpl_P2P as the
 * fallback. ConversationRequester is then asked for the id, and its doOnNext later passes that id
 * back to the conversation.
 */
package com.nd.android.coresdk.conversation.impl.creator;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.contact.ContactTypeManager;
import com.nd.android.coresdk.contact.interfaces.IContactType;
import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl_P2P;
import com.nd.android.coresdk.conversation.interfaces.IConversationCreator;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.transportLayer.request.QueryPartnerReadCursorHelp;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.imapp.fix.Hack;

@Keep
class P2PConversationCreator implements IConversationCreator{
    P2PConversationCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IMConversationImpl createConversation(ConversationBean pConversationBean) {
        if(pConversationBean == null){
            return null;
        }
        // This value is computed for both branches, but only the branch with an existing id uses
        // it.
        boolean personalUser = IMSDKMessageUtils.isPersonalUser(pConversationBean.getContactId());
        IMConversationImpl conversation;
        if(!TextUtils.isEmpty(pConversationBean.getConversationId())){
            conversation = new IMConversationImpl_P2P(pConversationBean);
            if(personalUser && IMCore.instance.getConnectService().getConnectionStatus() == IMConnectionLayerStatus.Connected){
                QueryPartnerReadCursorHelp.queryReadCursor(conversation.getConversationId(), conversation.getChatterURI());
            }
        }else{
            // The contact type is looked up from the contact id used as a URI; an unknown contact
            // gives null and falls back to the plain P2P class.
            IContactType chatterType = Instance.get(ContactTypeManager.class).getTypeByUri(pConversationBean.getContactId());
            if(chatterType != null){
                conversation = chatterType.createConversation(pConversationBean);
            }else{
                conversation = new IMConversationImpl_P2P(pConversationBean);
            }
            // The conversation is null only when the contact type returned null; in that case no
            // id request is sent and null is returned.
            if(conversation != null && TextUtils.isEmpty(pConversationBean.getConversationId())){
                Instance.get(ConversationRequester.class).doRequest(pConversationBean.getContactId());
            }
        }
        return conversation;
    }

    @Override
    public int getConversationType() {
        // ConversationCreatorFactory stores this creator under this key. ConversationRequester
        // also looks conversations up with type 0.
        return 0;
    }
}
