/*
 * Wraps the customer-service endpoints, each as one blocking call through a newly created HTTP
 * proxy, with every path appended to the configured base URL. Each method turns the proxy's
 * ProxyException into a DaoException wrapping a ResourceException with the same code, error code
 * and message, so callers handle one checked exception type. Both status queries share one GET
 * that differs only in the silent parameter.
 */
package com.nd.sdp.im.customerservice.basicService.http;

import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.configProxy.ConfigProxy;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;
import com.nd.sdp.im.customerservice.basicService.http.bean.AIQuestionReqArg;
import com.nd.sdp.im.customerservice.basicService.http.bean.BusinessInfo;
import com.nd.sdp.im.customerservice.basicService.http.bean.ConversationInfo;
import com.nd.sdp.im.customerservice.sdk.AppServiceStatus;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Collections;

/**
 * REST client of the customer-service server, as the signed-in user. The base URL is the
 * component's IM_CUSTOMER_SERVICE_URL setting.
 */
public class CustomerServiceApi {
    /**
     * The component whose configuration holds the base URL.
     */
    private static final String COMPONENT = "com.nd.sdp.component.imcustomservice";

    public CustomerServiceApi() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static String getBaseUrl() {
        return ConfigProxy.getService(COMPONENT, "IM_CUSTOMER_SERVICE_URL", "https://im-customer-service.service.example/v0.1");
    }

    /** Opens (or finds) the signed-in user's conversation with an app's service for a business. */
    public AppServiceStatus fetchAppServiceStatus(String appKey, long bizId) throws DaoException {
        try {
            // Posts the business id as field biz_id and maps the reply to ConversationInfo, which
            // the method returns as the AppServiceStatus.
            return HttpDaoProxyFactory.createProxy().post(getBaseUrl() + "/apps/" + appKey + "/conversations",
                    Collections.singletonMap("biz_id", bizId), null, ConversationInfo.class);
        } catch (ProxyException e) {
            throw new DaoException(new ResourceException(e.getCode(), e.getErrorCode(), e.getMessage()));
        }
    }

    public void postQuestion(AIQuestionReqArg arg) throws DaoException {
        try {
            // The argument object is posted as the body. The reply is mapped to Void, so nothing
            // is read back.
            HttpDaoProxyFactory.createProxy().post(getBaseUrl() + "/questions", arg, null, Void.class);
        } catch (ProxyException e) {
            throw new DaoException(new ResourceException(e.getCode(), e.getErrorCode(), e.getMessage()));
        }
    }

    /** Hands the conversation from the AI to a person. */
    public void transferToHuman(String convId) throws DaoException {
        try {
            // A POST without a body; the caller learns only whether it succeeded.
            HttpDaoProxyFactory.createProxy().post(getBaseUrl() + "/conversations/" + convId + "/transfer", null, null, Void.class);
        } catch (ProxyException e) {
            throw new DaoException(new ResourceException(e.getCode(), e.getErrorCode(), e.getMessage()));
        }
    }

    /** The conversation's status as the user enters it. */
    public AppServiceStatus queryStatus(String convId) throws DaoException {
        // Both public entry points end in the same GET and send the flag as the silent parameter:
        // false here, true in queryStatusSilently.
        return queryStatus(convId, false);
    }

    /** The conversation's status, read again in the background. */
    public AppServiceStatus queryStatusSilently(String convId) throws DaoException {
        return queryStatus(convId, true);
    }

    private AppServiceStatus queryStatus(String convId, boolean silent) throws DaoException {
        try {
            return HttpDaoProxyFactory.createProxy().get(getBaseUrl() + "/conversations/" + convId,
                    Collections.<String, Object>singletonMap("silent", silent), ConversationInfo.class);
        } catch (ProxyException e) {
            throw new DaoException(new ResourceException(e.getCode(), e.getErrorCode(), e.getMessage()));
        }
    }

    /** The businesses of an app's customer service. */
    public BusinessInfo[] getBusinesses(String appKey) throws DaoException {
        try {
            // Sends no parameters and maps the reply to an array of BusinessInfo.
            return HttpDaoProxyFactory.createProxy().get(getBaseUrl() + "/apps/" + appKey + "/businesses", null,
                    BusinessInfo[].class);
        } catch (ProxyException e) {
            throw new DaoException(new ResourceException(e.getCode(), e.getErrorCode(), e.getMessage()));
        }
    }
}
