/*
 * Fetches language resources and templates from the agent server over HTTP. Each method joins its
 * ids into a comma-separated list and appends it to a base URL built from AgentUrlConfig. The HTTP
 * proxy then deserializes the response into a result object. A ProxyException from the request
 * goes on to the caller.
 */
package com.nd.android.coresdk.message.multiLanguage;

import com.nd.android.coresdk.common.environmentConfig.AgentUrlConfig;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;

/**
 * 获取语言资源Dao
 */
public class ResourceDao implements IResourceDao {

    /**
     * The path ends with "ids=" so that ids can be appended directly.
     */
    private static final String GET_LANGUAGE = "/agents/langs/resources?ids=";

    private static final String GET_TEMPLATE = "/agents/langs/templates?ids=";

    @Override
    public String getResourceUri() {
        return AgentUrlConfig.getAgentUrl() + GET_LANGUAGE;
    }

    @Override
    public String getTemplateResourceUri() {
        return AgentUrlConfig.getAgentUrl() + GET_TEMPLATE;
    }

    @Override
    public LanguageResourceResult getLanguageResource(String[] resIds) throws ProxyException {
        LanguageResourceResult result = null;
        // A null or empty id array skips the request and returns null.
        if (null != resIds && resIds.length > 0) {
            StringBuilder buffer = new StringBuilder(getResourceUri());
            for (String resId : resIds) {
                buffer.append(resId)
                        .append(",");
            }
            // Drops the trailing comma; e.g. ids {"a","b"} give a URL ending in
            // "resources?ids=a,b".
            String finalUri = buffer.substring(0, buffer.length() - 1);

            result = HttpDaoProxyFactory.createProxy().get(finalUri, null, LanguageResourceResult.class);

        }
        return result;
    }

    @Override
    public LanguageTemplateResult getLanguageTemplate(String[] templateIds) throws ProxyException {
        LanguageTemplateResult result = null;
        if (null != templateIds && templateIds.length > 0) {
            // Joins the ids the same way as for resources, but onto the template base URL.
            StringBuilder buffer = new StringBuilder(getTemplateResourceUri());
            for (String resId : templateIds) {
                buffer.append(resId)
                        .append(",");
            }
            String finalUri = buffer.substring(0, buffer.length() - 1);

            result = HttpDaoProxyFactory.createProxy().get(finalUri, null, LanguageTemplateResult.class);

        }
        return result;
    }
}
