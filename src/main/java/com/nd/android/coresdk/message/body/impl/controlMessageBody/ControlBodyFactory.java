/*
 * Maps control type strings to ControlBody subclasses and creates a fresh body on request. The
 * private constructor registers the eight built-in types, then adds every IControlBodyCreator
 * found through the service loader, so other modules can contribute control types. getBody looks
 * up the class for a type and instantiates it by reflection.
 */
package com.nd.android.coresdk.message.body.impl.controlMessageBody;

import com.nd.android.coresdk.common.AbstractFactory;
import com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable;
import com.nd.android.coresdk.message.body.interfaces.IControlBodyCreator;
import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;

import java.util.Iterator;

public class ControlBodyFactory extends AbstractFactory<String, Class<? extends ControlBody>> implements SingleInstantiatable {
    private ControlBodyFactory() {
        register(ControlBody.TYPING, ControlBody_Typing.class);
        register(ControlBody.SHAKING, ControlBody_Shaking.class);
        register(ControlBody.BURN, ControlBody_Burn.class);
        register(ControlBody.RECALL_MESSAGE, ControlBody_Recall.class);
        register(ControlBody.UPLOAD_TO_SERVER, ControlBody_UploadToServer.class);
        register(ControlBody.UPLOAD_TO_SERVER_RESPOND, ControlBody_UploadToServerResponse.class);
        register(ControlBody.FORCE_OFF_LINE, ControlBody_ForceOffline.class);
        register(ControlBody.UPDATE_MSG_FLAG, ControlBody_UpdateFlag.class);

        // Creators are loaded after the built-ins; each one adds a single pair of type string and
        // body class.
        Iterator<IControlBodyCreator> iterator = ServiceLoaderUtils.getFromServiceLoader(IControlBodyCreator.class).iterator();
        while (iterator.hasNext()) {
            IControlBodyCreator next = iterator.next();
            register(next.getControlType(), next.getControlBodyClass());
        }
    }

    /**
     * Returns null both for an unregistered type and when reflection fails, e.g. a class with no
     * accessible no-argument constructor. Callers must check for null.
     */
    public ControlBody getBody(String cmdType) {
        Class<? extends ControlBody> bodyClass = get(cmdType);
        if (bodyClass != null) {
            try {
                // newInstance runs the class's instance initializers, so each returned body
                // already has its control type and sender set.
                return bodyClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
