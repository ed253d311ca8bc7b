/*
 * Static HTTP helpers against the core API base URL from CoreUrlConfig. Each call builds its URL,
 * takes the common headers from PubFunction and creates a fresh proxy from HttpDaoProxyFactory.
 * createP2pConversation returns the private conversation with a given user uri as a
 * P2PConversationInfo, falling back from GET to POST. getConversationInfo wraps
 * getConversationInfoWithException, turning a ProxyException into a logged null.
 */
package com.nd.android.coresdk.p2PEntityGroup;

import android.util.Log;

import com.nd.android.coresdk.common.environmentConfig.CoreUrlConfig;
import com.nd.android.coresdk.common.tools.PubFunction;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;
import com.nd.sdp.android.proxylayer.httpProxy.IHttpDaoProxy;
import com.nd.sdp.im.transportlayer.Utils.IMLogger;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

public class IMCoreApiCom {

    private static final String TAG = "P2PEntityGroupCom";

    public IMCoreApiCom() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Queries B/conversations?uid=U, where B is the base URL and U is the uri appended without
     * encoding. Base B and uri u1 give B/conversations?uid=u1.
     */
    public static P2PConversationInfo createP2pConversation(String uri) {
        String entityGroupUrl = CoreUrlConfig.getCoreApiUrl();
        String url = entityGroupUrl + "/conversations?uid=" + uri;
        IHttpDaoProxy proxy = HttpDaoProxyFactory.createProxy();
        Map<String, String> headers =  PubFunction.getCommonHeader();
        P2PConversationInfo result = null;
        try {
            result = proxy.get(url,null, headers,  P2PConversationInfo.class);
            Log.d(TAG, "createP2pConversation: uri = " + uri + ",result=" + result);
        } catch (ProxyException pE) {
            TransportLogUtils.UploadLogE(TAG, "createP2pConversation get fail url:" + url +
                    ", statusCode:" + pE.getCode() + ",errorCode:" + pE.getErrorCode() + ", error:" +
                    pE.getMessage());

            // the get failed, so try creating the conversation with a post
            try {
                // The POST reuses the same URL and headers. If it also throws, the failure is only
                // logged and uploaded, and null is returned.
                result = proxy.post(url,null, null, headers,  P2PConversationInfo.class);
            } catch (ProxyException e) {
                e.printStackTrace();
                TransportLogUtils.UploadLogE(TAG, "createP2pConversation post fail url:" + url +
                        ", statusCode:" + e.getCode() + ",errorCode:" + e.getErrorCode() + ", error:" +
                        e.getMessage());
            }

        }
        return result;
    }

    /**
     * Swallows ProxyException after uploading its status code, error code and message, and returns
     * null in that case. Callers that need the failure reason should call
     * getConversationInfoWithException instead.
     */
    public static ConversationInfo getConversationInfo(String Cid) {
        ConversationInfo conversationInfo = null;
        try {
            conversationInfo = getConversationInfoWithException(Cid);
        } catch (ProxyException pE) {
            pE.printStackTrace();
            TransportLogUtils.UploadLogE(TAG, "getConversationInfo fail convid=" + Cid + " statusCode:" +
                    pE.getCode() + ",errorCode:" + pE.getErrorCode() + ", error:" + pE.getMessage());
        }
        return conversationInfo;
    }

    /**
     * GETs B/conversations/Cid, with Cid appended without encoding, and deserialises the body into
     * ConversationInfo. Any ProxyException reaches the caller unchanged.
     */
    public static ConversationInfo getConversationInfoWithException(String Cid) throws ProxyException {
        String entityGroupUrl = CoreUrlConfig.getCoreApiUrl();
        String url = entityGroupUrl + "/conversations/" + Cid;
        Map<String, String> headers = PubFunction.getCommonHeader();
        IHttpDaoProxy proxy = HttpDaoProxyFactory.createProxy();
        IMLogger.i(TAG, "getConversationInfo uri=" + url);
        ConversationInfo result = proxy.get(url, null, headers, ConversationInfo.class);
        Log.d(TAG, "getConversationInfo: cid = " + Cid + ",result=" + result);
        return result;
    }
}
