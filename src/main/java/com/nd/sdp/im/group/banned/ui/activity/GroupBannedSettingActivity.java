/*
 * Android screen for managing a group's mute settings. It reads the group id from the launching
 * intent, builds presenters for that group and loads the current state, which comes back through
 * the IView callbacks this activity implements. The loaded BannedType sets a switch (checked means
 * WhiteList) and picks which list is shown: banned members in mUriList or speakable members in
 * mSpeakableUris. Both lists are handed to RecyclerView adapters, changed in place, and then the
 * adapter is notified. Each user action (toggling the switch, picking members on a separate
 * chooser page, or tapping remove on a row) goes to a presenter behind a progress dialog or
 * refresh spinner, and the matching success or failure callback redraws the lists, reverts the
 * switch or closes the screen.
 */
package com.nd.sdp.im.group.banned.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.nd.app.factory.yhxy.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.im.group.banned.sdk.BannedType;
import com.nd.sdp.im.group.banned.sdk.bean.GroupBannedInfo;
import com.nd.sdp.im.group.banned.sdk.bean.GroupMemberBannedInfo;
import com.nd.sdp.im.group.banned.ui.bean.BannedUserInfo;
import com.nd.sdp.im.group.banned.ui.bean.GroupBanMemberInfo;
import com.nd.sdp.im.group.banned.ui.helper.GroupBanTimeHelper;
import com.nd.sdp.im.group.banned.ui.presenter.IAddSpeakablePresenter;
import com.nd.sdp.im.group.banned.ui.presenter.IGroupBannedInfoPresenter;
import com.nd.sdp.im.group.banned.ui.presenter.IRemoveSpeakablePresenter;
import com.nd.sdp.im.group.banned.ui.presenter.ISetGroupBannedPresenter;
import com.nd.sdp.im.group.banned.ui.presenter.ISetGroupUnbannedPresenter;
import com.nd.sdp.im.group.banned.ui.presenter.impl.AddSpeakablePresenter;
import com.nd.sdp.im.group.banned.ui.presenter.impl.PresenterFactory;
import com.nd.sdp.im.group.banned.ui.presenter.impl.RemoveSpeakablePresenter;
import com.nd.sdp.im.group.banned.ui.utils.ToastUtils;
import com.nd.sdp.im.group.banned.widget.BannedUsersAdapter;
import com.nd.sdp.im.group.banned.widget.ExtendSwitchCompat;
import com.nd.sdp.im.group.banned.widget.SpeakableUsersAdapter;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.core.utils.LogUtils;
import nd.sdp.android.im.core.utils.NetWorkUtils;

/**
 * 群禁言设置页面
 */
