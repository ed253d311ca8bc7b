/*
 * Builds a version-3 message database by hand with raw SQL. The session then opens it, and the
 * test checks that the core upgraded it to version 32 while keeping conversations, messages and
 * read state. The same test then flags the database for repair and reopens it, expecting the
 * conversation row to survive. The second test flags a live database for repair and restarts IM.
 * It expects the conversation to remain and the message to come back from the stub server under a
 * new local id.
 */
package com.nd.android.coresdk.common.orm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.message.ImSession;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.db.MessageTableChecker;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;
import com.nd.sdp.im.stub.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An old database is upgraded step by step with its rows (and survives a repair); a database flagged for repair is rebuilt. */
@RunWith(RobolectricTestRunner.class)
public class DbUpgradeAndRepairTest {

    @After
    public void tearDown() {
        ImSession.stop();
    }

    @Test
    public void versionThreeDatabaseIsUpgradedWithItsRows() {
        // Only the stub server runs at this point. The session starts after the old file is
        // written, so the core finds that file when it opens the database.
        StubServer.start();
        UCProxy.setCurrentUser(ImSession.ME);
        String conversationId = ImSession.peerConversationId();
        // Writes to the same path the core uses for ME, with the old schema. That schema has none
        // of the local_conversationId, read_cursor or unReadCount columns read after the upgrade.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(dbFile(), null);
        old.execSQL("create table conversation (contactId TEXT PRIMARY KEY, entityGroupType INTEGER,"
                + " entityGroupId TEXT, conversationId TEXT, lastMsgId TEXT)");
        old.execSQL("create table messages (localMsgId varchar(60), msgId INTEGER NOT NULL, conversationId varchar(20),"
                + " sender varchar(20), contentType varchar(20) not null, contentEncoding varchar(20), rawMessage TEXT,"
                + " time INTEGER, inBoxMsgId INTEGER, isRead INTEGER, status INTEGER, entityGroupType INTEGER,"
                + " ext_values TEXT, localPath varchar(200), searchText TEXT, isResend INTEGER, wseq INTEGER,"
                + " ext1 TEXT, ext2 TEXT)");
        // lastMsgId is the text '7', the msgId of the first message inserted below.
        old.execSQL("insert into conversation values (?, 0, ?, ?, '7')",
                new Object[]{ImSession.PEER, conversationId, conversationId});
        // time holds epoch seconds shifted left 32 bits, the layout whose high half
        // AckAndServerTimeTest reads as seconds. Message 7 is stored read (isRead 1) and message 8
        // unread (isRead 0).
        old.execSQL("insert into messages (msgId, conversationId, sender, contentType, rawMessage, time, isRead, status)"
                + " values (7, ?, ?, 'text/plain', 'from the old days', ?, 1, 6)",
                new Object[]{conversationId, ImSession.PEER, (System.currentTimeMillis() / 1000) << 32});
        old.execSQL("insert into messages (msgId, conversationId, sender, contentType, rawMessage, time, isRead, status)"
                + " values (8, ?, ?, 'text/plain', 'not read yet', ?, 0, 6)",
                new Object[]{conversationId, ImSession.PEER, (System.currentTimeMillis() / 1000) << 32});
        // Stamps the file as version 3, so the core treats 3 as the old version when it opens it.
        old.setVersion(3);
        old.close();

        // Starting the session opens the version-3 file and runs the upgrade before the assertions
        // below.
        ImSession.start();

        assertEquals(ImSession.PEER, CoreSdkImpl.getConversationService().getConversation(conversationId).getChatterURI());
        IMMessage message = MessageDbOperator.getMessageByMsgId(conversationId, 7);
        assertEquals("from the old days", message.getBody().getContent());
        // Old rows had no localMsgId; after the upgrade it is the conversation id, an underscore
        // and the msgId, here conversationId_7.
        assertEquals(conversationId + "_7", message.getLocalMsgID());
        SQLiteDatabase db = IMDbUtils.createDefaultIM().getDatabase();
        assertEquals(32, db.getVersion());
        // Message 8, stored with isRead 0, is the only unread one, so the count is 1.
        assertEquals(1, MessageDbOperator.getUnreadMessageCount(conversationId, 7));
        Cursor cursor = db.rawQuery("select local_conversationId, read_cursor, time, unReadCount from conversation", null);
        cursor.moveToFirst();
        // local_conversationId is the entityGroupType 0, an underscore and the contact id.
        assertEquals("0_" + ImSession.PEER, cursor.getString(0));
        // read_cursor holds 7, the same value as the old lastMsgId.
        assertEquals(7, cursor.getLong(1));
        // time and unReadCount both read -1 in the upgraded row.
        assertEquals(-1, cursor.getLong(2));
        assertEquals(-1, cursor.getLong(3));
        cursor.close();

        // The upgraded database, repaired, keeps its conversation.
        MessageTableChecker.setRepairFlag(3600);
        ImSession.stop();
        // The current user is set again after stop, so createDefaultIM opens ME's database with
        // the repair flag in place.
        UCProxy.setCurrentUser(ImSession.ME);
        cursor = IMDbUtils.createDefaultIM().getDatabase().rawQuery("select contactId from conversation", null);
        cursor.moveToFirst();
        assertEquals(ImSession.PEER, cursor.getString(0));
        cursor.close();
    }

    @Test
    public void databaseFlaggedForRepairIsCopiedIntoAFreshOne() {
        ImSession.start();
        String conversationId = ImSession.peerConversationId();
        // receiveFromPeer returns the stored message. Its msgId and local id are compared later
        // with the restored copy.
        IMMessage received = ImSession.receiveFromPeer(conversationId, "Content-Type:text/plain\r\n\r\nkeep me");
        long msgId = received.getMsgId();
        // The flag is set while the session runs and is acted on at the next start below.
        MessageTableChecker.setRepairFlag(3600);
        ImSession.stop();

        UCProxy.setCurrentUser(ImSession.ME);
        // Starting IM again with the flag set rebuilds the database before the conversation
        // lookup.
        CoreSdkImpl.getConnectService().startIM();

        assertNotNull(CoreSdkImpl.getConversationService().getConversation(conversationId));
        // The fresh database holds the conversations; the messages come back from the IM server.
        ImSession.await(() -> MessageDbOperator.getMessageByMsgId(conversationId, msgId) != null);
        IMMessage restored = MessageDbOperator.getMessageByMsgId(conversationId, msgId);
        assertEquals("keep me", restored.getBody().getContent());
        // The restored message is a new row, so its local id differs from the original even though
        // msgId and body match.
        assertNotEquals(received.getLocalMsgID(), restored.getLocalMsgID());
    }

    /**
     * Returns the database path the core uses for ME. The parent directory is created first,
     * because openOrCreateDatabase does not create missing directories.
     */
    private static java.io.File dbFile() {
        Context context = RuntimeEnvironment.getApplication();
        java.io.File file = context.getDatabasePath("im_msg_" + ImSession.ME);
        file.getParentFile().mkdirs();
        return file;
    }
}
