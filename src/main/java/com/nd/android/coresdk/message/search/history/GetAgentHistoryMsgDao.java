/*
 * Asks the history server, with an HTTP GET, for the messages around a given message id for an
 * agent user. It returns the reply as a SearchHistoryMsgResult. The limit is clamped first, and
 * the query values are added to the URL without encoding.
 */
package com.nd.android.coresdk.message.search.history;

import com.nd.android.coresdk.common.environmentConfig.HistoryMsgConfig;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;

/**
 * 后台会话历史消息查询dao
 */
public class GetAgentHistoryMsgDao {


    private static final int MAX = 500;
    private static final int MIN = 15;

    public SearchHistoryMsgResult get(
            String agentUri,
            long msgId,
            int limit,
            int direction) throws ProxyException {
        // The limit is kept between MIN and MAX. Example: 1000 becomes 500; 5, 0 or a negative
        // value becomes 15.
        if (limit > MAX) {
            limit = MAX;
        }
        if (limit < MIN) {
            limit = MIN;
        }
        StringBuilder builder = new StringBuilder(getResourceUri());
        builder.append("api/agent_message/actions/context")
                .append("?agent_user=").append(agentUri)
                .append("&msg_id=").append(msgId)
                .append("&dir=").append(direction)
                .append("&$limit=").append(limit);
        return HttpDaoProxyFactory.createProxy().get(builder.toString(), null, SearchHistoryMsgResult.class);
    }

    /**
     * The base address comes from the history message config; subclasses may override it.
     */
    protected String getResourceUri() {
        return HistoryMsgConfig.getHistoryMsgService();
    }
}
