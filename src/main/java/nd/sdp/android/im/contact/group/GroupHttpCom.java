/*
 * Maps each group operation onto one HTTP request: user configs, group creation and detail,
 * notices, members, admins, join requests and invitations, search, file sessions, incremental sync
 * and recommendations. Each method fills placeholders such as _gid_ and _uri_ into a path under a
 * base URL and sends it through a new ClientResource, which decodes the JSON reply into the
 * requested model class. Most paths start from GroupFactory.getBaseUrl(), while the interest-group
 * join and interest list use GroupDaoConfig.getGroupRecommendUrl(). Some methods catch
 * GroupException, log it and return null, and the rest let it propagate, a few after logging the
 * request first. No state is kept apart from the singleton, so calls need no particular order.
 */
package nd.sdp.android.im.contact.group;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.im.common.utils.string.StringUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import nd.sdp.android.im.contact.group.dao.ClientResource;
import nd.sdp.android.im.contact.group.groupFile.GroupFileSession;
import nd.sdp.android.im.contact.group.http_post_param.ApplyGroupMemberCont;
import nd.sdp.android.im.contact.group.http_post_param.CreateGroupCont;
import nd.sdp.android.im.contact.group.http_post_param.JoinInterestGroupCont;
import nd.sdp.android.im.contact.group.http_post_param.UriDefCont;
import nd.sdp.android.im.contact.group.http_post_param.UriListCont;
import nd.sdp.android.im.contact.group.model.BatchModifyGroupNickParam;
import nd.sdp.android.im.contact.group.model.GroupDetail;
import nd.sdp.android.im.contact.group.model.GroupMemberSyn;
import nd.sdp.android.im.contact.group.model.GroupNode;
import nd.sdp.android.im.contact.group.model.GroupNotice;
import nd.sdp.android.im.contact.group.model.GroupSyn;
import nd.sdp.android.im.contact.group.model.GroupUserConf;
import nd.sdp.android.im.contact.group.model.ModelModifyGroupJoinPolicyParam;
import nd.sdp.android.im.contact.group.model.PatchGroupApproveCont;
import nd.sdp.android.im.contact.group.model.PostGroupNotice;
import nd.sdp.android.im.contact.group.model.ResultGetGroupList;
import nd.sdp.android.im.contact.group.model.ResultGetGroupMemberList;
import nd.sdp.android.im.contact.group.model.ResultGetGroupNoticeList;
import nd.sdp.android.im.contact.group.model.ResultGetInterestGroupList;
import nd.sdp.android.im.contact.group.model.ResultGetRecomGroupList;
import nd.sdp.android.im.contact.group.model.ResultGroupInvite;
import nd.sdp.android.im.contact.group.model.ResultGroupMemberSyn;
import nd.sdp.android.im.contact.group.model.ResultGroupRequestList;
import nd.sdp.android.im.contact.group.model.ResultGroupSyn;
import nd.sdp.android.im.contact.group.model.ResultGroupSynInfoRev;
import nd.sdp.android.im.contact.group.model.ResultGroupSynRev;
import nd.sdp.android.im.contact.group.model.ResultSearchGroupList;
import nd.sdp.android.im.contact.group.model.ResultUserReq;
import nd.sdp.android.im.contact.group.model.SGroupSyncTime;
import nd.sdp.android.im.contact.group.model.SRelatedGroupList;
import nd.sdp.android.im.contact.group.model.UserConfirmGroupInviteesCont;
import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.reconstruct.GroupDaoConfig;
import nd.sdp.android.im.reconstruct.GroupLogUtils;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMessageConfig;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

/**
 * Reached through getInstance(); most methods are package-private, and only a few, such as the
 * session getters, the batch nickname update and the recommendation lists, are public.
 */
public final class GroupHttpCom {
    /**
     * Log tag shared by the LogProxy and GroupLogUtils messages this class writes.
     */
    private static final String TAG = "GroupHttpCom";

