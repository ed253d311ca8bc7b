/*
 * SimpleDao whose resource address is the conversation's sessions path on the history message
 * service, with the reply read as a GetSearchTokenResult.
 */
package com.nd.android.coresdk.message.search.history;

import com.nd.android.coresdk.common.SimpleDao;
import com.nd.android.coresdk.common.environmentConfig.HistoryMsgConfig;

public class GetSearchTokenDao extends SimpleDao<GetSearchTokenResult> {
    private String mConversationId;

    public GetSearchTokenDao(String conversationId){
        mConversationId = conversationId;
    }

    @Override
    protected String getResourceUri() {
        // The conversation id is put in as given, without encoding; a null id becomes the text
        // "null".
        String uri = String.format(
                HistoryMsgConfig.getHistoryMsgService() + "api/conversations/%s/sessions",
                mConversationId);
        return uri;
    }
}
