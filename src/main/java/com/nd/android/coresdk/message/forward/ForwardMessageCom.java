/*
 * Static wrappers for the core server's multi-message forward endpoints. Create posts a list of
 * forwarded messages, copy asks the server to copy an existing forward resource into another
 * conversation, and query fetches the message list behind a resource id. Each builds its URL from
 * CoreUrlConfig.getCoreUrl plus a path and returns null without a request when required input is
 * missing. Any ProxyException from the HTTP proxy passes to the caller.
 */
package com.nd.android.coresdk.message.forward;

import com.nd.android.coresdk.common.environmentConfig.CoreUrlConfig;
import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;
import com.nd.sdp.imapp.fix.Hack;

public class ForwardMessageCom {

    private static final String FORWAR_MESSAGE_CREATE = "/conversations/multi_messages";
    private static final String FORWAR_MESSAGE_QUERY = "/conversations/multi_messages/%s";
    private static final String FORWAR_MESSAGE_COPY = "/conversations/%s/multi_messages/%s/actions/copy";

    public ForwardMessageCom() {
        if ( Boolean.FALSE ) {
            System.out.println(Hack.class);
        }
    }

    public static ForwardMessageResource createMultiForwardMessageResource( ForwardMessageBeanList forwardMessages )
            throws ProxyException {
        // Nothing is sent for a null list or for one whose messages ArrayUtils reports as empty.
        if ( forwardMessages == null || ArrayUtils.isEmpty(forwardMessages.messages) ) {
            return null;
        }

        ForwardMessageResource resource = null;
        String url = String.format(CoreUrlConfig.getCoreUrl() + FORWAR_MESSAGE_CREATE);
        resource = HttpDaoProxyFactory.createProxy().post(url, forwardMessages, null, ForwardMessageResource.class);
        return resource;
    }

    public static ForwardMessageResource copyMultiForwardMessageResource( String form_cid, String rid, String to_cid )
            throws ProxyException {

        if ( form_cid == null || rid == null || to_cid == null ) {
            return null;
        }

        ForwardMessageResource resource = null;
        // The placeholders take the source conversation id, then rid. The target conversation id
        // travels only in the ForwardMessageCopy body.
        String url = String.format(CoreUrlConfig.getCoreUrl() + FORWAR_MESSAGE_COPY, form_cid, rid);

        ForwardMessageCopy copy = new ForwardMessageCopy();
        copy.to_convid = to_cid;
        resource = HttpDaoProxyFactory.createProxy().post(url, copy, null, ForwardMessageResource.class);
        return resource;
    }

    public static ForwardMessageBeanList queryMultiForwardMessageResource( String rid ) throws ProxyException {
        // Without a resource id no request is made and the caller gets null, the same as an empty
        // response.
        if ( rid == null ) {
            return null;
        }

        ForwardMessageBeanList list = null;
        String url = String.format(CoreUrlConfig.getCoreUrl() + FORWAR_MESSAGE_QUERY, rid);
        list = HttpDaoProxyFactory.createProxy().get(url, null, ForwardMessageBeanList.class);
        return list;
    }

}
