package nd.sdp.android.im.sdk.group;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

/**
 * The signed-in user's groups: kept in the user's IM database, fetched from the group service.
 * Members are kept by MyGroupsProxy.
 */
public enum MyGroups {
    INSTANCE;

    private final List<IGroupChangedObserver> mGroupObservers = new CopyOnWriteArrayList<>();
    final List<IGroupMemberChangedObserver> mMemberObservers = new CopyOnWriteArrayList<>();

    public static MyGroups getInstance() {
        return INSTANCE;
    }

    public void addGroupChangedObserver(IGroupChangedObserver observer) {
        mGroupObservers.add(observer);
    }

    public void addGroupMemberChangedObserver(IGroupMemberChangedObserver observer) {
        mMemberObservers.add(observer);
    }

    public void removeGroupMemberChangedObserver(IGroupMemberChangedObserver observer) {
        mMemberObservers.remove(observer);
    }

    /** The group as kept locally, or null. */
    public Group getLocalGroupByGid(long gid) {
        try {
            return IMDbUtils.createDefaultIM().findById(Group.class, gid);
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The user's groups as kept locally. */
    public List<Group> getLocalGroups() {
        try {
            List<Group> groups = IMDbUtils.createDefaultIM().findAll(Selector.from(Group.class));
            return groups == null ? new ArrayList<Group>() : groups;
        } catch (DbException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * The group from the group service, kept locally; null when the user is not in it or it
     * cannot be had.
     */
    public Group getMyGroupFromNetAndSaveLocal(long gid) {
        Group group = GroupOperator.getGroup(IMSDKGlobalVariable.getCurrentUri(), gid);
        if (group != null) {
            save(group);
        }
        return group;
    }

    /** Keeps the user's groups from the group service locally (at login). */
    void loadMyGroups() throws GroupException {
        for (Group group : GroupOperator.getMyGroups(IMSDKGlobalVariable.getCurrentUri())) {
            save(group);
        }
    }

    public Group createGroup(String name, String introduction, List<String> uris, GroupMsgPolicy msgPolicy,
                             GroupJoinPolicy joinPolicy, String roleTemplateId, String uuid) throws Exception {
        return save(GroupOperator.createGroup(name, introduction, uris, msgPolicy, joinPolicy, roleTemplateId, uuid));
    }

    public Group createGroup(String name, String introduction, GroupJoinRequestPolicy policy, List<String> uris,
                             GroupMsgPolicy msgPolicy, String roleTemplateId, String uuid) throws Exception {
        return save(GroupOperator.createGroup(name, introduction, policy, uris, msgPolicy, roleTemplateId, uuid));
    }

    /** Applies to join a group; true when joined (the group is then kept locally). */
    public boolean requestJoinGroup(long gid, String message) throws GroupException {
        boolean joined = GroupOperator.requestJoinGroup(gid, message);
        if (joined) {
            getMyGroupFromNetAndSaveLocal(gid);
        }
        return joined;
    }

    /** Accepts the invitation into a group and keeps the group locally. */
    public void acceptInvitation(long gid) throws GroupException {
        GroupOperator.acceptInvitation(gid);
        getMyGroupFromNetAndSaveLocal(gid);
    }

    /** Invites users into a group. */
    public void inviteMembers(long gid, List<String> uris) throws GroupException {
        GroupOperator.inviteGroup(gid, uris);
    }

    private Group save(Group group) {
        try {
            IMDbUtils.createDefaultIM().saveOrUpdate(group);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return group;
    }
}
