/*
 * Binds a caller-owned list of comments to rows showing author and content, and reports long
 * presses to one optional listener. The list is held by reference, not copied, so the caller must
 * change it and then notify the adapter itself. Rows are inflated from cloudalbum_item_comment,
 * and ViewHolder looks up their two text views once when each row is created.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.yhxy.R;
import com.nd.module_cloudalbum.sdk.bean.Comment;

import java.util.ArrayList;

/**
 * 照片评论列表：作者与内容，长按回调所在位置
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    public interface OnItemLongClickListener {
        void longClick(int position, View view);
    }

    private final Context mContext;
    private final ArrayList<Comment> mComments;
    private OnItemLongClickListener mLongClickListener;

    public CommentAdapter(Context context, ArrayList<Comment> comments, String groupId) {
        mContext = context;
        mComments = comments;
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void addOnItemLongClickListener(OnItemLongClickListener listener) {
        mLongClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.cloudalbum_item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Comment comment = mComments.get(position);
        holder.mTvAuthor.setText(comment.getAuthor());
        holder.mTvContent.setText(comment.getDescription());
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener the press is not consumed, so the view's default long-press
                // handling still applies.
                if (mLongClickListener == null) {
                    return false;
                }
                // The adapter position is read when the press happens, not captured at bind time,
                // so it matches the current data.
                mLongClickListener.longClick(holder.getAdapterPosition(), v);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mComments.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mTvAuthor;
        final TextView mTvContent;

        ViewHolder(View itemView) {
            super(itemView);
            mTvAuthor = (TextView) itemView.findViewById(R.id.tv_comment_author);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_comment_content);
        }
    }
}
