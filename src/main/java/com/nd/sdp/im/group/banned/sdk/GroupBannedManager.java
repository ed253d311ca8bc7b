/*
 * Process-wide singleton that tracks whether the current user is muted in each group. It stores
 * that state in the contact database and tells registered observers on the main thread. Ban and
 * unban messages pass a per-group, per-type message-id check, so an older message that arrives
 * after a newer one is dropped. getSelfBanned answers from the database when the network was asked
 * about that gid within the last 30 minutes. Otherwise it queries the server, and it records the
 * time only while connected. The constructor hooks IM connection changes and group removal to
 * reset those timestamps and delete records of removed groups.
 */
package com.nd.sdp.im.group.banned.sdk;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;
import com.nd.sdp.im.group.banned.sdk.bean.GroupBanned;
import com.nd.sdp.im.group.banned.sdk.bean.GroupBannedInfo;
import com.nd.sdp.im.group.banned.sdk.bean.GroupMemberBannedInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupChangeObserverAdapter;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;
import nd.sdp.android.im.sdk.im.observer.IMObserverAdapter;
import nd.sdp.android.im.sdk.im.observer.IMObserverImpl;
import nd.sdp.android.im.sdk.util.SdkRxUtil;

import rx.functions.Action0;

/**
 * <p>群组Banned管理类,并响应群组Banned改变的通知</p>
 */
public class GroupBannedManager {

    /**
     * Created eagerly, so the constructor registers its listeners with the IM observers and
     * MyGroups exactly once.
     */
    private static final GroupBannedManager sInstance = new GroupBannedManager();
    /**
     * CopyOnWriteArrayList lets the main-thread notification loops iterate a snapshot while
     * observers are added or removed elsewhere.
     */
    private final List<IGroupBannedChangeObserver> mGroupBannedChangeObservers = new CopyOnWriteArrayList<>();
    /**
     * Maps gid to the wall-clock millis of the last network fetch made while connected. A missing
     * entry forces the next getSelfBanned to use the network.
     */
    private final Map<Long, Long> mAlReadyGetFromNet = new ConcurrentHashMap<>();

    /**
     * <p>白名单禁言最后一次更新到该群组的消息messageId，用于时序性的控制。</p>
     */
    private final Map<Long, Long> mUpdateBanMsgIdMapWL = new ConcurrentHashMap<>();

    /**
     * <p>黑名单禁言最后一次更新到该群组的消息messageId，用于时序性的控制。</p>
     */
    private final Map<Long, Long> mUpdateBanMsgIdMapBL = new ConcurrentHashMap<>();

    public static GroupBannedManager getInstance() {
        return sInstance;
    }

