/*
 * Points a SimpleDao typed with FileList at the file collection of one conversation under the
 * transmit base URL.
 */
package com.nd.android.coresdk.common.transmit.request.normal.dao;

import com.nd.android.coresdk.common.SimpleDao;
import com.nd.android.coresdk.common.environmentConfig.TransmitConfig;
import com.nd.android.coresdk.common.transmit.bean.FileList;
import com.nd.sdp.imapp.fix.Hack;

public class GetFileListDao extends SimpleDao<FileList> {
    private String mConversationId;

    public GetFileListDao(String conversationId) {
        mConversationId = conversationId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // For conversation c1 this gives base + /conv/c1/files, and the id is inserted exactly as
        // given, with no encoding.
        return String.format(TransmitConfig.getTransmitUrl() + "/conv/%s/files", mConversationId);
    }
}
