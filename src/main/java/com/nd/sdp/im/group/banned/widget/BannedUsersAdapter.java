/*
 * Binds a list of BannedUserInfo entries to rows that show an avatar, the member's group nickname,
 * the remaining ban time and an unban button. Button taps go to the listener set with
 * setOnUnbannedClickListener. The nickname arrives from an Rx observable, and the holder keeps
 * that Subscription. Binding or recycling a row cancels the Subscription, so a late name cannot
 * land in a row that now shows another user. The list is kept by reference and not copied, so
 * callers change it and then notify the adapter. The group id is fixed at construction and passed
 * as a string to the nickname lookup.
 */
package com.nd.sdp.im.group.banned.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.yhxy.R;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.group.banned.ui.bean.BannedUserInfo;
import com.nd.sdp.im.group.banned.ui.helper.GroupBanTimeHelper;
import com.nd.sdp.im.group.banned.ui.helper.GroupMemberNickHelperProxy;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * {@link RecyclerView}的适配器：显示群组内被禁言的用户列表
 */
public class BannedUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //点击“解除禁言”按钮时的监听
    public interface OnUnbannedClickListener {
        void onClick(int clickPos, String bannedUri);
    }

    private final List<BannedUserInfo> mData;

    /**
     * The group id is used only for nickname lookups. A null list is allowed, and getItemCount
     * then reports 0 rows.
     */
    public BannedUsersAdapter(long gid, List<BannedUserInfo> data) {
        this.mData = data;
        this.mGroupId = gid;
    }

    private long mGroupId;

    private OnUnbannedClickListener mUnbannedListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // attachToRoot is false because RecyclerView attaches the row itself. The next line forces
        // full width with content height whatever the layout root declared.
        View itemView = LayoutInflater.from(context).inflate(R.layout.im_layout_group_banned_banned_users_item_view, parent, false);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new UserViewHolder(itemView);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof UserViewHolder) {
            UserViewHolder userHolder = (UserViewHolder) holder;
            // Cancels the nickname request still pending for this holder before it goes back to
            // the pool.
            RxJavaUtils.doUnsubscribe(userHolder.mNameSub);
        }
    }

    /**
     * Returns null for a null list or an out-of-range position. For example, position 3 with 3
     * items gives null.
     */
    private BannedUserInfo getItem(int position) {
        int dataCount = mData == null ? 0 : mData.size();
        return position >= 0 && position < dataCount ? mData.get(position) : null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        final UserViewHolder userHolder = (UserViewHolder) holder;
        // Only the last row hides its divider. With 3 items, position 2 hides it and positions 0
        // and 1 show it. Both branches set visibility because holders are reused.
        if (position == mData.size() - 1) {
            userHolder.vDivider.setVisibility(View.GONE);
        } else {
            userHolder.vDivider.setVisibility(View.VISIBLE);
        }

        final BannedUserInfo bannedUserInfo = getItem(position);
        // Drops the previous binding's nickname request, so its callback cannot overwrite the name
        // about to be requested.
        RxJavaUtils.doUnsubscribe(userHolder.mNameSub);
        // Only entries with a non-empty uri get an avatar, a name and an active button. The else
        // branch blanks every view, so a reused row shows nothing stale.
        if (!TextUtils.isEmpty(bannedUserInfo.getUri())) {
            NDAvatarLoader.with(context)
                    .uid(bannedUserInfo.getUri())
                    .into(userHolder.ivImage);
            userHolder.mNameSub = GroupMemberNickHelperProxy.getGroupMemberNameObs(mGroupId + "", bannedUserInfo.getUri())
                    .subscribe(new Action1<CharSequence>() {
                        @Override
                        public void call(CharSequence charSequence) {
                            userHolder.tvName.setText(charSequence);
                        }
                    });
            userHolder.btnUnbanned.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mUnbannedListener) {
                        // Reads the position at tap time rather than using the bound one, so
                        // inserts and removals since binding are reflected. This can be
                        // RecyclerView.NO_POSITION (-1) while the row is being removed.
                        mUnbannedListener.onClick(holder.getAdapterPosition(), bannedUserInfo.getUri());
                    }
                }
            });
            String tip;
            // A rest time of -1 marks a permanent ban. Any other value is formatted by
            // GroupBanTimeHelper into the "unbanned after" text.
            if (bannedUserInfo.getBanRestTime() != -1) {
                String forbidTime = GroupBanTimeHelper.getRestBanTimeString(context, bannedUserInfo.getBanRestTime());
                tip = context.getString(R.string.im_group_banned_unbanned_after, forbidTime);
            } else {
                tip = context.getString(R.string.im_group_banned_forever);
            }
            userHolder.mTvBanRestTime.setText(tip);
            userHolder.btnUnbanned.setEnabled(bannedUserInfo.isUnbanable());
        } else {
            // Detaches the listener a reused row may still hold, so a tap cannot report another
            // user's uri.
            userHolder.btnUnbanned.setOnClickListener(null);
            userHolder.btnUnbanned.setEnabled(false);
            userHolder.ivImage.setImageDrawable(null);
            userHolder.tvName.setText(null);
            userHolder.mTvBanRestTime.setText(null);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * 设置点击“解除禁言”按钮的监听
     *
     * @param listener 监听
     */
    public void setOnUnbannedClickListener(OnUnbannedClickListener listener) {
        this.mUnbannedListener = listener;
    }

    /**
     * Caches the row's views, found once per inflation. Only mNameSub changes between bindings.
     */
    static class UserViewHolder extends RecyclerView.ViewHolder {

        final View btnUnbanned;

        final ImageView ivImage;

        final TextView tvName;

        final View vDivider;
        final TextView mTvBanRestTime;

        /**
         * Subscription for the current nickname request. It is null until the first bind with a
         * non-empty uri.
         */
        Subscription mNameSub;

        UserViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            vDivider = itemView.findViewById(R.id.v_divider);
            btnUnbanned = itemView.findViewById(R.id.btn_unbanned);
            mTvBanRestTime =  (TextView) itemView.findViewById(R.id.tv_banned_rest_time);
        }
    }

}
