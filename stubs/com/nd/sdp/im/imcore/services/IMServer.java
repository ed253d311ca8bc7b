// Stand-in for the IM server, in process. It keeps what it is sent: each conversation's messages
// (with the server's id and time), each user's inbox (inbox ids, acked or not), the read cursors
// and the users' login points. The app's transport (the Core*ServiceImpl classes) talks to it on
// the transport thread and hears it through the listeners; a run or a test plays the other users
// and devices through the public methods, and reads what the server holds.
// A group conversation's (type 1) members are the group's, as the group service has them.
package com.nd.sdp.im.imcore.services;

import com.nd.sdp.im.imcore.callback.OnConnectStatusChangedListener;
import com.nd.sdp.im.imcore.callback.OnLoginStatusChangedListener;
import com.nd.sdp.im.imcore.callback.OnMessageReadListener;
import com.nd.sdp.im.imcore.callback.OnMessageReceivedListener;
import com.nd.sdp.im.imcore.callback.OnMessageRecallListener;
import com.nd.sdp.im.imcore.callback.OnMessageSendListener;
import com.nd.sdp.im.imcore.callback.OnQuerySelfLoginDetailListener;
import com.nd.sdp.im.imcore.callback.OnQueryUserOnlineInfoListener;
import com.nd.sdp.im.imcore.message.IReceivedMessage;
import com.nd.sdp.im.imcore.message.ISendMessage;
import com.nd.sdp.im.transportlayer.aidl.outstream.ConvReadCursor;
import com.nd.sdp.im.transportlayer.aidl.outstream.IMOnlineInfo;
import com.nd.sdp.im.transportlayer.aidl.outstream.LoginDetailItem;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public final class IMServer {

    /** How the recipients' devices get a delivered message. */
    public enum Delivery {
        /** Pushed at once to the connected app; kept unacked for its next login otherwise. */
        ONLINE,
        /** Kept unacked in the inbox: the app gets it among the offline messages of its next login. */
        OFFLINE,
        /** Kept in the inbox as acked (taken by another device): the app gets it only by completing its inbox. */
        COMPLETION
    }

    /** A message as the server holds it in its conversation. */
    public static final class StoredMessage {
        public final String conversationId;
        public final int conversationType;
        public final long msgId;
        /** Seconds in the high 32 bits, a sequence in the low ones. */
        public final long time;
        public final String sender;
        public final String content;
        public final long msgSeq;
        public final int flag;
        public final int qosFlag;
        public final int platform;
        private volatile boolean mRecalled;
        private volatile boolean mBurned;

        StoredMessage(Conversation conv, long msgId, long time, String sender, String content, long msgSeq, int flag, int qosFlag, int platform) {
            this.conversationId = conv.id;
            this.conversationType = conv.type;
            this.msgId = msgId;
            this.time = time;
            this.sender = sender;
            this.content = content;
            this.msgSeq = msgSeq;
            this.flag = flag;
            this.qosFlag = qosFlag;
            this.platform = platform;
        }

        public boolean isRecalled() {
            return mRecalled;
        }

        /** A burnt message has been read and is gone from the conversation's history. */
        public boolean isBurned() {
            return mBurned;
        }
    }

    /** A message in a user's inbox. */
    public static final class InboxEntry {
        public final long inboxId;
        public final StoredMessage message;
        private volatile boolean mAcked;

        InboxEntry(long inboxId, StoredMessage message, boolean acked) {
            this.inboxId = inboxId;
            this.message = message;
            mAcked = acked;
        }

        public boolean isAcked() {
            return mAcked;
        }
    }

    private static final class Conversation {
        final String id;
        final int type;
        final Set<String> members = new LinkedHashSet<>();
        final List<StoredMessage> messages = new ArrayList<>();
        final Map<String, Long> readCursors = new HashMap<>();

        Conversation(String id, int type) {
            this.id = id;
            this.type = type;
        }
    }

    private static final class LoginPoint {
        final long pointId;
        final String uri;
        final int platform;
        final LoginDetailItem.DeviceInfo device;
        final String loginAddr;
        final long loginTime;

        LoginPoint(long pointId, String uri, int platform, LoginDetailItem.DeviceInfo device, String loginAddr, long loginTime) {
            this.pointId = pointId;
            this.uri = uri;
            this.platform = platform;
            this.device = device;
            this.loginAddr = loginAddr;
            this.loginTime = loginTime;
        }

        LoginDetailItem toItem() {
            return new LoginDetailItem(pointId, platform, new LoginDetailItem.LoginDetail(device, loginAddr, loginTime));
        }
    }

    private static final int PLATFORM_IOS = 2;
    private static final int PLATFORM_ANDROID = 3;
    private static final int TYPE_GROUP = 1;
    private static final String CONTROL_HEADER = "Content-Type:ctl/json\r\n\r\n";

    private static final IMServer INSTANCE = new IMServer();

    private final Map<String, Conversation> mConversations = new HashMap<>();
    private final Map<String, List<InboxEntry>> mInboxes = new HashMap<>();
    private final List<LoginPoint> mPoints = new ArrayList<>();
    private long mLastPointId;
    private long mLastTime;
    /** The app's login point; null while the app is not logged in. */
    private LoginPoint mAppPoint;
    private volatile IMConnectionLayerStatus mAppStatus = IMConnectionLayerStatus.Disconnected;
    /** The members of a group conversation by its id (null for a conversation the group service does not keep). */
    private volatile Function<String, Collection<String>> mGroupMembers = convId -> null;

    private IMServer() {
    }

    public static IMServer get() {
        return INSTANCE;
    }

    // ---- driven by a run or a test (each waits until the server has acted) ----

    /**
     * User fromUri sends content (headers such as "Content-Type:text/plain", an empty line, then
     * the body; or a plain-text body alone) in the conversation, which toUri is a member of. toUri
     * and every other member but the sender get it in their inbox as how says (toUri even when it
     * is the sender: another device of the app's user). Returns the message's server id.
     */
    public long deliver(String toUri, String fromUri, String convId, int convType, String content, Delivery how) {
        return callbacks().call(() -> {
            Conversation conv = conversation(convId, convType);
            conv.members.add(toUri);
            StoredMessage msg = store(conv, fromUri, platformOf(fromUri), content, 0, 0, 0);
            Set<String> recipients = othersThan(conv, fromUri);
            recipients.add(toUri);
            route(msg, recipients, how);
            return msg.msgId;
        });
    }

    /**
     * The server's notice (content as for deliver) of what user byUri did in the conversation:
     * every member gets it online, byUri too. Returns the message's server id.
     */
    public long notice(String byUri, String convId, int convType, String content) {
        return callbacks().call(() -> {
            Conversation conv = conversation(convId, convType);
            StoredMessage msg = store(conv, byUri, platformOf(byUri), content, 0, 0, 0);
            Set<String> recipients = othersThan(conv, byUri);
            recipients.add(byUri);
            route(msg, recipients, Delivery.ONLINE);
            return msg.msgId;
        });
    }

    /** Where the server finds a group conversation's members (the group service sets it). */
    public void setGroupMembers(Function<String, Collection<String>> groupMembers) {
        mGroupMembers = groupMembers;
    }

    /** User byUri, the sender, recalls a message: the other members are told online. */
    public void recall(String byUri, String convId, long msgId) {
        callbacks().call(() -> {
            StoredMessage msg = requireMessage(convId, msgId);
            if (!msg.sender.equals(byUri)) {
                throw new IllegalArgumentException(byUri + " did not send message " + msgId);
            }
            recallMessage(byUri, msg);
            return null;
        });
    }

    /** User byUri has read a burn-after-read message: it leaves the history and its sender is told. */
    public void burn(String byUri, String convId, long msgId) {
        callbacks().call(() -> {
            burnMessage(byUri, requireMessage(convId, msgId));
            return null;
        });
    }

    /** User byUri has read the conversation up to msgId; the connected app hears of it. */
    public void markRead(String byUri, String convId, long msgId) {
        callbacks().call(() -> {
            Conversation conv = mConversations.get(convId);
            if (conv == null) {
                throw new IllegalArgumentException("no conversation " + convId);
            }
            conv.members.add(byUri);
            long cursor = moveReadCursor(conv, byUri, msgId);
            if (mAppPoint != null && members(conv).contains(mAppPoint.uri)) {
                if (byUri.equals(mAppPoint.uri)) {
                    List<ConvReadCursor> cursors = Collections.singletonList(new ConvReadCursor(convId, cursor));
                    callbacks().notify(OnMessageReadListener.class, l -> l.onMessageReadBySelf(cursors));
                } else {
                    List<ConvReadCursor> cursors = Collections.singletonList(new ConvReadCursor(convId, partnerReadCursor(conv, mAppPoint.uri)));
                    callbacks().notify(OnMessageReadListener.class, l -> l.onMessageReadByPartner(cursors));
                }
            }
            return null;
        });
    }

    /**
     * Another device (platform 1 pc, 2 ios, 3 android, 4 web) logs the user in; a login of the
     * same user on the same platform is taken over (the app is told it is forced offline). Returns
     * the point id.
     */
    public long loginDevice(String uri, int platform, LoginDetailItem.DeviceInfo device, String loginAddr) {
        return callbacks().call(() -> addPoint(uri, platform, device, loginAddr).pointId);
    }

    /** The messages of the conversation, oldest first. */
    public List<StoredMessage> messages(String convId) {
        return callbacks().call(() -> {
            Conversation conv = mConversations.get(convId);
            return conv == null ? new ArrayList<StoredMessage>() : new ArrayList<>(conv.messages);
        });
    }

    /** The user's inbox, oldest first. */
    public List<InboxEntry> inbox(String uri) {
        return callbacks().call(() -> new ArrayList<>(inboxOf(uri)));
    }

    /** The last message id the user has read in the conversation (0 for none). */
    public long readCursor(String uri, String convId) {
        return callbacks().call(() -> {
            Conversation conv = mConversations.get(convId);
            Long cursor = conv == null ? null : conv.readCursors.get(uri);
            return cursor == null ? 0L : cursor;
        });
    }

    /** The user's login points, the app's among them while it is logged in. */
    public List<LoginDetailItem> loginPoints(String uri) {
        return callbacks().call(() -> pointItems(uri));
    }

    /** Forgets everything, the app's login too (without telling it). */
    public void reset() {
        callbacks().call(() -> {
            mConversations.clear();
            mInboxes.clear();
            mPoints.clear();
            mAppPoint = null;
            mAppStatus = IMConnectionLayerStatus.Disconnected;
            return null;
        });
    }

    // ---- the app's transport (run on the transport thread) ----

    IMConnectionLayerStatus appStatus() {
        return mAppStatus;
    }

    void login(String uri, LoginDetailItem.DeviceInfo device) {
        if (mAppPoint != null) {
            return;
        }
        setAppStatus(IMConnectionLayerStatus.Connecting);
        LoginPoint point = addPoint(uri, PLATFORM_ANDROID, device, "127.0.0.1");
        mAppPoint = point;
        callbacks().notify(OnLoginStatusChangedListener.class, l -> l.onLoginSuccess(point.pointId, point.loginTime));
        setAppStatus(IMConnectionLayerStatus.Connected);
        // The unacked inbox, then an empty list that ends the offline messages.
        List<InboxEntry> inbox = inboxOf(uri);
        long maxInboxId = inbox.isEmpty() ? 0 : inbox.get(inbox.size() - 1).inboxId;
        List<IReceivedMessage> offline = new ArrayList<>();
        for (InboxEntry entry : inbox) {
            if (!entry.isAcked()) {
                offline.add(new ReceivedMessage(entry.message, entry.inboxId, uri));
            }
        }
        if (!offline.isEmpty()) {
            callbacks().notify(OnMessageReceivedListener.class, l -> l.onOfflineMessagesReceived(offline, maxInboxId));
        }
        callbacks().notify(OnMessageReceivedListener.class, l -> l.onOfflineMessagesReceived(new ArrayList<IReceivedMessage>(), maxInboxId));
    }

    void logout() {
        if (mAppPoint != null) {
            mPoints.remove(mAppPoint);
            mAppPoint = null;
            setAppStatus(IMConnectionLayerStatus.Disconnected);
        }
    }

    void send(ISendMessage message, String convId, int convType, String content, long msgSeq, int flag, int qosFlag, boolean feedback) {
        if (mAppPoint == null || convId == null || convId.isEmpty()) {
            if (feedback) {
                callbacks().notify(OnMessageSendListener.class, l -> l.onFail(message));
            }
            return;
        }
        Conversation conv = conversation(convId, convType);
        StoredMessage msg = store(conv, mAppPoint.uri, PLATFORM_ANDROID, content, msgSeq, flag, qosFlag);
        route(msg, othersThan(conv, mAppPoint.uri), Delivery.ONLINE);
        if (feedback) {
            callbacks().notify(OnMessageSendListener.class, l -> l.onSuccess(message, msg.msgId, msg.time));
        }
    }

    void ack(long inboxId) {
        if (mAppPoint != null) {
            for (InboxEntry entry : inboxOf(mAppPoint.uri)) {
                if (entry.inboxId <= inboxId) {
                    entry.mAcked = true;
                }
            }
        }
    }

    void markReadByApp(String convId, long msgId) {
        Conversation conv = mConversations.get(convId);
        if (mAppPoint != null && conv != null) {
            moveReadCursor(conv, mAppPoint.uri, msgId);
        }
    }

    void burnByApp(String convId, long msgId) {
        StoredMessage msg = findMessage(convId, msgId);
        if (mAppPoint != null && msg != null) {
            burnMessage(mAppPoint.uri, msg);
        }
    }

    void recallByApp(ISendMessage message, String convId, long msgId) {
        String error = null;
        StoredMessage msg = findMessage(convId, msgId);
        if (mAppPoint == null) {
            error = "IMCORE/DISP_RECALL_MSG_TIMEOUT";
        } else if (msg == null || msg.isRecalled() || !msg.sender.equals(mAppPoint.uri)) {
            error = "IMCORE/DISP_RECALL_MSG_FAILED";
        } else {
            recallMessage(mAppPoint.uri, msg);
        }
        String result = error;
        callbacks().notify(OnMessageRecallListener.class, l -> l.onResponse(message, result));
    }

    void queryHistory(String convId, long fromMsgId, int count) {
        Conversation conv = mConversations.get(convId);
        if (mAppPoint == null) {
            return;
        }
        List<IReceivedMessage> page = new ArrayList<>();
        if (conv != null) {
            for (int i = conv.messages.size() - 1; i >= 0 && page.size() < count; i--) {
                StoredMessage msg = conv.messages.get(i);
                if (!msg.isBurned() && (fromMsgId <= 0 || msg.msgId < fromMsgId)) {
                    page.add(new ReceivedMessage(msg, 0, mAppPoint.uri));
                }
            }
        }
        callbacks().notify(OnMessageReceivedListener.class, l -> l.onQueryMessagesReceived(page, convId));
    }

    void queryInbox(long startId, int count) {
        if (mAppPoint == null) {
            callbacks().notify(OnMessageReceivedListener.class, l -> l.onCompleteMessagesReceived(null));
            return;
        }
        List<IReceivedMessage> page = new ArrayList<>();
        List<InboxEntry> inbox = inboxOf(mAppPoint.uri);
        for (int i = inbox.size() - 1; i >= 0; i--) {
            InboxEntry entry = inbox.get(i);
            if (entry.inboxId <= startId && entry.inboxId > startId - count) {
                page.add(new ReceivedMessage(entry.message, entry.inboxId, mAppPoint.uri));
            }
        }
        callbacks().notify(OnMessageReceivedListener.class, l -> l.onCompleteMessagesReceived(page));
    }

    void queryReadCursors(List<String> convIds) {
        if (mAppPoint == null) {
            return;
        }
        List<ConvReadCursor> self = new ArrayList<>();
        List<ConvReadCursor> partner = new ArrayList<>();
        for (String convId : convIds) {
            Conversation conv = mConversations.get(convId);
            if (conv != null) {
                Long cursor = conv.readCursors.get(mAppPoint.uri);
                if (cursor != null) {
                    self.add(new ConvReadCursor(convId, cursor));
                }
                long partnerCursor = partnerReadCursor(conv, mAppPoint.uri);
                if (partnerCursor > 0) {
                    partner.add(new ConvReadCursor(convId, partnerCursor));
                }
            }
        }
        callbacks().notify(OnMessageReadListener.class, l -> l.onMessageReadBySelf(self));
        callbacks().notify(OnMessageReadListener.class, l -> l.onMessageReadByPartner(partner));
    }

    void queryLoginDetail() {
        if (mAppPoint != null) {
            List<LoginDetailItem> items = pointItems(mAppPoint.uri);
            callbacks().notify(OnQuerySelfLoginDetailListener.class, l -> l.onResponse(items));
        }
    }

    void queryOnlineInfo(List<String> uids) {
        if (mAppPoint == null) {
            return;
        }
        for (String uid : uids) {
            List<Integer> platforms = new ArrayList<>();
            for (LoginPoint point : mPoints) {
                if (point.uri.equals(uid) && !platforms.contains(point.platform)) {
                    platforms.add(point.platform);
                }
            }
            IMOnlineInfo info = new IMOnlineInfo(uid, platforms, platforms.contains(PLATFORM_IOS));
            callbacks().notify(OnQueryUserOnlineInfoListener.class, l -> l.onResponse(info));
        }
    }

    // ---- the server's own work ----

    private static CoreCallbackServiceImpl callbacks() {
        return CoreCallbackServiceImpl.getInstance();
    }

    private void setAppStatus(IMConnectionLayerStatus status) {
        mAppStatus = status;
        callbacks().notify(OnConnectStatusChangedListener.class, l -> l.onConnectStatusChanged(status));
    }

    private Conversation conversation(String convId, int convType) {
        Conversation conv = mConversations.get(convId);
        if (conv == null) {
            conv = new Conversation(convId, convType);
            mConversations.put(convId, conv);
        }
        return conv;
    }

    private List<InboxEntry> inboxOf(String uri) {
        List<InboxEntry> inbox = mInboxes.get(uri);
        if (inbox == null) {
            inbox = new ArrayList<>();
            mInboxes.put(uri, inbox);
        }
        return inbox;
    }

    private StoredMessage findMessage(String convId, long msgId) {
        Conversation conv = mConversations.get(convId);
        if (conv != null) {
            for (StoredMessage msg : conv.messages) {
                if (msg.msgId == msgId) {
                    return msg;
                }
            }
        }
        return null;
    }

    private StoredMessage requireMessage(String convId, long msgId) {
        StoredMessage msg = findMessage(convId, msgId);
        if (msg == null) {
            throw new IllegalArgumentException("no message " + msgId + " in " + convId);
        }
        return msg;
    }

    /** The conversation's members: a group's as the group service has them, else those seen in it. */
    private Collection<String> members(Conversation conv) {
        Collection<String> groupMembers = conv.type == TYPE_GROUP ? mGroupMembers.apply(conv.id) : null;
        return groupMembers != null ? groupMembers : conv.members;
    }

    private Set<String> othersThan(Conversation conv, String uri) {
        Set<String> others = new LinkedHashSet<>(members(conv));
        others.remove(uri);
        return others;
    }

    private int platformOf(String uri) {
        for (LoginPoint point : mPoints) {
            if (point.uri.equals(uri)) {
                return point.platform;
            }
        }
        return 0;
    }

    /** Gives the message the conversation's next id and a unique server time, and keeps it. */
    private StoredMessage store(Conversation conv, String sender, int platform, String content, long msgSeq, int flag, int qosFlag) {
        conv.members.add(sender);
        long now = System.currentTimeMillis();
        mLastTime = Math.max(((now / 1000) << 32) + now % 1000, mLastTime + 1);
        long msgId = conv.messages.isEmpty() ? 1 : conv.messages.get(conv.messages.size() - 1).msgId + 1;
        StoredMessage msg = new StoredMessage(conv, msgId, mLastTime, sender, content, msgSeq, flag, qosFlag, platform);
        conv.messages.add(msg);
        forceOfflineIfAsked(msg);
        return msg;
    }

    /** Adds the message to each recipient's inbox; the connected app hears an online one at once. */
    private void route(StoredMessage msg, Set<String> recipients, Delivery how) {
        for (String uri : recipients) {
            List<InboxEntry> inbox = inboxOf(uri);
            InboxEntry entry = new InboxEntry(inbox.isEmpty() ? 1 : inbox.get(inbox.size() - 1).inboxId + 1, msg, how == Delivery.COMPLETION);
            inbox.add(entry);
            if (how == Delivery.ONLINE && mAppPoint != null && mAppPoint.uri.equals(uri)) {
                IReceivedMessage received = new ReceivedMessage(msg, entry.inboxId, uri);
                callbacks().notify(OnMessageReceivedListener.class, l -> l.onOnlineMessageReceived(received));
            }
        }
    }

    /** Tells the recipients, in a control message from byUri, what became of a message. */
    private void sendControl(String byUri, StoredMessage about, String cmd, Set<String> recipients) {
        String body = "{\"cmd\":" + JSONObject.quote(cmd) + ",\"msg_time\":" + about.time
                + ("RECALL_MESSAGE".equals(cmd) ? ",\"recaller_uid\":" + JSONObject.quote(byUri) : "") + "}";
        StoredMessage control = store(mConversations.get(about.conversationId), byUri, platformOf(byUri), CONTROL_HEADER + body, 0, 0, 0);
        route(control, recipients, Delivery.ONLINE);
    }

    private void recallMessage(String byUri, StoredMessage msg) {
        msg.mRecalled = true;
        sendControl(byUri, msg, "RECALL_MESSAGE", othersThan(mConversations.get(msg.conversationId), byUri));
    }

    private void burnMessage(String byUri, StoredMessage msg) {
        if (!msg.isBurned()) {
            msg.mBurned = true;
            if (!msg.sender.equals(byUri)) {
                sendControl(byUri, msg, "BURN_AFTER_READ", Collections.singleton(msg.sender));
            }
        }
    }

    private long moveReadCursor(Conversation conv, String uri, long msgId) {
        Long old = conv.readCursors.get(uri);
        long cursor = old == null ? msgId : Math.max(old, msgId);
        conv.readCursors.put(uri, cursor);
        return cursor;
    }

    private long partnerReadCursor(Conversation conv, String uri) {
        long cursor = 0;
        for (Map.Entry<String, Long> entry : conv.readCursors.entrySet()) {
            if (!entry.getKey().equals(uri)) {
                cursor = Math.max(cursor, entry.getValue());
            }
        }
        return cursor;
    }

    /** Logs a user in on a platform, taking over that user's earlier login on the same platform. */
    private LoginPoint addPoint(String uri, int platform, LoginDetailItem.DeviceInfo device, String loginAddr) {
        for (Iterator<LoginPoint> it = mPoints.iterator(); it.hasNext(); ) {
            LoginPoint point = it.next();
            if (point.uri.equals(uri) && point.platform == platform) {
                it.remove();
                if (point == mAppPoint) {
                    mAppPoint = null;
                    callbacks().notify(OnLoginStatusChangedListener.class, OnLoginStatusChangedListener::onForceOffline);
                    setAppStatus(IMConnectionLayerStatus.Disconnected);
                }
            }
        }
        LoginPoint point = new LoginPoint(++mLastPointId, uri, platform, device, loginAddr, System.currentTimeMillis() / 1000);
        mPoints.add(point);
        return point;
    }

    /**
     * The devices this server plays act on a FORCE_OFF_LINE control message of their own user
     * naming their point: they log out. The app acts on it itself, when it receives it.
     */
    private void forceOfflineIfAsked(StoredMessage msg) {
        int pos = msg.content.indexOf("\r\n\r\n");
        if (pos < 0 || !msg.content.substring(0, pos).contains("ctl/json")) {
            return;
        }
        try {
            JSONObject body = new JSONObject(msg.content.substring(pos + 4));
            if ("FORCE_OFF_LINE".equals(body.optString("cmd"))) {
                long pointId = body.optLong("point_id");
                for (Iterator<LoginPoint> it = mPoints.iterator(); it.hasNext(); ) {
                    LoginPoint point = it.next();
                    if (point != mAppPoint && point.pointId == pointId && point.uri.equals(msg.sender)) {
                        it.remove();
                    }
                }
            }
        } catch (JSONException e) {
            // a control message no device here reads
        }
    }

    private List<LoginDetailItem> pointItems(String uri) {
        List<LoginDetailItem> items = new ArrayList<>();
        for (LoginPoint point : mPoints) {
            if (point.uri.equals(uri)) {
                items.add(point.toItem());
            }
        }
        return items;
    }

    /** A stored message as one recipient (its owner) gets it. */
    private final class ReceivedMessage implements IReceivedMessage {
        private final StoredMessage mMsg;
        private final long mInboxId;
        private final String mOwner;
        private final boolean mRead;
        private final boolean mRecall;

        ReceivedMessage(StoredMessage msg, long inboxId, String owner) {
            mMsg = msg;
            mInboxId = inboxId;
            mOwner = owner;
            Long cursor = mConversations.get(msg.conversationId).readCursors.get(owner);
            mRead = cursor != null && cursor >= msg.msgId;
            mRecall = msg.isRecalled();
        }

        public String getConversationId() {
            return mMsg.conversationId;
        }

        public int getConversationType() {
            return mMsg.conversationType;
        }

        public long getMsgId() {
            return mMsg.msgId;
        }

        public long getTime() {
            return mMsg.time;
        }

        public long getInboxMsgId() {
            return mInboxId;
        }

        public long getOwnerUid() {
            try {
                return Long.parseLong(mOwner);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public String getSender() {
            return mMsg.sender;
        }

        public String getSendContent() {
            return mMsg.content;
        }

        public long getMsgSeq() {
            return mMsg.msgSeq;
        }

        public int getFlag() {
            return mMsg.flag;
        }

        public int getQosFlag() {
            return mMsg.qosFlag;
        }

        public int getPlatformType() {
            return mMsg.platform;
        }

        public boolean isRead() {
            return mRead;
        }

        public boolean isRecall() {
            return mRecall;
        }

        /** Nothing on this server marks a message listened to. */
        public boolean isListen() {
            return false;
        }

        @Override
        public String toString() {
            return "ReceivedMessage{conv=" + mMsg.conversationId + ", msgId=" + mMsg.msgId + ", inboxId=" + mInboxId
                    + ", sender=" + mMsg.sender + ", owner=" + mOwner + "}";
        }
    }
}
