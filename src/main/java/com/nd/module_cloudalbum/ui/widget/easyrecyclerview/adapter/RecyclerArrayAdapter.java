/*
 * Abstract adapter base that adds only the OnLoadMoreListener callback type; the adapter work
 * itself is left to subclasses.
 */
package com.nd.module_cloudalbum.ui.widget.easyrecyclerview.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * 列表适配器基类；滑到末尾时通过 OnLoadMoreListener 加载下一页
 */
public abstract class RecyclerArrayAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