    /**
     * Created lazily by getInstance and never reset afterwards; access to it goes through the
     * class lock that the synchronized static method takes.
     */
    private static GroupHttpCom INSTANCE;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private GroupHttpCom() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The whole method is synchronized on the class, so two threads calling it at once still get
     * one shared instance; the lock is taken on every call, not only the first.
     */
    public synchronized static GroupHttpCom getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new GroupHttpCom();
        }
        return INSTANCE;
    }

    /**
     * 获取用户个人配置
     *
     * @param uri
     * @return
     */
    GroupUserConf getGroupUserConf(String uri) {
        // Reading and updating configs address the same /entities/{uri}/configs resource, and the
        // uri is placed into the path as given, without URL encoding.
        String url = GroupFactory.getBaseUrl() + "/entities/_uri_/configs";
        url = url.replaceAll("_uri_", uri);
        ClientResource cr = new ClientResource(url);
        GroupUserConf conf = null;
        try {
            // Any GroupException is logged with url, message and code and then swallowed, so
            // callers must treat a null return as a failed read.
            conf = cr.get(GroupUserConf.class);
        } catch (GroupException e) {
            e.printStackTrace();
            LogProxy.e(TAG, "getGroupUserConf fail url = " + url + ",error="
                    + e.getMessage() + ", code=" + e.getCode());
        }
        return conf;
    }

    /**
     * 更新用户的个性化配置
     *
     * @param uri
     * @param g
     * @throws GroupException
     */
    void putGroupUserConf(String uri, GroupUserConf g) throws GroupException {
        // Same resource as getGroupUserConf, written with PATCH so only the fields serialized from
        // g are sent; the reply body is read as a String and discarded, and errors propagate.
        String url = GroupFactory.getBaseUrl() + "/entities/_uri_/configs";
        url = url.replaceAll("_uri_", uri);
        ClientResource cr = new ClientResource(url);
        cr.patch(g, String.class);
    }

    /**
     * 创建群(参数为int)
     *
     * @param name
     * @param introduction
     * @param groupPrivacy
     * @param uris
     * @param tag
     * @param msgPolicy
     * @param pRoleTemplateID
     * @return
     * @throws GroupException
     */
    @Deprecated
    GroupDetail createGroup(String name, String introduction,
                            GroupJoinRequestPolicy groupPrivacy, List<String> uris, int tag,
                            int msgPolicy, String pRoleTemplateID) throws GroupException {
        // Delegates with a null uuid, which makes the overload below skip the uuid query
        // parameter.
        return createGroup(name, introduction, groupPrivacy, uris, tag, msgPolicy, pRoleTemplateID, null);
    }

    /**
     * 创建群(参数为int)--重载，加入了uuid
     *
     * @param name
     * @param introduction
     * @param groupPrivacy
     * @param uris
     * @param tag
     * @param msgPolicy
     * @param pRoleTemplateID
     * @param uuid
     * @return
     * @throws GroupException
     */
    GroupDetail createGroup(String name, String introduction,
                            GroupJoinRequestPolicy groupPrivacy, List<String> uris, int tag,
                            int msgPolicy, String pRoleTemplateID, String uuid) throws GroupException {
        // The request body collects every create field; members is the initial list of member
        // uris, set as given.
        CreateGroupCont req = new CreateGroupCont();
        req.setIntroduction(introduction);
        req.setGroupName(name);
        // The join request policy is sent as its numeric getValue(); a null groupPrivacy throws
        // here, before any request is made.
        req.setRequestPolicy(groupPrivacy.getValue());
        req.setTag(tag);
        req.setMembers(uris);
        req.setMsgPolicy(msgPolicy);
        req.setRoleTemplateID(pRoleTemplateID);

        String url = GroupFactory.getBaseUrl() + "/groups";
        // uuid is optional: when null or empty the URL stays /groups, otherwise it becomes
        // /groups?uuid=<uuid>, appended without encoding.
        if (!TextUtils.isEmpty(uuid)) {
            url = url + "?uuid=" + uuid;
        }

        ClientResource cr = new ClientResource(url);
        try {
            // Only the post is guarded; on failure the create parameters and the error are logged
            // through GroupLogUtils and the same exception is rethrown, so callers still see the
            // failure.
            return cr.post(req, GroupDetail.class);
        } catch (GroupException e) {
            e.printStackTrace();
            String code;
            // A code of 0 is logged as the word blank; for example code 403 is logged as 403, and
            // a null message is logged as blank as well.
            if (e.getCode() == 0) {
                code = "blank";
            } else {
                code = e.getCode() + "";
            }

            String s = e.getMessage() == null ? ("blank") : e.getMessage();
            // Only introduction, name, policy value, tag and the URL go into the log text; the
            // member list, role template and uuid are left out.
            String message = String.format("CreateParam:{introduction:%s,name:%s,policy:%s,tag:%s},URL:%s,Exception:{code:%s,msg:%s}",
                    introduction, name, groupPrivacy.getValue(), tag, url, code, s);
            GroupLogUtils.e(TAG, message);
            throw e;
        }
    }


    /**
     * 创建群（create their own increase the focus on joinpolicy）
     *
     * @param name
     * @param introduction
     * @param uris
     * @param tag
     * @param msgPolicy
     * @param joinStrategy
     * @return
     * @throws Exception
     */
    @Deprecated
    GroupDetail createGroup(String name, String introduction, List<String> uris, int tag, int msgPolicy,
                            GroupJoinPolicy joinStrategy, String pRoleTemplateID) throws Exception {

        // Delegates with a null uuid so the request goes to plain /groups.
        return createGroup(name, introduction, uris, tag, msgPolicy, joinStrategy, pRoleTemplateID, null);
    }
    /**
     * 创建群（create their own increase the focus on joinpolicy）-- 重载，加入uuid
     *
     * @param name
     * @param introduction
     * @param uris
     * @param tag
     * @param msgPolicy
     * @param joinStrategy
     * @return
     * @throws Exception
     */
    GroupDetail createGroup(String name, String introduction, List<String> uris, int tag, int msgPolicy,
                            GroupJoinPolicy joinStrategy, String pRoleTemplateID, String uuid) throws Exception {
        CreateGroupCont req = new CreateGroupCont();
        req.setIntroduction(introduction);
        req.setGroupName(name);
        req.setTag(tag);
        req.setMembers(uris);
        req.setMsgPolicy(msgPolicy);
        req.setRoleTemplateID(pRoleTemplateID);
        // Unlike the GroupJoinRequestPolicy overload, the join rule is sent as a nested
        // ModelModifyGroupJoinPolicyParam filled from the strategy, and no request policy value is
        // set on req.
        ModelModifyGroupJoinPolicyParam policyParam = new ModelModifyGroupJoinPolicyParam();
        policyParam.setFromJoinStrategy(joinStrategy);
        req.setJoinPolicyParam(policyParam);

        String url = GroupFactory.getBaseUrl() + "/groups";
        if (!TextUtils.isEmpty(uuid)) {
            url = url + "?uuid=" + uuid;
        }

        ClientResource cr = new ClientResource(url);
        // No catch here: a GroupException from the post reaches the caller without being logged.
        return cr.post(req, GroupDetail.class);
    }

    /**
     * 获取群详情.(被转换前的参数)
     *
     * @param gid
     * @return
     */
    Map<String, Object> getGroupDetail(long gid) throws GroupException {

        String url = GroupFactory.getBaseUrl() + "/groups/_gid_";
        // The gid is written in decimal, so 1024 gives /groups/1024; the reply is kept as a raw
        // map rather than a model class.
        url = url.replaceAll("_gid_", String.valueOf(gid));

        ClientResource cr = new ClientResource(url);
        try {
            Map<String, Object> result = cr.get(Map.class);

            // Decoded numbers may arrive as Integer; a gid of that type is replaced by
            // StringUtils.getLong applied to its decimal text, while a gid decoded as any other
            // type is left as it is.
            Object oGid = result.get("gid");
            if (oGid instanceof Integer) {
                Integer igid = (Integer) oGid;
                result.put("gid", StringUtils.getLong(igid.toString()));
            }
            return result;
        } catch (GroupException e) {
            e.printStackTrace();
            String code;
            if (e.getCode() == 0) {
                code = "blank";
            } else {
                code = e.getCode() + "";
            }

            // Logging follows createGroup: code 0 and a null message both become blank, and the
            // exception is rethrown after the GroupLogUtils entry is written.
            String s = e.getMessage() == null ? ("blank") : e.getMessage();
            String message = String.format(Locale.getDefault(), "GetGroupDetailParam:{gid:%d},URL:%s,Exception:{code:%s,msg:%s}",
                    gid, url, code, s);
            GroupLogUtils.e(TAG, message);
            throw e;
        }
    }


    /**
     * 查询公告列表（公告）
     *
     * @param gid
     * @param start
     * @param size
     * @return
     */
    ResultGetGroupNoticeList getGroupNoticeList(long gid, int start, int size) {

        String url = GroupFactory.getBaseUrl() + "/groups/_gid_/notices";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        // Paging is appended only if start or size is positive. Start 0 with size 0 sends no query
        // at all, start 0 with size 20 gives ?$offset=0&$limit=20, and start 5 with size 0 still
        // sends $limit=0.
        if (start > 0 || size > 0) {
            url = url + "?$offset=" + start + "&$limit=" + size;
        }

        ClientResource cr = new ClientResource(url);
        ResultGetGroupNoticeList list = null;
        try {
            // Failures are logged and swallowed, so the method returns null instead of throwing.
            list = cr.get(ResultGetGroupNoticeList.class);
        } catch (GroupException e) {
            e.printStackTrace();
            LogProxy.e(TAG, "getGroupNoticeList fail url = " + url + ",gid = " + gid
                    + ", error=" + e.getMessage() + ", code=" + e.getCode());
        }
        return list;
    }

    /**
     * 获取用户部门列表
     *
     * @param uri
     * @param start
     * @param size
     * @return
     * @throws GroupException
     */
    ResultGetGroupList getGroupList(String uri, int start, int size) throws GroupException {
        // Unlike the notice and member lists, offset and limit are always sent here, even when
        // both are 0.
        String url = GroupFactory.getBaseUrl() + "/entities/_uri_/groups?$offset=_offset_&$limit=_limit_";
        url = url.replaceAll("_uri_", uri);
        url = url.replace("_offset_", String.valueOf(start));
        url = url.replace("_limit_", String.valueOf(size));
        ClientResource cr = new ClientResource(url);
        // Errors propagate here, whereas getGroup and getGroupNoticeList return null on failure.
        return cr.get(ResultGetGroupList.class);
    }

    /**
     * 获取指定用户部门详情
     *
     * @param uri
     * @param gid
     * @return
     */
    Group getGroup(String uri, long gid) {
        String url = GroupFactory.getBaseUrl() + "/entities/_uri_/groups/_gid_";
        // gid is substituted before uri; each token appears once in the template.
        url = url.replaceAll("_gid_", String.valueOf(gid));
        url = url.replaceAll("_uri_", uri);

        ClientResource cr = new ClientResource(url);
        Group group_info = null;
        try {
            // The reply is a node that wraps the group together with the caller's membership data;
            // grade, role id and message config are copied from the node onto the returned Group.
            GroupNode groupNode = cr.get(GroupNode.class);
            group_info = groupNode.getGroup_info();
            group_info.grade = groupNode.getMember_grade();
            group_info.setRoleID(groupNode.getMember_role_id());
            int mobileConfig = groupNode.getGroupMessageConfig();
            group_info.setGroupMessageConfig(mobileConfig);
        } catch (GroupException e) {
            e.printStackTrace();
            LogProxy.e(TAG, "getGroup fail url = " + url + ",gid = " + gid
                    + ", error=" + e.getMessage() + ", code=" + e.getCode());
            // Any failure of the request ends in a null return instead of an exception.
            group_info = null;
        }
        return group_info;
    }

    /**
     * 获取部门成员列表信息
     *
     * @param gid
     * @param start
     * @param size
     * @return
     */
    ResultGetGroupMemberList getGroupMemberList(long gid, int start, int size) throws GroupException {
        String url = GroupFactory.getBaseUrl() + "/groups/_gid_/members";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        // Same paging rule as getGroupNoticeList: the query is added only when start or size is
        // positive.
        if (start > 0 || size > 0) {
            url = url + "?$offset=" + start + "&$limit=" + size;
        }

        ClientResource cr = new ClientResource(url);
        // Errors propagate; on success the list is given the requested gid through createIds
        // before it is returned.
        ResultGetGroupMemberList ret = cr.get(ResultGetGroupMemberList.class);
        ret.createIds(gid);
        return ret;
    }

    /**
     * 获取群成员详情
     *
     * @param gid
     * @param uri
     * @return
     */
    Map getGroupMemberDetail(long gid, String uri) {
        String url = GroupFactory.getBaseUrl() + "/groups/_gid_/members/_uri_";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        url = url.replaceAll("_uri_", uri);

        ClientResource cr = new ClientResource(url);
        Map map = null;
        try {
            // Returned as an untyped map, or as null when the request failed, since the error is
            // only logged.
            map = cr.get(Map.class);
        } catch (GroupException e) {
            e.printStackTrace();
            LogProxy.e(TAG, "getGroupMemberDetail fail url = " + url + ",gid = "
                    + gid + ", error=" + e.getMessage() + ", code="
                    + e.getCode());
        }
        return map;
    }


    /**
     * 更改群信息
     *
     * @param gid
     * @param g
     * @throws GroupException
     */
    Map<String, Object> patchGroupInfo(long gid, Map<String, Object> g) throws GroupException {
        String url = GroupFactory.getBaseUrl() + "/groups/_gid_";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        ClientResource cr = new ClientResource(url);
        // PATCH with the caller's map as the body, so only the keys present in g are sent; the
        // server reply comes back decoded as a map.
        return cr.patch(g, Map.class);
    }

    /**
     * 发布群通知
     *
     * @param gid
     * @param g
     * @throws GroupException
     */
    GroupNotice postGroupNotice(long gid, PostGroupNotice g) throws GroupException {
        String url = GroupFactory.getBaseUrl() + "/groups/_gid_/notices";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        ClientResource cr = new ClientResource(url);
        // POSTs to the group's notice collection and returns the created notice as decoded from
        // the reply.
        return cr.post(g, GroupNotice.class);
    }

    /**
     * 修改群公告
     *
     * @param gid
     * @param nid
     * @param g
     * @throws GroupException
     */
    void modifyGroupNotice(long gid, long nid, PostGroupNotice g) throws GroupException {
        String url = GroupFactory.getBaseUrl() + "/groups/_gid_/notices/_nid_";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        url = url.replaceAll("_nid_", String.valueOf(nid));
        ClientResource cr = new ClientResource(url);
        // The decoded reply is not kept; success is signalled only by the absence of a
        // GroupException.
        cr.patch(g, GroupNotice.class);
    }

    /**
     * 删除指定群公告列表
     *
     * @param gid
     * @param nid
     * @throws GroupException
     */
    GroupNotice deleteGroupNotice(long gid, long nid, PostGroupNotice g) throws GroupException {
        String url = GroupFactory.getBaseUrl() + "/groups/_gid_/notices/_nid_";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        url = url.replaceAll("_nid_", String.valueOf(nid));
        ClientResource cr = new ClientResource(url);
        // The delete reply is decoded as PostGroupNotice and copied into a fresh GroupNotice that
        // carries only its content from getNotice.
        PostGroupNotice notice = cr.delete(PostGroupNotice.class);
        GroupNotice groupNotice = new GroupNotice();
        groupNotice.setContent(notice.getNotice());
        return groupNotice;
    }

    /**
     * 修改群主
     * <p/>
     * userID 被认为群主的用户URI
     *
     * @param gid   群ID
     * @param pUri 新群主的用户ID
     * @throws GroupException
     */
    void transferGroup(long gid, String pUri) throws GroupException {
        // The new owner is sent with PUT on the owner sub-resource, in a body holding only the
        // uri.
        UriDefCont requestParam = new UriDefCont();
        requestParam.setUri(pUri);
        String url = GroupFactory.getBaseUrl() + "/groups/_gid_/owner";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        ClientResource cr = new ClientResource(url);
        cr.put(requestParam);
    }

    /**
     * 解散群
     *
     * @param gid
     * @throws GroupException
     */
    void dissolveGroup(long gid) throws GroupException {
        String url = GroupFactory.getBaseUrl() + "/groups/_gid_";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        ClientResource cr = new ClientResource(url);
        // DELETE on the group resource itself, the same path that getGroupDetail reads and
        // patchGroupInfo patches.
        cr.delete();
    }

    /**
     * 审批入组
     *
     * @param uri
     * @param gid
     * @param g
     * @return
     * @throws GroupException
     */
    boolean approveGroup(String uri, long gid, PatchGroupApproveCont g)
            throws GroupException {
        // The request being decided is addressed by the applicant uri under the group's requests
        // collection.
        String url = GroupFactory.getBaseUrl() + "/groups/_gid_/requests/_uri_";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        url = url.replaceAll("_uri_", uri);
        ClientResource cr = new ClientResource(url);
        cr.patch(g);
        // true is returned on every successful patch; a rejected call throws instead of returning
        // false.
        return true;
    }

    /**
     * 邀请入群
     *
     * @param gid
     * @param uris
     * @return
     * @throws GroupException
     */
    ResultGroupInvite inviteGroup(long gid, String... uris)
            throws GroupException {
        String url = GroupFactory.getBaseUrl() + "/groups/_gid_/invitees";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        UriListCont data = new UriListCont();
        // Uris are added in argument order; with no arguments, an empty list is posted.
        for (String d : uris) {
            data.addUid(d);
        }
        ClientResource cr = new ClientResource(url);
        try {
            return cr.post(data, ResultGroupInvite.class);
        } catch (GroupException e) {
            e.printStackTrace();
            String code;
            if (e.getCode() == 0) {
                code = "blank";
            } else {
                code = e.getCode() + "";
            }

            String msg;
            if (e.getMessage() == null) {
                msg = "blank";
            } else {
                msg = e.getMessage();
            }

            // The uris are appended with no separator, so a and b give
            // InviteMemberParam:ab,URL:...
            StringBuilder message = new StringBuilder("InviteMemberParam:");
            for (String uri : uris) {
                message.append(uri);
            }
            message.append(String.format(",URL:%s,Exception:{code:%s,msg:%s}", url, code, msg));

            // Logging is wrapped so that an error while logging cannot replace the GroupException
            // that is rethrown below.
            try {
                GroupLogUtils.e(TAG, message.toString());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            throw e;
        }
    }

    /**
     * 修改群成员信息
     *
     * @param gid
     * @param uri
     * @param g
     * @return
     * @throws GroupException
     */
    boolean modGroupMemberInfo(long gid, String uri, Map<String, Object> g)
            throws GroupException {
        String url = GroupFactory.getBaseUrl() + "/groups/_gid_/members/_uid_";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        // String.valueOf on a String returns the string itself, or the text null when uri is null.
        url = url.replaceAll("_uid_", String.valueOf(uri));

        ClientResource cr = new ClientResource(url);
        cr.patch(g);
        return true;
    }

    /**
     * 批量修改群昵称
     *
     * @param gid
     * @param param 精简后的params{@link BatchModifyGroupNickParam}
     * @throws GroupException
     */
    public void batchModGroupMemberInfo(String gid, BatchModifyGroupNickParam param) throws GroupException {
        // The whole batch goes in one PATCH to the members batch_update action; gid is taken as a
        // String here, unlike the long ids elsewhere.
        String url = GroupFactory.getBaseUrl() + "/groups/_gid_/members/actions/batch_update";
        url = url.replaceAll("_gid_", String.valueOf(gid));

        ClientResource cr = new ClientResource(url);
        cr.patch(param);
    }

    /**
     * 踢出群成员
     *
     * @param gid
     * @param uri
     * @throws GroupException
     */
    void removeGroupMember(long gid, String uri)
            throws GroupException {
        String url = GroupFactory.getBaseUrl() + "/groups/_gid_/members/_uri_";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        // Same members path as getGroupMemberDetail, sent as DELETE to remove that member.
        url = url.replaceAll("_uri_", String.valueOf(uri));
        ClientResource cr = new ClientResource(url);
        cr.delete();
    }

    /**
     * 增加群管理员
     *
     * @param gid
     * @param uris
     * @return
     * @throws GroupException
     */
    void addGroupAdmin(long gid, String... uris) throws GroupException {

        UriListCont requestParam = new UriListCont();
        // Each uri is added directly to the container's list; the reply is read as a String and
        // ignored.
        for (String i : uris) {
            requestParam.getUris().add(i);
        }

        String url = GroupFactory.getBaseUrl() + "/groups/_gid_/admins";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        ClientResource cr = new ClientResource(url);
        cr.post(requestParam, String.class);
    }

    /**
     * 取消管理员
     *
     * @param gid
     * @param uid
     * @throws GroupException
     */
    void cancelGroupAdmin(long gid, String uid)
            throws GroupException {
        // Admin rights are withdrawn for one uid through DELETE on that uid's admins entry.
        String url = GroupFactory.getBaseUrl()
                + "/groups/_gid_/admins/_uid_";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        url = url.replaceAll("_uid_", String.valueOf(uid));
        ClientResource cr = new ClientResource(url);
        cr.delete();
    }


    /**
     * 设置群消息接收规则（暂不支持，始终返回false）
     *
     * @param gid
     * @param userid
     * @param config
     * @return
     */
    boolean netModGroupMessageConfig(long gid, String userid, GroupMessageConfig config) {
        return false;
    }

    /**
     * 退出群
     *
     * @param gid
     * @param uri
     * @return
     * @throws GroupException
     */
    boolean userQuitGroup(long gid, String uri) throws GroupException {
        // Leaving goes through the user's side: DELETE on the membership entry under /entities,
        // not on the group's members list as removeGroupMember does.
        String url = GroupFactory.getBaseUrl() + "/entities/_uri_/groups/_gid_";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        url = url.replaceAll("_uri_", String.valueOf(uri));

        ClientResource cr = new ClientResource(url);
        cr.delete();
        return true;
    }

    /**
     * 搜索部门
     *
     * @param cateid
     * @param key
     * @param start
     * @param size
     * @return
     */
    ResultSearchGroupList userSearchGroup(int cateid, String key, int start,
                                          int size) {
        String url = GroupFactory.getBaseUrl() + "/api/groups";

        // Exactly one of key or cateid opens the query string. A non-empty key is URL-encoded and
        // cateid is dropped; an empty or null key falls back to cateid.
        if (TextUtils.isEmpty(key))
            url += "?cateid=" + cateid;
        else
            url += "?key=" + Uri.encode(key);

        // Both follow-up parameters start with &, which works because the branch above always adds
        // the ?. For key a b, start 10 and size 20 the query is ?key=a%20b&start=10&size=20, while
        // start 0 and size 0 add nothing.
        if (start != 0)
            url += "&start=" + start;

        if (size > 0)
            url += "&size=" + size;

        ClientResource cr = new ClientResource(url);
        ResultSearchGroupList list = null;

        // Errors are only printed, not written through LogProxy, and the method then returns null.
        try {
            list = cr.get(ResultSearchGroupList.class);
        } catch (GroupException e) {
            e.printStackTrace();
        }
        return list;

    }

    /**
     * 发起加群申请
     *
     * @param gid
     * @param message
     * @return
     */
    ResultUserReq userJoinGroupReq(long gid, String message)
            throws GroupException {
        String url = GroupFactory.getBaseUrl() + "/groups/_gid_/requests";
        url = url.replaceAll("_gid_", String.valueOf(gid));

        ClientResource cr = new ClientResource(url);
        // The message is sent as the note of the application, and the reply is decoded as the
        // resulting request.
        ApplyGroupMemberCont model = new ApplyGroupMemberCont();
        model.setNote(message);
        return cr.post(model, ResultUserReq.class);
    }

    /**
     * 申请入群
     *
     * @param gid
     * @return
     */
    ResultUserReq userJoinInterestGroupReq(long gid, long refer) throws GroupException {
        // Uses the recommendation service base URL rather than GroupFactory's.
        String url = GroupDaoConfig.getGroupRecommendUrl() + "/groups/_gid_/actions/join";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        ClientResource cr = new ClientResource(url);
        ResultUserReq req;
        // A positive refer is sent in a JoinInterestGroupCont body; 0 or a negative value posts a
        // null body instead.
        if (refer > 0) {
            JoinInterestGroupCont model = new JoinInterestGroupCont(refer);
            req = cr.post(model, ResultUserReq.class);
        } else {
            req = cr.post(null, ResultUserReq.class);
        }
        return req;
    }

    /**
     * 处理邀请入群申请
     *
     * @param gid
     * @param g
     * @return
     * @throws GroupException
     */
    boolean userConfirmGroupInvitees(long gid,
                                     UserConfirmGroupInviteesCont g) throws GroupException {
        String url = GroupFactory.getBaseUrl() + "/groups/_gid_/invitees";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        ClientResource cr = new ClientResource(url);
        // The container g carries the user's answer to the invitations; success always returns
        // true, and failure throws.
        cr.patch(g);
        return true;
    }

    /**
     * 获取群审批列表（分页）
     *
     * @param gid   群ID
     * @param start
     * @param size
     * @return
     */
    ResultGroupRequestList getGroupJoinRequestListByPage(long gid, int start,
                                                         int size) {
        StringBuilder url = new StringBuilder();
        url.append(GroupFactory.getBaseUrl());
        // replaceAll runs on the path template before it is appended, so only the gid token in
        // that fragment is replaced.
        url.append("/groups/_gid_/requests".replaceAll("_gid_", String.valueOf(gid)));

        // Paging is added when either value is positive, and the parameter names have no "$".
        // Start 0 with size 20 gives "?offset=0&limit=20".
        if (start > 0 || size > 0) {
            url.append("?offset=");
            url.append(start);
            url.append("&limit=");
            url.append(size);
        }

        ClientResource cr = new ClientResource(url.toString());

        ResultGroupRequestList list = null;
        // Errors are printed and swallowed, so a failed request gives null.
        try {
            list = cr.get(ResultGroupRequestList.class);
        } catch (GroupException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 查找群-内部检查方法用
     *
     * @param gid
     * @return
     * @throws GroupException
     */
    ResultSearchGroupList searchGroup(long gid)
            throws GroupException {
        // The numeric gid is sent as the gno query value of a group search, and errors propagate.
        ClientResource cr = new ClientResource(GroupFactory.getBaseUrl()
                + "/groups?gno=" + gid);
        return cr.get(ResultSearchGroupList.class);
    }

    public GroupFileSession getGroupsContentSession(long gid) {
        // POST with a null body on the gshare session path; this method swallows errors and
        // returns null, while getGroupsAvatarSession throws them.
        ClientResource cr = new ClientResource(GroupFactory.getBaseUrl()
                + "/groups/" + gid + "/sessions/gshare");
        GroupFileSession session = null;
        try {
            session = cr.post(null, GroupFileSession.class);
        } catch (GroupException e) {
            e.printStackTrace();
        }
        return session;
    }

    public GroupFileSession getGroupsAvatarSession(long gid) throws GroupException {
        ClientResource cr = new ClientResource(GroupFactory.getBaseUrl()
                + "/groups/" + gid + "/sessions/avatar");
        // Same request shape as getGroupsContentSession but on the avatar session path, and errors
        // propagate.
        return cr.post(null, GroupFileSession.class);
    }

    ResultSearchGroupList searchGroupByKeyword(String keyword, int start,
                                               int limit) throws GroupException {

        // The keyword is URL-encoded, while offset and limit are always sent with the $ prefix and
        // are not clamped.
        String encode = Uri.encode(keyword);
        String baseUrl = GroupFactory.getBaseUrl();
        ClientResource cr = new ClientResource(baseUrl + "/groups?keyword="
                + encode + "&$offset=" + start + "&$limit=" + limit);
        return cr.get(ResultSearchGroupList.class);
    }

    /**
     * 处理退休的接口，不做删除
     * @param pUri
     * @param pOffset
     * @param pLimit
     * @return
     * @throws GroupException
     */
    @Deprecated
    SRelatedGroupList getSRelatedGroups(String pUri, int pOffset, int pLimit) throws GroupException {
        return null;
    }

    /**
     * 处理退休的接口，不做删除
     * @param pUri
     * @param pGroupId
     * @throws GroupException
     */
    @Deprecated
    void deleteRelatedGroup(String pUri, long pGroupId) throws GroupException {
    }

    SGroupSyncTime getListSyncTime(String pUri) throws GroupException {
        // GET on the user's entity resource, decoded as the sync time model; the uri is appended
        // without encoding.
        ClientResource c = new ClientResource(GroupFactory.getBaseUrl() + "/entities/" + pUri);
        return c.get(SGroupSyncTime.class);
    }

    ResultGroupSynRev getGroupSynRev(String uri) throws GroupException {
        // Reads the group-list revision for the user from the sync endpoint; the uri is appended
        // as given.
        ClientResource c = new ClientResource(GroupFactory.getBaseUrl() + "/sync/entities/" + uri);
        return c.get(ResultGroupSynRev.class);
    }

    ResultGroupSyn getGroupSyn(String uri, long rev, long limit) throws GroupException {
        // limit is clamped into 50..100 before use, so 10 becomes 50, 200 becomes 100 and 80 is
        // sent unchanged; rev is passed through as given.
        if (limit < 50) {
            limit = 50;
        }
        if (limit > 100) {
            limit = 100;
        }
        String url = GroupFactory.getBaseUrl() + "/sync/entities/" + uri + "/groups?rev=" + rev + "&$limit=" + limit;
        ClientResource c = new ClientResource(url);
        ResultGroupSyn model = c.get(ResultGroupSyn.class);
        // Each synced node gets the same treatment as in getGroup, with grade, role id and message
        // config copied onto its Group; a null model, a null list or a null node entry is skipped.
        if (model != null) {
            List<GroupSyn> groupSyns = model.groupSyns;
            if (groupSyns != null) {
                for (GroupSyn groupSyn : groupSyns) {
                    GroupNode groupNode = groupSyn.info;
                    if (groupNode != null) {
                        Group group = groupNode.getGroup_info();
                        group.grade = groupNode.getMember_grade();
                        group.setRoleID(groupNode.getMember_role_id());
                        int mobileConfig = groupNode.getGroupMessageConfig();
                        group.setGroupMessageConfig(mobileConfig);
                    }
                }
            }
        }
        return model;
    }

    ResultGroupSynInfoRev getGroupInfoRev(String gid) throws GroupException {
        // gid is a String here and is appended as given.
        ClientResource c = new ClientResource(GroupFactory.getBaseUrl() + "/sync/groups/" + gid);
        return c.get(ResultGroupSynInfoRev.class);
    }

    ResultGroupMemberSyn getGroupMemberSyn(long gid, long rev, long limit) throws GroupException {
        // Same 50..100 clamp as getGroupSyn, so 30 becomes 50 and 150 becomes 100.
        if (limit < 50) {
            limit = 50;
        }
        if (limit > 100) {
            limit = 100;
        }
        String url = GroupFactory.getBaseUrl() + "/sync/groups/" + gid + "/members?rev=" + rev + "&$limit=" + limit;
        ClientResource c = new ClientResource(url);
        ResultGroupMemberSyn model = c.get(ResultGroupMemberSyn.class);
        if (model != null) {
            List<GroupMemberSyn> groupMemberSyns = model.groupMemberSyns;
            if (groupMemberSyns != null) {
                for (GroupMemberSyn groupMemberSyn : groupMemberSyns) {
                    GroupMember groupMember = groupMemberSyn.info;
                    // Each decoded member is tagged with the requested gid before createId runs,
                    // so createId already sees that gid; null member entries are skipped.
                    if (groupMember != null) {
                        groupMember.gid = gid;
                        groupMember.createId();
                    }
                }
            }
        }
        return model;
    }

    public ResultGetRecomGroupList getRecomGroupList(long offset, long limit) throws GroupException {
        // limit is clamped into 20..100, so 0 becomes 20 and 500 becomes 100, while offset is
        // passed through unchecked.
        if (limit > 100) {
            limit = 100;
        }
        if (limit < 20) {
            limit = 20;
        }
        String url = GroupFactory.getBaseUrl() + "/recom/groups?$offset=" + offset + "&$limit=" + limit;
        ClientResource c = new ClientResource(url);
        return c.get(ResultGetRecomGroupList.class);
    }

    public ResultGetInterestGroupList getInterestGroupList(long offset, long limit) throws GroupException {
        // Same 20..100 clamp as getRecomGroupList, but the request goes to the recommendation
        // service base URL.
        if (limit > 100) {
            limit = 100;
        }
        if (limit < 20) {
            limit = 20;
        }
        String url = GroupDaoConfig.getGroupRecommendUrl() + "/groups/interest?$offset=" + offset + "&$limit=" + limit;
        ClientResource c = new ClientResource(url);
        return c.get(ResultGetInterestGroupList.class);
    }
}
