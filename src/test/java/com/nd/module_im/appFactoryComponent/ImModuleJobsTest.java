/*
 * Exercises the IM component's entry points as other code calls them. These are the KV providers
 * for conversation ids and member nicks, JS bridge modules reached through
 * AppFactory.callJsMethod, the accept-group-invitation event, the chat page and both create-group
 * presenters. Every test runs inside an ImSession started in setUp and stopped in tearDown, with
 * ME signed in and PEER as the other party. Groups are made either through the SDK's group manager
 * as ME or through GroupOperator while UCProxy is switched to PEER; groupWithBob and
 * peersGroupWithMe give these two cases. Asynchronous results are waited for with ImSession.await.
 */
package com.nd.module_im.appFactoryComponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.message.ImSession;
import com.nd.app.factory.yhxy.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.group.presenter.ICreateGroupJoinPresenter;
import com.nd.module_im.group.presenter.ICreateOldGroupJoinPresenter;
import com.nd.module_im.group.presenter.impl.CreateGroupJoinPresenter;
import com.nd.module_im.group.presenter.impl.CreateOldGroupJoinPresenter;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.sdp.im.imcore.services.IMServer;
import com.nd.smartcan.frame.js.INativeContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.contact.group.GroupHttpCom;
import nd.sdp.android.im.contact.group.model.BatchModifyGroupNickParam;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroupsProxy;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/** The IM component's jobs as callers reach them, with ME signed in to the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class ImModuleJobsTest {
    @Before
    public void setUp() {
        // A session per test means each test begins signed in as ME.
        ImSession.start();
    }

    @After
    public void tearDown() {
        // Stopping after each test keeps one session's state out of the next test.
        ImSession.stop();
    }

    /** A group of ME with PEER, whose nick in it is Bob. */
    private static long groupWithBob() throws Exception {
        // ME creates the group, with PEER as its only invited member.
        Group group = _IMManager.instance.getMyGroups().createGroup("Team", "", GroupJoinRequestPolicy.ALLOW_ALL,
                Collections.singletonList(ImSession.PEER), GroupMsgPolicy.ALL_MEMBERS, null, "uuid-bob");
        BatchModifyGroupNickParam nicks = new BatchModifyGroupNickParam();
        nicks.notes = Collections.singletonMap(ImSession.PEER, "Bob");
        // The nick is set on the server, and updateGroupMember then brings the members into the
        // local store, where providers read Bob.
        GroupHttpCom.getInstance().batchModGroupMemberInfo(String.valueOf(group.getGid()), nicks);
        MyGroupsProxy.getInstance().updateGroupMember(group.getGid(), true, false, false);
        return group.getGid();
    }

    /** The conversation id of a user (the server's P2P id) and of a group. */
    @Test
    public void conversationIdOfUserAndGroup() throws Exception {
        String provider = "com.nd.im.conversation.id_provider";
        // A user is asked by bare id with no type and gets the P2P conversation id; a group is
        // asked by numeric gid with type 1.
        assertEquals(ImSession.peerConversationId(), new JSONObject(AppFactory.instance().getKvDataProvider(provider)
                .getString("{\"id\":\"" + ImSession.PEER + "\"}")).getString("convId"));
        long gid = groupWithBob();
        assertEquals(_IMManager.instance.getMyGroups().getLocalGroupByGid(gid).getConvid(), new JSONObject(AppFactory
                .instance().getKvDataProvider(provider).getString("{\"id\":" + gid + ",\"type\":1}")).getString("convId"));
    }

    /** A group another user put ME in is among ME's groups after ME signs in again. */
    @Test
    public void groupOfAnotherUserAfterSigningInAgain() throws Exception {
        // With UCProxy set to PEER, GroupOperator acts as PEER, so ME's local store does not hold
        // the group. The stop and start that follow stand for ME signing in again, and await polls
        // until the group is stored locally.
        UCProxy.setCurrentUser(ImSession.PEER);
        final Group group = GroupOperator.createGroup("Peers", "", GroupJoinRequestPolicy.ALLOW_ALL,
                Collections.singletonList(ImSession.ME), GroupMsgPolicy.ALL_MEMBERS, null, "uuid-peers");
        ImSession.stop();
        ImSession.start();
        ImSession.await(() -> _IMManager.instance.getMyGroups().getLocalGroupByGid(group.getGid()) != null);
        assertEquals(group.getConvid(), new JSONObject(AppFactory.instance().getKvDataProvider(
                "com.nd.im.conversation.id_provider").getString("{\"id\":" + group.getGid() + ",\"type\":1}"))
                .getString("convId"));
    }

    /** The chat page lists the group conversation's messages, the ones kept and those that come in. */
    @Test
    public void chatPageListsTheGroupsMessages() throws Exception {
        Group group = _IMManager.instance.getMyGroups().createGroup("Crew", "", GroupJoinRequestPolicy.ALLOW_ALL,
                Collections.singletonList(ImSession.PEER), GroupMsgPolicy.ALL_MEMBERS, null, "uuid-crew");
        // The first message is delivered before the chat page opens, so it must come from kept
        // history; the second arrives while the page is shown.
        IMServer.get().deliver(ImSession.ME, ImSession.PEER, group.getConvid(), 1,
                "Content-Type:text/plain\r\n\r\nhello", IMServer.Delivery.ONLINE);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // goChatActivity only starts an intent from home, and that intent is then built into
        // ChatActivity.
        ActivityUtil.goChatActivity(home, String.valueOf(group.getGid()), group.gname, group.getConvid(), true);
        Activity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        IMServer.get().deliver(ImSession.ME, ImSession.PEER, group.getConvid(), 1,
                "Content-Type:text/plain\r\n\r\nagain", IMServer.Delivery.ONLINE);
        View decor = chat.getWindow().getDecorView();
        // Rows read "sender: text"; the later message is awaited, and the earlier one is then
        // checked without waiting.
        ImSession.await(() -> shown(decor, ImSession.PEER + ": again"));
        assertTrue(shown(decor, ImSession.PEER + ": hello"));
    }

    /**
     * Collects the views under root whose text contains the given string.
     */
    private static boolean shown(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return !views.isEmpty();
    }

    /** Members' nicks in request order; a member without a nick has no name. */
    @Test
    public void batchGroupMemberNicks() throws Exception {
        long gid = groupWithBob();
        // The request lists PEER then ME; the answer keeps that order, and ME, who has no nick,
        // gets an entry with uid only.
        String answer = AppFactory.instance().getKvDataProvider("com.nd.social.im.BatchGetGroupMemberNickName")
                .getString("{\"gid\":\"" + gid + "\",\"uids\":[\"" + ImSession.PEER + "\",\"" + ImSession.ME + "\"]}");
        assertEquals("[{\"uid\":\"" + ImSession.PEER + "\",\"name\":\"Bob\"},{\"uid\":\"" + ImSession.ME + "\"}]", answer);
    }

    /** The first answer has the nicks of a group never fetched; a nick set later comes when asked again. */
    @Test
    public void batchNicksFetchedAtOnceAndRefreshed() throws Exception {
        // Unlike groupWithBob, no updateGroupMember follows, so the local store has never fetched
        // this group's members and the first answer must come from the server.
        long gid = _IMManager.instance.getMyGroups().createGroup("Fresh", "", GroupJoinRequestPolicy.ALLOW_ALL,
                Collections.singletonList(ImSession.PEER), GroupMsgPolicy.ALL_MEMBERS, null, "uuid-fresh").getGid();
        BatchModifyGroupNickParam nicks = new BatchModifyGroupNickParam();
        nicks.notes = Collections.singletonMap(ImSession.PEER, "Bob");
        GroupHttpCom.getInstance().batchModGroupMemberInfo(String.valueOf(gid), nicks);
        final KvDataProviderBase provider = AppFactory.instance().getKvDataProvider("com.nd.social.im.BatchGetGroupMemberNickName");
        final String ask = "{\"gid\":\"" + gid + "\",\"uids\":[\"" + ImSession.PEER + "\"]}";
        assertEquals("[{\"uid\":\"" + ImSession.PEER + "\",\"name\":\"Bob\"}]", provider.getString(ask));
        // The nick on the server becomes Rob, and polling shows that a later request brings the
        // new nick and not only the first answer.
        nicks.notes = Collections.singletonMap(ImSession.PEER, "Rob");
        GroupHttpCom.getInstance().batchModGroupMemberInfo(String.valueOf(gid), nicks);
        ImSession.await(() -> provider.getString(ask).contains("\"Rob\""));
    }

    /** A web page calls a JS module's method through the bridge; its answer. */
    private static JSONObject callJs(String entry, String method, JSONObject params) throws Exception {
        // The bridge answers through a callback; the reference carries the result back, and await
        // polls until success has stored it.
        final AtomicReference<JSONObject> answer = new AtomicReference<>();
        AppFactory.instance().callJsMethod(entry, method, new INativeContext() {
            public void success(JSONObject result) {
                answer.set(result);
            }

            public void fail(String message) {
                throw new AssertionError(message);
            }
        }, params);
        ImSession.await(() -> answer.get() != null);
        return answer.get();
    }

    /** A group PEER made with ME in it, which ME's app has not fetched. */
    private static long peersGroupWithMe(String name) throws Exception {
        // Creating as PEER leaves the group unfetched in ME's app; the user is switched back to ME
        // before returning, so later calls act as ME.
        UCProxy.setCurrentUser(ImSession.PEER);
        Group group = GroupOperator.createGroup(name, "by peer", GroupJoinRequestPolicy.ALLOW_ALL,
                Collections.singletonList(ImSession.ME), GroupMsgPolicy.ALL_MEMBERS, null, "uuid-" + name);
        UCProxy.setCurrentUser(ImSession.ME);
        return group.getGid();
    }

    /** A web page asks the JS module for a member's nick in a group. */
    @Test
    public void jsModuleGivesGroupMemberNick() throws Exception {
        long gid = groupWithBob();
        assertEquals("Bob", callJs("im.get.group.member.nickname", "getGroupMemberNickname",
                new JSONObject().put("gid", String.valueOf(gid)).put("uid", ImSession.PEER)).getString("name"));
    }

    /** Of ME's groups, one ME owns counts; one ME is only a member of does not. */
    @Test
    public void jsModuleCountsGroupsWithPrivilege() throws Exception {
        String entry = "im.get.group.with.privilege.count";
        // The server's count of ME's groups is read first, and the local store is awaited to reach
        // it, so the baseline is not taken while groups are still syncing.
        int kept = GroupOperator.getMyGroups(ImSession.ME).size();
        ImSession.await(() -> _IMManager.instance.getMyGroups().getLocalGroups().size() >= kept);
        int before = callJs(entry, "getGroupWithPrivilegeCount", new JSONObject()).getInt("count");
        // ME owns "Mine", created with no other members.
        _IMManager.instance.getMyGroups().createGroup("Mine", "", GroupJoinRequestPolicy.ALLOW_ALL,
                Collections.<String>emptyList(), GroupMsgPolicy.ALL_MEMBERS, null, "uuid-mine");
        // The peer's group is stored where ME is only a member; the count must rise by exactly
        // one, so 3 before must give 4.
        _IMManager.instance.getMyGroups().getMyGroupFromNetAndSaveLocal(peersGroupWithMe("Peers"));
        assertEquals(before + 1, callJs(entry, "getGroupWithPrivilegeCount", new JSONObject()).getInt("count"));
    }

    /** A group's info, fetched by the IM SDK for a group ME's app did not keep yet. */
    @Test
    public void jsModuleGivesGroupInfo() throws Exception {
        // The module fetches a group the app has not stored yet, after which the local store holds
        // it with a matching convid.
        long gid = peersGroupWithMe("Readers");
        JSONObject info = callJs("im.get.group.info", "getGroupInfo", new JSONObject().put("gid", String.valueOf(gid)));
        assertEquals("Readers", info.getString("gname"));
        assertEquals(ImSession.PEER, info.getString("owner_uri"));
        assertEquals(_IMManager.instance.getMyGroups().getLocalGroupByGid(gid).getConvid(), info.getString("convid"));
    }

    /** A P2P conversation's partner, type and unread count. */
    @Test
    public void jsModuleGivesConversationInfo() throws Exception {
        String conversationId = ImSession.peerConversationId();
        ImSession.receiveFromPeer(conversationId, "Content-Type:text/plain\r\n\r\nhi");
        // Awaiting an unread total of 1 before asking keeps the module from reading the count
        // before the message is stored.
        ImSession.await(() -> CoreSdkImpl.getConversationService().getAllUnreadMessageCount() == 1);
        JSONObject info = callJs("im.get.conversation.info", "getConversationInfo",
                new JSONObject().put("conversationId", conversationId));
        assertEquals(ImSession.PEER, info.getString("chatterUri"));
        assertEquals(EntityGroupType.P2P.getValue(), info.getInt("type"));
        assertEquals(1, info.getInt("unreadCount"));
    }

    /** The owner holds the group's privileges, a plain member does not. */
    @Test
    public void jsModuleGivesGroupMemberPermission() throws Exception {
        long gid = groupWithBob();
        String entry = "im.get.group.member.permission";
        // ME created the group and so holds privilege, while PEER was added as a plain member.
        assertTrue(callJs(entry, "getGroupMemberPermission", new JSONObject().put("gid", String.valueOf(gid))
                .put("uid", ImSession.ME)).getBoolean("privilege"));
        assertFalse(callJs(entry, "getGroupMemberPermission", new JSONObject().put("gid", String.valueOf(gid))
                .put("uid", ImSession.PEER)).getBoolean("privilege"));
    }

    /** An invited user accepts through the event; the group is then ME's and the host closes. */
    @Test
    public void acceptGroupInvitationEvent() throws Exception {
        // PEER creates an empty group and invites ME, so the invitation exists only on the server
        // side.
        UCProxy.setCurrentUser(ImSession.PEER);
        Group group = GroupOperator.createGroup("Club", "", GroupJoinRequestPolicy.ALLOW_ALL,
                Collections.<String>emptyList(), GroupMsgPolicy.ALL_MEMBERS, null, "uuid-club");
        GroupOperator.inviteGroup(group.getGid(), Collections.singletonList(ImSession.ME));
        UCProxy.setCurrentUser(ImSession.ME);

        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MapScriptable<String, String> param = new MapScriptable<>();
        param.put("gid", String.valueOf(group.getGid()));
        param.put("type", "1");
        AppFactory.instance().getIApfEvent().triggerEvent(host, "im_event_accept_group_invitation", param);
        // The handler finishes the host when done, so isFinishing marks the end; the success toast
        // and the local group are then checked.
        ImSession.await(host::isFinishing);
        assertEquals(host.getString(R.string.im_chat_join_success), ShadowToast.getTextOfLatestToast());
        assertNotNull(_IMManager.instance.getMyGroups().getLocalGroupByGid(group.getGid()));
    }

    /** Accepting when already a member (server IMG/MEMBER_DUPLICATE) opens the chat, no failure toast. */
    @Test
    public void acceptWhenAlreadyMemberCountsAsJoined() throws Exception {
        long gid = groupWithBob();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MapScriptable<String, String> param = new MapScriptable<>();
        param.put("gid", String.valueOf(gid));
        param.put("type", "1");
        AppFactory.instance().getIApfEvent().triggerEvent(host, "im_event_accept_group_invitation", param);
        ImSession.await(host::isFinishing);
        // No toast of any kind is shown, not just no failure toast.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** Both create-group presenters create the group with the picked members. */
    @Test
    public void createGroupPresenters() throws Exception {
        // Both presenters report success as a map; one reference collects each result in turn and
        // is reset between them.
        final AtomicReference<Map<String, Object>> created = new AtomicReference<>();
        ICreateGroupJoinPresenter.IView view = new ICreateGroupJoinPresenter.IView() {
            public void showLoading() {
            }

            public void hideLoading() {
            }

            public void loadGroupJoinPolicySuccess(List<GroupJoinPolicy> policies, int selected) {
            }

            public void loadGroupJoinPolicyFailed(Throwable throwable) {
            }

            public void showPending(int resId) {
            }

            public void dismissPending() {
            }

            public void createGroupSuccess(Map<String, Object> result) {
                created.set(result);
            }

            public void createGroupSuccessWithInvitationFailed(Map<String, Object> result) {
            }

            public void createGroupFailed(Throwable throwable) {
                throw new AssertionError(throwable);
            }
        };
        new CreateGroupJoinPresenter(view).createGroup("New", "intro", Collections.singletonList(ImSession.PEER),
                GroupMsgPolicy.ALL_MEMBERS, new GroupJoinPolicy(), "");
        ImSession.await(() -> created.get() != null);
        long gid = (Long) created.get().get("gid");
        assertEquals("New", _IMManager.instance.getMyGroups().getLocalGroupByGid(gid).gname);
        // The success map here has no "invitation" entry.
        assertNull(created.get().get("invitation"));

        created.set(null);
        new CreateOldGroupJoinPresenter(new ICreateOldGroupJoinPresenter.IView() {
            public void showPending(int resId) {
            }

            public void dismissPending() {
            }

            public void createOldGroupSuccess(Map<String, Object> result) {
                created.set(result);
            }

            public void createOldGroupSuccessWithInvitationFailed(Map<String, Object> result) {
            }

            public void createOldGroupFailed(Throwable throwable) {
                throw new AssertionError(throwable);
            }
        }).createOldGroup("Old", "", GroupJoinRequestPolicy.NEED_APPROVE, Collections.singletonList(ImSession.PEER),
                GroupMsgPolicy.ALL_MEMBERS, "");
        ImSession.await(() -> created.get() != null);
        gid = (Long) created.get().get("gid");
        // Members are pulled from the server before counting; 2 is ME plus PEER.
        MyGroupsProxy.getInstance().updateGroupMember(gid, true, false, false);
        assertEquals(2, _IMManager.instance.getMyGroups().getLocalGroupByGid(gid).getMembersAllFromDb().size());
    }
}
