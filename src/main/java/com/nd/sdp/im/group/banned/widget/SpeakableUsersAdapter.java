/*
 * Binds a list of member uri strings to rows that show an avatar, the group nickname and a button
 * that removes the member from the speakable list. Button taps are forwarded to the listener set
 * with setOnRemoveSpeakableClickListener, with the tap-time position and the uri. The nickname
 * comes from an Rx observable whose Subscription is stored in the holder. Rebinding or recycling
 * the row cancels it, so names never cross between reused rows. The list is kept by reference, and
 * the group id is fixed at construction.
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
import com.nd.sdp.im.group.banned.ui.helper.GroupMemberNickHelperProxy;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * {@link RecyclerView}的适配器：显示群组内可发言的用户列表
 */
public class SpeakableUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //点击“取消白名单”按钮时的监听
    public interface OnRemoveSpeakableClickListener {
        /**
         * 点击“取消白名单”操作列表元素时的监听回调方法
         *
         * @param clickPos   条目索引
         * @param speakableUri 操作列表元素的资源标识
         */
        void onClick(int clickPos, String speakableUri);
    }

    /**
     * Each entry is a member uri. Null or empty entries bind to a row without a click handler.
     */
    private final List<String> mData;

    /**
     * A null data list is allowed and yields no rows.
     */
    public SpeakableUsersAdapter(long gid, List<String> data) {
        this.mData = data;
        this.mGid = gid;
    }

    private long mGid;

    private OnRemoveSpeakableClickListener mRemoveSpeakableListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.im_group_banned_layout_wl_speakable_user_item, parent, false);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new UserViewHolder(itemView);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof UserViewHolder) {
            UserViewHolder userHolder = (UserViewHolder) holder;
            // Cancels the pending nickname request before the holder is reused for a different
            // uri.
            RxJavaUtils.doUnsubscribe(userHolder.mNameSub);
        }
    }

    private String getItem(int position) {
        int dataCount = mData == null ? 0 : mData.size();
        // Out-of-range positions or a null list give null, which the bind treats like an empty
        // uri.
        return position >= 0 && position < dataCount ? mData.get(position) : null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        final UserViewHolder userHolder = (UserViewHolder) holder;
        // Hides the divider on the final row only. Both branches run because holders keep the
        // visibility from their last binding.
        if (position == mData.size() - 1) {
            userHolder.vDivider.setVisibility(View.GONE);
        } else {
            userHolder.vDivider.setVisibility(View.VISIBLE);
        }

        final String speakableUri = getItem(position);
        // Ends the previous binding's nickname lookup before starting a new one, so an older
        // result cannot replace the current name.
        RxJavaUtils.doUnsubscribe(userHolder.mNameSub);
        if (!TextUtils.isEmpty(speakableUri)) {
            NDAvatarLoader.with(context)
                    .uid(speakableUri)
                    .into(userHolder.ivImage);
            userHolder.mNameSub = GroupMemberNickHelperProxy.getGroupMemberNameObs(mGid + "", speakableUri)
                    .subscribe(new Action1<CharSequence>() {
                        @Override
                        public void call(CharSequence charSequence) {
                            userHolder.tvName.setText(charSequence);
                        }
                    });
            userHolder.btnRemoveSpeakable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mRemoveSpeakableListener) {
                        // Passes getAdapterPosition rather than the bound position, so the index
                        // stays correct after list changes. It may be RecyclerView.NO_POSITION
                        // during removal.
                        mRemoveSpeakableListener.onClick(holder.getAdapterPosition(), speakableUri);
                    }
                }
            });
        } else {
            // Only the click listener is detached here, so a tap on a row with an empty uri
            // reaches no listener.
            userHolder.btnRemoveSpeakable.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * 设置点击“白名单”按钮的监听
     *
     * @param listener 监听
     */
    public void setOnRemoveSpeakableClickListener(OnRemoveSpeakableClickListener listener) {
        this.mRemoveSpeakableListener = listener;
    }

    /**
     * Holds the row's views looked up once, plus the Subscription of its current nickname request.
     */
    static class UserViewHolder extends RecyclerView.ViewHolder {

        final View btnRemoveSpeakable;

        final ImageView ivImage;

        final TextView tvName;

        final View vDivider;

        Subscription mNameSub;

        UserViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            vDivider = itemView.findViewById(R.id.v_divider);
            // The remove button is found under the btn_unbanned id of this item layout.
            btnRemoveSpeakable = itemView.findViewById(R.id.btn_unbanned);
        }
    }

}
