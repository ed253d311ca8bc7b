/*
 * Runs a conversation's file operations against the stub server. A p2p conversation is created for
 * user 2001, and a small file is uploaded into it through the IM_FILE upload proxy. The DAOs then
 * list, rename and delete that file and fetch an upload token. The upload helper waits on a latch
 * for the success callback, so the listing that follows already sees the file.
 */
package com.nd.android.coresdk.common.transmit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.transmit.bean.ConversationFile;
import com.nd.android.coresdk.common.transmit.request.normal.GetTokenImpl;
import com.nd.android.coresdk.common.transmit.request.normal.dao.DeleteConversationFileDao;
import com.nd.android.coresdk.common.transmit.request.normal.dao.GetFileListDao;
import com.nd.android.coresdk.common.transmit.request.normal.dao.RenameConversationFileDao;
import com.nd.android.coresdk.p2PEntityGroup.IMCoreApiCom;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadCallback;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadFile;
import com.nd.sdp.android.proxylayer.uploadProxy.UploadProxyFactory;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;
import com.nd.sdp.im.stub.server.StubServer;
import com.nd.smartcan.content.base.authorize.IGetToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A conversation's files listed, renamed and deleted, and a token, through the DAOs. */
@RunWith(RobolectricTestRunner.class)
public class ConversationFileDaoTest {

    /**
     * Fetches the file list from the server on each call, so each assertion sees the current
     * state.
     */
    private static List<ConversationFile> files(String conversationId) throws ProxyException {
        return new GetFileListDao(conversationId).get().getFiles();
    }

    /** Uploads a file into the conversation, as a message's file would be. */
    private static void upload(final String conversationId) throws Exception {
        // The file holds the five bytes of hello in UTF-8, the size checked after upload.
        final File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        Files.write(file.toPath(), "hello".getBytes("UTF-8"));
        // Counted down only on success. A failure just prints its error, so the await below fails
        // by timing out.
        final CountDownLatch done = new CountDownLatch(1);
        // getExt answers only the conv key, with the conversation id. The setters ignore the
        // values the uploader reports back.
        IUploadFile uploadFile = new IUploadFile() {
            public String getPath() { return file.getPath(); }
            public String getName() { return file.getName(); }
            @SuppressWarnings("unchecked")
            public <T> T getExt(String key) { return "conv".equals(key) ? (T) conversationId : null; }
            public void setUploadId(String id) { }
            public void setSrc(String src) { }
            public void setMd5(String md5) { }
            public void setFileSize(long fileSize) { }
        };
        UploadProxyFactory.getProxy("IM_FILE").upload(RuntimeEnvironment.getApplication(), uploadFile,
                new IUploadCallback() {
                    public void onStart(IUploadFile f) { }
                    public void onProgress(IUploadFile f, long total, long now) { }
                    public void onSuccess(IUploadFile f) { done.countDown(); }
                    public void onFail(IUploadFile f, Throwable t) { t.printStackTrace(); }
                });
        // Waits up to ten seconds for onSuccess.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void listRenameDeleteAndToken() throws Exception {
        StubServer.start();
        // The same user id, 2001, is set on the UC proxy and as the SDK's global uid.
        UCProxy.setCurrentUser("2001");
        IMSDKGlobalVariable.setUid(2001);
        // A p2p conversation with user 2002; its id is used for every call below.
        String conversationId = IMCoreApiCom.createP2pConversation("2002").getConvid();
        upload(conversationId);

        // The uploaded file is the only one in the conversation, so it is first in the list.
        ConversationFile file = files(conversationId).get(0);
        assertEquals("notes.txt", file.getFileName());
        assertEquals(5, file.getFileSize());
        String fileId = file.getId();

        // The rename is a patch carrying only the new name.
        new RenameConversationFileDao(conversationId, fileId).patch(Collections.singletonMap("name", "plan.txt"));
        assertEquals("plan.txt", files(conversationId).get(0).getFileName());

        // An upload token for the conversation's path must come back non-empty.
        assertFalse(new GetTokenImpl(conversationId, 1)
                .getToken(IGetToken.TokenType.UPLOAD, "/conv/" + conversationId, null, null).token.isEmpty());

        new DeleteConversationFileDao(conversationId, fileId).delete();
        assertEquals(0, files(conversationId).size());
        // Deleting the same file again must throw, with HTTP code 404 and the service error code
        // for a missing file.
        try {
            new DeleteConversationFileDao(conversationId, fileId).delete();
            fail();
        } catch (ProxyException e) {
            assertEquals(404, e.getCode());
            assertEquals("IMFILE/FILE_NOT_FOUND", e.getErrorCode());
        }
    }
}
