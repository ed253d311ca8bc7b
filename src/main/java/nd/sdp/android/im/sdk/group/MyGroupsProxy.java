package nd.sdp.android.im.sdk.group;

import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.sdk.util.SdkRxUtil;
import rx.functions.Action0;

/** Keeps the members of the user's groups in the IM database up to date with the group service. */
public final class MyGroupsProxy {
    private static final MyGroupsProxy INSTANCE = new MyGroupsProxy();

    /** Groups whose members were fetched since the app started. */
    private final Set<Long> mUpdated = ConcurrentHashMap.newKeySet();

    private MyGroupsProxy() {
    }

    public static MyGroupsProxy getInstance() {
        return INSTANCE;
    }

    /**
     * Fetches the group's members and keeps them: new or changed members are saved, members that
     * left are deleted, and member observers hear both (unless quiet). A group never fetched is
     * fetched at once; after that inBackground refreshes it on an IO thread.
     */
    public void updateGroupMember(final long gid, boolean force, final boolean quiet, boolean inBackground) {
        Action0 update = new Action0() {
            @Override
            public void call() {
                try {
                    update(gid, quiet);
                    mUpdated.add(gid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        if (inBackground && mUpdated.contains(gid)) {
            SdkRxUtil.startAction(update);
        } else {
            update.call();
        }
    }

    private void update(long gid, boolean quiet) throws Exception {
        List<GroupMember> fetched = GroupOperator.getAllMembers(gid);
        DbUtils db = IMDbUtils.createDefaultIM();
        Map<String, GroupMember> kept = new HashMap<>();
        Group group = new Group();
        group.gid = gid;
        for (GroupMember member : group.getMembersAllFromDb()) {
            kept.put(member.getUri(), member);
        }
        List<GroupMember> added = new ArrayList<>();
        for (GroupMember member : fetched) {
            GroupMember old = kept.remove(member.getUri());
            if (old == null || !String.valueOf(old.getNote()).equals(String.valueOf(member.getNote()))
                    || old.role_id != member.role_id) {
                db.saveOrUpdate(member);
                added.add(member);
            }
        }
        List<String> removed = new ArrayList<>(kept.keySet());
        for (String uri : removed) {
            db.delete(GroupMember.class, WhereBuilder.b("id", "=", gid + "_" + uri));
        }
        if (quiet) {
            return;
        }
        for (IGroupMemberChangedObserver observer : MyGroups.INSTANCE.mMemberObservers) {
            if (!added.isEmpty()) {
                observer.onAddGroupMember(gid, added);
            }
            if (!removed.isEmpty()) {
                observer.onRemoveGroupMember(gid, removed);
            }
        }
    }
}
