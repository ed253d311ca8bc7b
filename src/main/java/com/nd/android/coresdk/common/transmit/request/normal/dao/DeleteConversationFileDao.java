/*
 * Points a Void-typed SimpleDao at one file of one conversation under the transmit service base
 * URL.
 */
package com.nd.android.coresdk.common.transmit.request.normal.dao;

import com.nd.android.coresdk.common.SimpleDao;
import com.nd.android.coresdk.common.environmentConfig.TransmitConfig;
import com.nd.sdp.imapp.fix.Hack;

public class DeleteConversationFileDao extends SimpleDao<Void> {
    private String mConversationId;
    private String mFileId;

    public DeleteConversationFileDao(String conversationId, String fileId) {
        mConversationId = conversationId;
        mFileId = fileId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // For conversation c1 and file f9 this yields base + /conv/c1/files/f9, which is the same
        // path the rename DAO builds, so the path alone does not tell delete from rename.
        return String.format(TransmitConfig.getTransmitUrl() + "/conv/%s/files/%s", mConversationId, mFileId);
    }
}