public class GroupBannedSettingActivity extends CommonBaseCompatActivity
        implements IGroupBannedInfoPresenter.IView,
        ISetGroupBannedPresenter.IView,
        ISetGroupUnbannedPresenter.IView,
        IAddSpeakablePresenter.IView,
        IRemoveSpeakablePresenter.IView {

    /**
     * Intent extra holding the group id as a long; when absent it reads as 0 and initData closes
     * the screen.
     */
    @Keep
    public static final String PARAM_GROUP_ID = "group_id";
    /** 最大可以禁言的人数 */
    private static final int MAX_BANNED_SIZE = 30;
    /** 选择群成员的REQUEST_CODE */
    private static final int REQUEST_CODE = 4132;

    /**
     * The three group presenters come from PresenterFactory bound to the group id and, like the
     * two speakable presenters, stay null when the id is 0, which is why most handlers null-check
     * them.
     */
    private IGroupBannedInfoPresenter mInfoPresenter;
    private ISetGroupBannedPresenter mSetPresenter;
    private ISetGroupUnbannedPresenter mUnsetPresenter;
    /**
     * Mode from the last successful load; null until the first onLoadGroupBannedSuccess, and null
     * falls into the non-BlackList branches of chooseMembersForResult and onActivityResult.
     */
    private BannedType mBannedType = null;
    private IAddSpeakablePresenter mAddSpeakablePresenter;
    private IRemoveSpeakablePresenter mRemoveSpeakablePresenter;
    private RecyclerView mRvSpeakableUsers;
    private SpeakableUsersAdapter mSpeakableUsersAdapter;

    private ExtendSwitchCompat mSwitchCompat;
    private BannedUsersAdapter mUsersAdapter;
    /**
     * Backs BannedUsersAdapter; it is only cleared, refilled or trimmed in place, then updateList
     * notifies the adapter.
     */
    private final List<BannedUserInfo> mUriList = new ArrayList<>();
    /**
     * Backs SpeakableUsersAdapter the same way, holding member uids as plain strings.
     */
    private final List<String> mSpeakableUris = new ArrayList<>();
    private long mGroupId;

    private SwipeRefreshLayout srlContent;
    private View llBannedUsers;
    private LinearLayout mLlSpeakableUsers;

    private MaterialDialog mProgressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_group_banned_setting);
        // initView must run first, because initData calls srlContent.setRefreshing on the view
        // looked up there.
        initView();
        initData();
    }

    /**
     * 显示等待处理的progress
     */
    private void showPending() {
        // The dialog is built and shown on the first call, then reused and reshown by later calls;
        // the user can cancel it.
        if (mProgressDialog == null) {
            mProgressDialog = new MaterialDialog.Builder(this)
                    .progress(true, 0)
                    .cancelable(true)
                    .theme(Theme.LIGHT)
                    .content(R.string.im_group_banned_deal)
                    .show();
        } else {
            mProgressDialog.show();
        }
    }

    /**
     * 关闭等待处理的progress
     */
    private void dismissPending() {
        // Any exception thrown by dismiss is printed and swallowed, so the callback that called
        // this keeps running.
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        } catch (Exception t) {
            t.printStackTrace();
        }
    }

    /**
     * 获取gid
     */
    private long getGid() {
        // Caches the id; 0 counts as unset, so a missing extra is reread on every call and still
        // yields 0.
        if (this.mGroupId != 0) {
            return this.mGroupId;
        }
        this.mGroupId = getIntent().getLongExtra(PARAM_GROUP_ID, 0);

        return this.mGroupId;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Rereads the extra even though getGid may already have cached it during initView; a zero
        // id logs an error and finishes without creating any presenter.
        mGroupId = getIntent().getLongExtra(PARAM_GROUP_ID, 0);

        if (mGroupId == 0) {
            Logger.e(GroupBannedSettingActivity.class.getSimpleName(), "Wrong Group ID");
            finish();
        } else {
            mInfoPresenter = PresenterFactory.getGroupBannedInfoPresenter(this, mGroupId);
            mSetPresenter = PresenterFactory.getSetGroupBannedPresenter(this, mGroupId);
            mUnsetPresenter = PresenterFactory.getSetGroupUnbannedPresenter(this, mGroupId);
            mAddSpeakablePresenter = new AddSpeakablePresenter(this);
            mRemoveSpeakablePresenter = new RemoveSpeakablePresenter(this);
            // The spinner is cleared later by onLoadGroupBannedSuccess or onLoadGroupBannedFailed.
            srlContent.setRefreshing(true);
            mInfoPresenter.loadGroupBanned(getApplicationContext());
        }
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setTitle(R.string.im_group_setting_banned);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Both add buttons open the same chooser; chooseMembersForResult picks the title and
        // preselected members from mBannedType.
        findViewById(R.id.ll_add_banned_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkNetwork()) {
                    chooseMembersForResult();
                }
            }
        });
        llBannedUsers = findViewById(R.id.ll_banned_users);
        srlContent = (SwipeRefreshLayout) findViewById(R.id.srl_content);
        srlContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offline refresh closes the whole screen through onLoadGroupBannedNetworkError
                // instead of only stopping the spinner.
                if (!checkNetwork()) {
                    onLoadGroupBannedNetworkError();
                    return;
                }
                if (mInfoPresenter != null) {
                    mInfoPresenter.loadGroupBanned(getApplicationContext());
                }
            }
        });
        mSwitchCompat = (ExtendSwitchCompat) findViewById(R.id.sc_switch);
        mSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Offline, the switch is put back to the last loaded mode, so it never shows a
                // change that was not sent.
                if (!checkNetwork()) {
                    updateSwitchByType(mBannedType);
                    return;
                }
                // Checking asks setGroupBanned for WhiteList with no members and duration -1.
                // Unchecking asks setGroupUnbanned for WhiteList with no members, and success of
                // that call triggers a full reload in onSetGroupUnbannedSuccess.
                BannedType to = isChecked ? BannedType.WhiteList : BannedType.BlackList;
                if (to == BannedType.WhiteList && mSetPresenter != null) {
                    showPending();
                    mSetPresenter.setGroupBanned(BannedType.WhiteList, Collections.<String>emptyList(), -1);
                } else if (mUnsetPresenter != null) {
                    // This path shows the refresh spinner rather than the progress dialog; the
                    // reload started on success clears it.
                    srlContent.setRefreshing(true);
                    mUnsetPresenter.setGroupUnbanned(BannedType.WhiteList, Collections.<String>emptyList());
                }
            }
        });

        mLlSpeakableUsers = (LinearLayout)findViewById(R.id.ll_speakable_users);
        findViewById(R.id.ll_add_speakable_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkNetwork()) {
                    chooseMembersForResult();
                }
            }
        });

        initRecyclerView();

        initSpeakableRvView();

    }

    private void initSpeakableRvView() {
        mRvSpeakableUsers = (RecyclerView)findViewById(R.id.rv_speakable_users);
        LinearLayoutManager speakableLayoutManager = new LinearLayoutManager(this);
        speakableLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvSpeakableUsers.setLayoutManager(speakableLayoutManager);
        speakableLayoutManager.setRecycleChildrenOnDetach(true);
        // Uses getGid because initData has not yet set mGroupId when this runs.
        mSpeakableUsersAdapter = new SpeakableUsersAdapter(getGid(), mSpeakableUris);
        mRvSpeakableUsers.setAdapter(mSpeakableUsersAdapter);
        mSpeakableUsersAdapter.setOnRemoveSpeakableClickListener(new SpeakableUsersAdapter.OnRemoveSpeakableClickListener() {
            @Override
            public void onClick(int position, String uid) {
                // Sends one uid per tap; onRemoveSpeakableSucs then drops it from mSpeakableUris.
                if (mRemoveSpeakablePresenter != null && checkNetwork()) {
                    List<String> uidList = new ArrayList<>();
                    uidList.add(uid);
                    showPending();
                    mRemoveSpeakablePresenter.removeSpeakable(mGroupId, uidList);
                }
            }
        });
    }

    /**
     * 初始化禁言列表
     */
    private void initRecyclerView() {
        RecyclerView rvBannedUsers = (RecyclerView) findViewById(R.id.rv_banned_users);
        LinearLayoutManager mBannedLayoutManager = new LinearLayoutManager(this);
        mBannedLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvBannedUsers.setLayoutManager(mBannedLayoutManager);
        mBannedLayoutManager.setRecycleChildrenOnDetach(true);
        mUsersAdapter = new BannedUsersAdapter(getGid(), mUriList);
        rvBannedUsers.setAdapter(mUsersAdapter);
        mUsersAdapter.setOnUnbannedClickListener(new BannedUsersAdapter.OnUnbannedClickListener() {
            @Override
            public void onClick(int position, String uid) {
                // Unbanning one row sends BlackList with that uid, which onSetGroupUnbannedSuccess
                // handles by trimming the local list instead of reloading.
                if (mUnsetPresenter != null && checkNetwork()) {
                    ArrayList<String> uidList = new ArrayList<>();
                    uidList.add(uid);
                    showPending();
                    mUnsetPresenter.setGroupUnbanned(BannedType.BlackList, uidList);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // quit is called only on factory-made presenters that exist; none are created when the
        // group id was 0.
        if (mInfoPresenter != null) {
            mInfoPresenter.quit();
        }

        if (mSetPresenter != null) {
            mSetPresenter.quit();
        }

        if (mUnsetPresenter != null) {
            mUnsetPresenter.quit();
        }
    }

    /**
     * 收到选择群成员返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results for other request codes, cancelled picks and the offline case; the
        // picked members are not kept when offline.
        if (requestCode != REQUEST_CODE || resultCode != RESULT_OK || !checkNetwork()) {
            return;
        }
        // BlackList goes through a duration dialog before banning; any other mode, including null
        // before the first load, adds the picked members as speakable.
        if (mBannedType == BannedType.BlackList) {
            setGroupBanned(data);
        } else {
            addSpeakable(data);
        }
    }

    private void addSpeakable(Intent data) {
        showPending();
        // The chooser returns the picked member uids under this extra key.
        ArrayList<String> uris = data.getStringArrayListExtra("select_group_members");
        mAddSpeakablePresenter.addSpeakable(mGroupId, uris);
    }

    private void doSetGroupBanned(ArrayList<String> uris, long duration) {
        showPending();
        mSetPresenter.setGroupBanned(BannedType.BlackList, uris, duration);
    }

    private void setGroupBanned(final Intent data) {
        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .title(R.string.im_group_banned_set_banned_duration)
                .items(R.array.im_group_ban_time_durations)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // The tapped item's position indexes TIME_CHOOSE directly, so the
                        // im_group_ban_time_durations array and TIME_CHOOSE must keep the same
                        // order and length; for example, the third item uses TIME_CHOOSE[2].
                        long duration = GroupBanTimeHelper.TIME_CHOOSE[position];
                        ArrayList<String> uris = data.getStringArrayListExtra("select_group_members");
                        doSetGroupBanned(uris, duration);
                    }
                })
                .negativeText(R.string.im_group_banned_cancel)
                .show();
    }

    /**
     * 打开群成员选择进行禁言操作
     */
    private void chooseMembersForResult() {
        String title;
        String check;
        // Only the title differs between the two modes; the check parameter is the same in both.
        if (mBannedType == BannedType.BlackList) {
            title = getString(R.string.im_group_banned_add_ban_group_member);
            check = "&banPerCheck=true";
        } else {
            title = getString(R.string.im_group_banned_add_speakable_member);
            check = "&banPerCheck=true";
        }
        StringBuilder builder = new StringBuilder();
        // Builds the chooser URI. For gid 88 in BlackList mode with banned uris a and b, it ends
        // with sortNeedRoleLevelFirst=true&forceCheckUris=a,b, and with an empty list it ends with
        // forceCheckUris=.
        builder.append("cmp://com.nd.social.im/choose_group_members?")
                .append("gid=").append(mGroupId)
                .append("&banPerCheck=true")
                .append(check)
                .append("&limit=").append(MAX_BANNED_SIZE)
                .append("&title=").append(title)
                .append("&reachLimitTip=").append(getString(R.string.im_group_banned_toast_reach_limit_tip, MAX_BANNED_SIZE))
                .append("&sortNeedRoleLevelFirst=true")
                .append("&forceCheckUris=");

        if (mBannedType == BannedType.BlackList) {
            // The explicit iterator lets a comma be written only between items, never after the
            // last one.
            for (Iterator<BannedUserInfo> iterator = mUriList.iterator(); iterator.hasNext(); ) {
                BannedUserInfo bannedUserInfo = iterator.next();
                builder.append(bannedUserInfo.getUri());
                if (iterator.hasNext()) {
                    builder.append(",");
                }
            }
        } else {
            for (Iterator<String> iterator = mSpeakableUris.iterator(); iterator.hasNext(); ) {
                String speakable = iterator.next();
                builder.append(speakable);
                if (iterator.hasNext()) {
                    builder.append(",");
                }
            }
        }
        PageUri pageUri = new PageUri(builder.toString());

        // The request code returned here is the one onActivityResult compares with REQUEST_CODE.
        AppFactory.instance().getIApfPage().goPageForResult(pageUri, new ICallBackListener() {
            @Override
            public int getRequestCode() {
                return REQUEST_CODE;
            }

            @Override
            public Activity getActivityContext() {
                return GroupBannedSettingActivity.this;
            }
        });
    }

    /**
     * 根据禁言类型设置开关状态
     */
    private void updateSwitchByType(BannedType type) {
        // A boxed Boolean, so that a null or unknown type leaves the switch and both list sections
        // untouched after the warning.
        Boolean switchOn = null;
        if (type == BannedType.WhiteList) {
            switchOn = true;
        } else if (type == BannedType.BlackList) {
            switchOn = false;
        } else {
            LogUtils.w("BannedType != BlackList && BannedType != WhiteList");
        }
        if (switchOn != null) {
            mSwitchCompat.setCheckedFromCode(switchOn);
            // Checked (WhiteList) hides the banned list and shows the speakable list; unchecked
            // does the reverse.
            llBannedUsers.setVisibility(switchOn?View.GONE:View.VISIBLE);
            mLlSpeakableUsers.setVisibility(switchOn?View.VISIBLE:View.GONE);
        }
    }

    /**
     * 更新可发言成员列表
     */
    private void updateSpeakableUsersList(GroupBanMemberInfo groupBanMemberInfo) {
        // Builds uid strings for WhiteList mode: members with an empty uid are skipped, and a uid
        // is kept only when isAllowBannedSpeak returns false for it.
        GroupBannedInfo info = groupBanMemberInfo.getGroupBannedInfo();
        BannedType type = info.getType();
        List<GroupMemberBannedInfo> members = info.getGroupMemberBannedInfos();
        List<String> uriList = new ArrayList<>();
        for (GroupMemberBannedInfo member : members) {
            String uri = member.getUid();
            if (!TextUtils.isEmpty(uri)) {
                boolean allowBannedSpeak = groupBanMemberInfo.isAllowBannedSpeak(uri);
                if (!allowBannedSpeak) {
                    uriList.add(uri);
                }
            }
        }
        updateSpeakableUsersList(type, uriList);
    }

    private void updateBannedUsersList(GroupBanMemberInfo groupBanMemberInfo) {
        GroupBannedInfo info = groupBanMemberInfo.getGroupBannedInfo();
        BannedType type = info.getType();
        List<GroupMemberBannedInfo> members = info.getGroupMemberBannedInfos();
        List<BannedUserInfo> uriList = new ArrayList<>();
        for (GroupMemberBannedInfo member : members) {
            String uri = member.getUid();
            if (!TextUtils.isEmpty(uri)) {
                boolean unbanable;
                // Role id 1 marks every member as unbannable; for any other role, a member is
                // unbannable only when isAllowBannedSpeak is false for them.
                if (groupBanMemberInfo.getMyRoleInfo().getId() == 1) {
                    unbanable = true;
                } else {
                    boolean allowBannedSpeak = groupBanMemberInfo.isAllowBannedSpeak(uri);
                    unbanable = !allowBannedSpeak;
                }
                // -1 marks an indefinite ban and is passed through as is; otherwise the remaining
                // time is the expire time minus the server time from the same response, e.g. 9000
                // - 6000 = 3000 in the same units.
                if (member.getExpireTime() == -1) {
                    uriList.add(new BannedUserInfo(uri, -1, unbanable)); // 无限期禁言
                } else {
                    uriList.add(new BannedUserInfo(uri, member.getExpireTime() - info.getServiceTime(), unbanable));
                }

            }
        }
        updateBannedUsersList(type, uriList);
    }

    /**
     * 更新禁言人数
     */
    private void updateBannedUsersList(BannedType type, List<BannedUserInfo> uris) {
        // Does nothing unless the type is BlackList; a null list just empties the shown list.
        if (type == BannedType.BlackList) {
            mUriList.clear();
            if (uris != null) {
                mUriList.addAll(uris);
            }
            updateList();
        }
    }

    /**
     * 更新白名单禁言人数
     */
    private void updateSpeakableUsersList(BannedType type, List<String> uris) {
        // Does nothing unless the type is WhiteList; a null list just empties the speakable list.
        if (type == BannedType.WhiteList) {
            mSpeakableUris.clear();
            if (uris != null) {
                mSpeakableUris.addAll(uris);
            }
            updateSpeakableList();
        }
    }
    /**
     * 禁言查询成功
     */
    @Override
    public void onLoadGroupBannedSuccess(GroupBanMemberInfo groupBannedInfo) {
        GroupBannedInfo info = groupBannedInfo.getGroupBannedInfo();
        // Clears the spinner on every success, including successes forwarded from
        // onSetGroupBannedSuccess.
        srlContent.setRefreshing(false);
        // A null info keeps the previous mode, switch and lists.
        if (info == null) {
            LogUtils.w("GroupBannedInfo == null");
        } else {
            mBannedType = info.getType();
            updateSwitchByType(mBannedType);
            // Only the list for the loaded mode is refreshed; the other keeps its old contents
            // while hidden.
            if (mBannedType == BannedType.BlackList) {
                updateBannedUsersList(groupBannedInfo);
            } else {
                updateSpeakableUsersList(groupBannedInfo);
            }
        }
    }

    /**
     * 禁言查询失败
     */
    @Override
    public void onLoadGroupBannedFailed(Throwable e) {
        srlContent.setRefreshing(false);
        // A failed load closes the screen after the toast.
        ToastUtils.display(this, R.string.im_group_banned_toast_banned_info_failed);
        finish();
    }

    /**
     * 网络异常
     */
    private void onLoadGroupBannedNetworkError() {
        srlContent.setRefreshing(false);
        finish();
    }

    /**
     * 群不可用
     */
    @Override
    public void onGroupUnAvailable() {
        finish();
    }

    /**
     * 权限被剥夺
     */
    @Override
    public void onLoseBannedPermission() {
        ToastUtils.display(this, R.string.im_group_banned_toast_lose_permission);
        finish();
    }

    /**
     * 设置禁言成功
     */
    @Override
    public void onSetGroupBannedSuccess(GroupBanMemberInfo groupBannedInfo) {
        dismissPending();
        // Reuses the load handler because the set call returns the full banned info, so the switch
        // and lists are redrawn from it.
        onLoadGroupBannedSuccess(groupBannedInfo);
        ToastUtils.display(this, R.string.im_group_banned_toast_ban_success);
    }

    /**
     * 设置禁言失败
     */
    @Override
    public void onSetGroupBannedFailed(Throwable e) {
        dismissPending();
        // Puts the switch back to the mode from before the attempt, undoing a toggle that failed.
        updateSwitchByType(mBannedType);
        ToastUtils.display(this, R.string.im_group_banned_toast_ban_failed);
    }

    private void removeBanned(List<String> uris) {
        // Removes only the first entry for each uri. The break leaves the inner for-each right
        // after remove, so it never advances over the changed list, which can throw
        // ConcurrentModificationException.
        for (String uri : uris) {
            for (BannedUserInfo userInfo : mUriList) {
                if (userInfo.getUri().equals(uri)) {
                    mUriList.remove(userInfo);
                    break;
                }
            }
        }

    }

    /**
     * 设置解禁成功
     */
    @Override
    public void onSetGroupUnbannedSuccess(BannedType type, List<String> uris) {
        // Both branches end in BlackList mode; the WhiteList branch reloads and lets
        // onLoadGroupBannedSuccess set the final mode and clear the spinner.
        mBannedType = BannedType.BlackList;
        if (type == BannedType.WhiteList) {
            //解除所有禁言成员-查询全部，并且手动更新View
            mInfoPresenter.loadGroupBanned(getApplicationContext());
        } else {
            // A per-member unban updates the local list directly instead of reloading.
            ToastUtils.display(this, R.string.im_group_banned_toast_unban_success);
            dismissPending();
            if (uris != null) {
                removeBanned(uris);
            }
            updateList();
            updateSwitchByType(mBannedType);
        }
    }

    /**
     * 设置解禁失败
     */
    @Override
    public void onSetGroupUnbannedFailed(Throwable e) {
        dismissPending();
        ToastUtils.display(this, R.string.im_group_banned_toast_unban_failed);
        // Puts the switch back to the mode from before the attempt.
        updateSwitchByType(mBannedType);
    }

    private void updateSpeakableList() {
        mSpeakableUsersAdapter.notifyDataSetChanged();
    }

    private void updateList() {
        mUsersAdapter.notifyDataSetChanged();
    }

    /**
     * 检查网络
     */
    private boolean checkNetwork() {
        // Shows the network toast itself when offline, so callers only need to stop on false.
        boolean avaiable = NetWorkUtils.isNetworkAvaiable(this);
        if (!avaiable) {
            ToastUtils.display(this, R.string.im_group_banned_toast_network_error);
        }
        return avaiable;
    }

    @Override
    public void onAddSpeakableSucs(List<String> uris) {
        dismissPending();
        ToastUtils.display(this, R.string.im_group_banned_add_speakable_member_sucs);
        // New uids go to the front of the list; uids already present are not checked, so they can
        // appear twice.
        mSpeakableUris.addAll(0, uris);
        updateSpeakableList();
    }

    @Override
    public void onAddSpeakableFaild(Throwable t) {
        // Failure leaves mSpeakableUris unchanged.
        dismissPending();
        ToastUtils.display(this, R.string.im_group_banned_add_speakable_member_faild);
    }

    @Override
    public void onRemoveSpeakableSucs(List<String> uids) {
        dismissPending();
        ToastUtils.display(this, R.string.im_group_banned_remove_speakable_member_sucs);
        // removeAll drops every occurrence of each returned uid, duplicates included.
        mSpeakableUris.removeAll(uids);
        updateSpeakableList();
    }

    @Override
    public void onRemoveSpeakableFaild(Throwable t) {
        // Failure leaves mSpeakableUris unchanged.
        dismissPending();
        ToastUtils.display(this, R.string.im_group_banned_remove_speakable_member_faild);
    }
}