    private GroupBannedManager() {
        IIMObserver mIIMObserver = new IMObserverAdapter() {
            @Override
            public void onIMConnectionStatusChanged(IMConnectionStatus status) {
                // Dropping every timestamp on disconnect means the first lookup after reconnecting
                // goes back to the server.
                if (status == IMConnectionStatus.DISCONNECT) {
                    mAlReadyGetFromNet.clear();
                }
            }

        };
        IMObserverImpl.ObserverHolder.addIMObserver(mIIMObserver);
        // mGroupChangedObserver is a field with an initializer, so it is already set here even
        // though it is declared further down.
        MyGroups.getInstance().addGroupChangedObserver(mGroupChangedObserver);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * <p>添加群组Banned改变观察者</p>
     *
     * @param observer 群组Banned改变观察者
     */
    public void addGroupBannedChangedObserver(IGroupBannedChangeObserver observer) {
        // The contains check keeps one observer from being registered twice, so each observer gets
        // one callback per event.
        if (!mGroupBannedChangeObservers.contains(observer)) {
            mGroupBannedChangeObservers.add(observer);
        }
    }

    /**
     * <p>移除群组Banned改变观察者</p>
     *
     * @param observer 群组Banned改变观察者
     */
    public void removeGroupBannedChangedObserver(IGroupBannedChangeObserver observer) {
        this.mGroupBannedChangeObservers.remove(observer);
    }

    /**
     * <p>监听到Banned时储存Banned信息</p>
     *
     * @param banMessageId <p>禁言的messageId</p>
     * @param gid          <p>群组ID</p>
     * @param type         <p>禁言的类型</p>
     * @param expireTime   <p>禁言结束时间</p>
     * @param serviceTime  <p>服务器时间</p>
     */
    public void saveSelfBanned(long banMessageId, final long gid, final BannedType type, long expireTime, long serviceTime) {
        // Out-of-order messages end here, with no database write and no notification.
        if (!isNeedDeal(gid, banMessageId, type)) {
            return;
        }
        // The record stores elapsedRealtime next to the server time and the expiry.
        final GroupBanned groupBanned = new GroupBanned(gid, expireTime, serviceTime, SystemClock.elapsedRealtime(), type);
        try {
            // A database failure is only printed; observers are still notified below.
            ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).saveOrUpdate(groupBanned);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Observers run on the main thread and receive the record's remaining ban time.
        SdkRxUtil.startActionOnMainThread(new Action0() {
            @Override
            public void call() {
                for (IGroupBannedChangeObserver observer : mGroupBannedChangeObservers) {
                    observer.onSelfBanned(gid, type, groupBanned.getBanRestTime());
                }
            }
        });
    }

    public void doDeleteSelfBanned(final long gid) {
        try {
            // Every row for the gid is removed, whatever its ban type; failures are printed and
            // swallowed.
            WhereBuilder where = WhereBuilder.b("gid", "=", gid);
            ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).delete(GroupBanned.class, where);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * <p>共同判断消息当前禁言离线消息是否需要接收</p>
     *
     * @param gid          <p>群组ID</p>
     * @param banMessageId <p>禁言的messageId</p>
     * @return 是否接受的标志
     */
    private boolean isNeedDeal(long gid, long banMessageId, BannedType type) {
        // Any type other than WhiteList or BlackList, null included, is always accepted and leaves
        // no message id stored.
        if (type == BannedType.WhiteList) {
            return isNeedDealWL(gid, banMessageId);
        } else if (type == BannedType.BlackList) {
            return isNeedDealBL(gid, banMessageId);
        }
        return true;
    }

    /**
     * <p>根据message确定白名单处理或者抛弃该条禁言消息</p>
     *
     * @param gid          <p>群组ID</p>
     * @param banMessageId <p>禁言的messageId</p>
     * @return 是否接受的标志
     */
    private boolean isNeedDealWL(long gid, long banMessageId) {
        // 获取当前gid对应的禁言messageId
        long curMsgId = 0;
        // A gid seen for the first time compares against 0, so its first non-negative message id
        // is accepted.
        if (mUpdateBanMsgIdMapWL.containsKey(gid)) {
            curMsgId = mUpdateBanMsgIdMapWL.get(gid);
        }

        // Example: with 10 stored, id 8 is dropped, id 10 is accepted again as a duplicate, and id
        // 12 is accepted and stored.
        if (curMsgId > banMessageId) {
            // 当前消息不需要处理
            return false;
        } else {
            // 更新gid对应的messageId，并处理
            mUpdateBanMsgIdMapWL.put(gid, banMessageId);
            return true;
        }
    }

    /**
     * <p>根据message确定黑名单处理或者抛弃该条禁言消息</p>
     *
     * @param gid          <p>群组ID</p>
     * @param banMessageId <p>禁言的messageId</p>
     * @return 是否接受的标志
     */
    private boolean isNeedDealBL(long gid, long banMessageId) {
        // 获取当前gid对应的禁言messageId
        long curMsgId = 0;
        // This applies the same rule as the white-list check but on its own map, so black-list ids
        // never block white-list messages.
        if (mUpdateBanMsgIdMapBL.containsKey(gid)) {
            curMsgId = mUpdateBanMsgIdMapBL.get(gid);
        }

        if (curMsgId > banMessageId) {
            // 当前消息不需要处理
            return false;
        } else {
            // 更新gid对应的messageId，并处理
            mUpdateBanMsgIdMapBL.put(gid, banMessageId);
            return true;
        }
    }

    /**
     * <p>监听到解禁时删除Banned信息</p>
     *
     * @param unbannedMessageId <p>解禁的messageId</p>
     * @param type              <p>解禁的类型</p>
     * @param gid               <p>群组ID</p>
     */
    public void deleteSelfBanned(long unbannedMessageId, BannedType type, final long gid) {
        // Unbans share the per-type id map with bans. After an unban with id 15, a late ban with
        // id 12 of the same type is dropped.
        if (!isNeedDeal(gid, unbannedMessageId, type)) {
            return;
        }
        // The row is deleted before observers are told, so an observer that queries the database
        // sees the unban.
        doDeleteSelfBanned(gid);
        SdkRxUtil.startActionOnMainThread(new Action0() {
            @Override
            public void call() {
                // Observers are called on the main thread with only the gid.
                for (IGroupBannedChangeObserver observer : mGroupBannedChangeObservers) {
                    observer.onSelfUnbanned(gid);
                }
            }
        });
    }

    /**
     * <p>获取自身在群中的信息</p>
     *
     * @param context <p>上下文</p>
     * @param gid     <p>群组ID</p>
     * @return <p>返回群禁言信息</p>
     * @throws Exception 异常处理
     */
    public GroupBanned getSelfBanned(Context context, long gid) throws Exception {
        // time stays 0 when the gid was never fetched, so the elapsed time far exceeds 30 minutes
        // and the network path runs.
        long time = 0;
        Long lastTime = mAlReadyGetFromNet.get(gid);
        if (lastTime != null) {
            time = lastTime;
        }

        // 1800000 ms is 30 minutes. Within that window only the database is read.
        GroupBanned groupBanned;
        // 距上次网络请求30分钟内直接读取本地数据
        if (System.currentTimeMillis() - time < 1800000L) {
            // A stored record whose getBanRestTime() is 0 is deleted from the database and
            // reported as not banned.
            groupBanned = getSelfBannedDb(context, gid);
            if (groupBanned == null){
                groupBanned = null;
            }
            else if (groupBanned.getBanRestTime() == 0){
               doDeleteSelfBanned(gid);
                groupBanned = null;
            }
        } else {
            // getSelfBannedNet also writes or deletes the database row. Its exceptions propagate
            // to the caller before any timestamp is saved.
            groupBanned = getSelfBannedNet(context, gid);
            int status = CoreSdkImpl.getConnectService().getConnectionStatus();
            IMConnectionStatus connectStatus = IMConnectionStatus.getStatus(status);
            // The timestamp is saved only while CONNECT or RECEIVING, so a fetch made while
            // offline does not hold off the next network attempt.
            if (connectStatus == IMConnectionStatus.CONNECT || connectStatus == IMConnectionStatus.RECEIVING) {
                mAlReadyGetFromNet.put(gid, System.currentTimeMillis());
            }
        }

        return groupBanned;
    }

    /**
     * <p>从DB获取个人的群组banned信息</p>
     *
     * @param context 上下文
     * @param gid     群组ID
     * @return GroupBanned
     * @throws Exception 异常处理
     */
    private GroupBanned getSelfBannedDb(Context context, long gid) throws Exception {
        GroupBanned groupBanned = null;
        // A null context yields null, which callers read as not banned.
        if (context != null) {
            groupBanned = ContactDbUtil.createDbUtil(context).findById(GroupBanned.class, gid);
        }
        return groupBanned;
    }

    /**
     * <p>从网络获取个人的群组banned信息</p>
     *
     * @param context 上下文
     * @param gid     群组ID
     * @return GroupBanned
     * @throws Exception 异常处理
     */
    public GroupBanned getSelfBannedNet(Context context, long gid) throws Exception {
        String uid = IMSDKGlobalVariable.getCurrentUri();
        GroupBanned groupBanned = null;
        // An empty current uid or a null context returns null without touching the database.
        if (!TextUtils.isEmpty(uid) && context != null) {
            GroupBannedInfo groupBannedInfo = GroupBannedDaoManager.getGroupBannedInfo(gid);
            // With no group ban info the call returns before the database sync below, so any
            // stored row is kept.
            if (groupBannedInfo == null) {
                return null;
            } else if (groupBannedInfo.getType() == BannedType.BlackList) {
                // Black list: the user is banned only when listed, and the expiry is taken from
                // their own entry.
                List<GroupMemberBannedInfo> groupMemberBannedInfo = groupBannedInfo.getGroupMemberBannedInfos();
                for (GroupMemberBannedInfo groupMemberBannedInfo1 : groupMemberBannedInfo) {
                    if (uid.equals(groupMemberBannedInfo1.getUid())) {
                        groupBanned = new GroupBanned(gid, groupMemberBannedInfo1.getExpireTime(), groupBannedInfo.getServiceTime(), SystemClock.elapsedRealtime(), BannedType.BlackList);
                        break;
                    }
                }
            } else {
                // Any non-black-list type acts as a white list: listed members may speak, and
                // unlisted members may still speak if their group role allows it.
                boolean isSpeak = false;
                List<GroupMemberBannedInfo> groupMemberBannedInfo = groupBannedInfo.getGroupMemberBannedInfos();
                for (GroupMemberBannedInfo groupMemberBannedInfo1 : groupMemberBannedInfo) {
                    if (uid.equals(groupMemberBannedInfo1.getUid())) {
                        isSpeak = true;
                        break;
                    }
                }
                if (!isSpeak) {
                    Group group = MyGroups.INSTANCE.getLocalGroupByGid(gid);
                    if (group != null) {
                        // The role is read from the database first and fetched through getRoleById
                        // only when missing there.
                        RoleInfo roleInfo = GroupRoleManager.INSTANCE.getRoleInfoByIDFromDb(context, group.getGid(), group.getRoleID());
                        if (roleInfo == null) {
                            roleInfo = GroupRoleManager.INSTANCE.getRoleById(context, group.getGid() + "", group.getRoleID());
                        }
                        if (roleInfo != null && roleInfo.isAllowBannedSpeak()) {
                            isSpeak = true;
                        }
                    }
                }
                // An unlisted member without that permission gets a WhiteList record with expiry
                // -1.
                if (!isSpeak) {
                    groupBanned = new GroupBanned(gid, -1, groupBannedInfo.getServiceTime(), SystemClock.elapsedRealtime(), BannedType.WhiteList);
                }
            }
            // The database row is brought in line with the result: deleted when not banned, saved
            // or replaced when banned.
            if (groupBanned == null) {
                doDeleteSelfBanned(gid);
            } else {
                ContactDbUtil.createDbUtil(context).saveOrUpdate(groupBanned);
            }
        }
        return groupBanned;
    }

    /**
     * <p>获取群Banned信息</p>
     *
     * @param gid 群组ID
     * @return <p>群Banned信息</p>
     * @throws Exception 异常处理
     */
    public GroupBannedInfo getGroupBannedInfo(final long gid) throws Exception {
        return GroupBannedDaoManager.getGroupBannedInfo(gid);
    }

    /**
     * <p>设置群禁言</p>
     *
     * @param type   <p>禁言方式</p>
     * @param gid    <p>群ID</p>
     * @param uids   <p>需要禁言的群成员uid</p>
     * @param expire <p>禁言时长</p>
     * @return <p>返回群Banned信息</p>
     * @throws Exception 异常处理
     */
    public GroupBannedInfo setGroupBanned(BannedType type, long gid, List<String> uids, long expire) throws Exception {
        // The DAO receives the type's value here, while setUnGroupBanned passes the enum itself.
        return GroupBannedDaoManager.setGroupBanned(type.getValue(), gid, uids, expire);
    }

    /**
     * <p>解除群禁言</p>
     *
     * @param type <p>禁言方式</p>
     * @param gid  <p>群ID</p>
     * @param uids <p>需要解除禁言的群成员uid</p>
     * @throws Exception 异常处理
     */
    public void setUnGroupBanned(BannedType type, long gid, List<String> uids) throws Exception {
        GroupBannedDaoManager.setGroupUnbanned(type, gid, uids);
    }

    /**
     * <p>添加白名单列表</p>
     *
     * @param gid  <p>群ID</p>
     * @param uids <p>需要添加白名单的群成员uid</p>
     * @throws Exception <p>异常处理</p>
     */
    public void addWLSpeakableMember(long gid, List<String> uids) throws Exception {
        GroupBannedDaoManager.addWLSpeakableMember(gid, uids);
    }

    /**
     * <p>移除白名单列表</p>
     *
     * @param gid  <p>群ID</p>
     * @param uids <p>需要移除白名单的群成员uid</p>
     * @throws Exception <p>异常处理</p>
     */
    public void removeWLSpeakableMember(long gid, List<String> uids) throws Exception {
        GroupBannedDaoManager.removeWLSpeakableMember(gid, uids);
    }

    /**
     * On group removal the timestamp is dropped at once, while the database delete is handed to
     * SdkRxUtil.startAction instead of running inline.
     */
    private final IGroupChangedObserver mGroupChangedObserver = new GroupChangeObserverAdapter() {
        @Override
        public void onRemoveGroup(final long gid) {
            mAlReadyGetFromNet.remove(gid);
            SdkRxUtil.startAction(new Action0() {
                @Override
                public void call() {
                    doDeleteSelfBanned(gid);
                }
            });

        }
    };

    /**
     * <p>清除缓存</p>
     */
    public void clear() {
        // Only the in-memory maps are cleared. Database rows and observers remain, and afterwards
        // any ban message id is accepted again.
        mAlReadyGetFromNet.clear();
        mUpdateBanMsgIdMapBL.clear();
        mUpdateBanMsgIdMapWL.clear();
    }
}
