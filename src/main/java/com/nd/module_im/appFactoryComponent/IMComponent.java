/*
 * Registers the IM module's entry points with the AppFactory singleton when constructed. These are
 * three key-value data providers and two receive events, each under the name it reports, then the
 * JS module provider and three activities under their cmp page URIs. notifyImConnectState sends
 * the connection-status answer back through AppFactory's event mechanism.
 */
package com.nd.module_im.appFactoryComponent;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.js_module.ImJsModuleProvider;
import com.nd.module_im.appFactoryComponent.provider.BatchGetGroupMemberNickProvider;
import com.nd.module_im.appFactoryComponent.provider.ConversationIdProvider;
import com.nd.module_im.appFactoryComponent.provider.IMBlacklistProvider;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_AcceptGroupInvitation;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_Base;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_CheckImConnectState;
import com.nd.module_im.group.activity.ChooseGroupMembersActivity;
import com.nd.module_im.group.activity.GroupDetailActivity;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The IM component (com.nd.social:im): at start it offers the IM's data providers, receive events,
 * JS modules and pages (chat, group detail, group member picker) through AppFactory.
 */
public class IMComponent {
    /** Answer to im_event_query_connect_status_request: "status" 1 connected, 2 connecting, 0 not. */
    public static final String EVENT_CONNECT_STATUS_RESPONSE = "im_event_query_connect_status_response";

    public IMComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        AppFactory factory = AppFactory.instance();
        // Each provider is registered under its own getProviderName, so adding one only means
        // listing it in this array.
        for (KvDataProviderBase provider : new KvDataProviderBase[]{new ConversationIdProvider(),
                new BatchGetGroupMemberNickProvider(), new IMBlacklistProvider()}) {
            factory.registerKvDataProvider(provider.getProviderName(), provider);
        }
        // Receive events are registered the same way, each under the name from its getEventName.
        for (ReceiveEvent_Base event : new ReceiveEvent_Base[]{new ReceiveEvent_AcceptGroupInvitation(),
                new ReceiveEvent_CheckImConnectState()}) {
            factory.registerEvent(event.getEventName(), event);
        }
        factory.registerJsInjectorProvider(new ImJsModuleProvider());
        // Each cmp URI is mapped to the activity that serves that page.
        factory.registerPage("cmp://com.nd.social.im/chat", ChatActivity.class);
        factory.registerPage("cmp://com.nd.social.im/group_detail", GroupDetailActivity.class);
        factory.registerPage("cmp://com.nd.social.im/choose_group_members", ChooseGroupMembersActivity.class);
    }

    /**
     * Packs the state under "status" and triggers the response event through AppFactory; the value
     * is sent as given, without checking it.
     */
    public static void notifyImConnectState(Context context, int state) {
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("status", state);
        AppFactory.instance().getIApfEvent().triggerEvent(context, EVENT_CONNECT_STATUS_RESPONSE, param);
    }
}
