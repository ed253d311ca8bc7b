/*
 * Binds netdisk entries to list or icon rows and handles taps in two modes. Normally a tap goes to
 * the directory or file listener, depending on the entry's type. In multi-select mode a tap
 * toggles the entry in selected and reports, through OnSelectStateChangeListener, whether anything
 * is selected and whether everything is. Callers edit the list returned by getDentries and then
 * call onDataChanged, which drops selections for entries that are gone.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.enunn.DentryType;
import com.nd.android.sdp.netdisk.ui.enunn.ViewType;
import com.nd.app.factory.yhxy.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 目录项列表;多选模式下点击切换选中,并通知移动/删除按钮是否可用、是否已全选。
 */
public class FileListAdapter extends RecyclerView.Adapter<IFileAdapter.DentryViewHolder> implements IFileAdapter {

    public interface OnSelectStateChangeListener {
        void onSelectStateChanged(boolean moveDeleteEnabled, boolean selectAll);
    }

    private final List<NetDiskDentry> dentries = new ArrayList<>();
    /**
     * Insertion order is kept, so getSelected returns entries in the order they were selected;
     * membership goes by id through NetDiskDentry.equals.
     */
    private final Set<NetDiskDentry> selected = new LinkedHashSet<>();
    private ViewType viewType;
    private final OnDentryClickListener fileClickListener;
    private final OnDentryClickListener dirClickListener;
    private final OnSelectStateChangeListener selectStateChangeListener;
    private boolean multiSelectMode;

    FileListAdapter(ViewType viewType, OnDentryClickListener fileClickListener,
                    OnDentryClickListener dirClickListener, OnSelectStateChangeListener listener) {
        this.viewType = viewType;
        this.fileClickListener = fileClickListener;
        this.dirClickListener = dirClickListener;
        this.selectStateChangeListener = listener;
    }

    public List<NetDiskDentry> getDentries() {
        return dentries;
    }

    public ViewType getViewType() {
        return viewType;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
        notifyDataSetChanged();
    }

    /**
     * Entering or leaving the mode always starts with nothing selected.
     */
    public void setMultiSelectMode(boolean multiSelectMode) {
        this.multiSelectMode = multiSelectMode;
        selected.clear();
        notifyDataSetChanged();
    }

    public boolean isMultiSelectMode() {
        return multiSelectMode;
    }

    /**
     * The select-state listener is not called here.
     */
    public void setSelectAll(boolean selectAll) {
        selected.clear();
        if (selectAll) {
            selected.addAll(dentries);
        }
        notifyDataSetChanged();
    }

    public ArrayList<NetDiskDentry> getSelected() {
        return new ArrayList<>(selected);
    }

    /** 列表变化后去掉已不在列表中的选中项。 */
    public void onDataChanged() {
        // retainAll matches by id, so an entry that was replaced by a fresh object with the same
        // id stays selected.
        selected.retainAll(dentries);
        notifyDataSetChanged();
        if (multiSelectMode) {
            notifySelectState();
        }
    }

    private void notifySelectState() {
        if (selectStateChangeListener != null) {
            // Example: 3 entries with 3 selected gives (true, true); 3 entries with 1 selected
            // gives (true, false); an empty list gives (false, false), even though both sizes are
            // 0.
            selectStateChangeListener.onSelectStateChanged(!selected.isEmpty(),
                    !dentries.isEmpty() && selected.size() == dentries.size());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the same type, so calling setViewType and then notifyDataSetChanged makes
        // RecyclerView inflate holders for the new layout.
        return viewType.value();
    }

    @Override
    public DentryViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        int layout = type == ViewType.AsIcon.value() ? R.layout.netdisk_item_dentry_icon : R.layout.netdisk_item_dentry;
        return new DentryViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final DentryViewHolder holder, int position) {
        final NetDiskDentry dentry = dentries.get(position);
        holder.dentry = dentry;
        holder.name.setText(dentry.getName());
        holder.select.setVisibility(multiSelectMode ? View.VISIBLE : View.GONE);
        holder.select.setChecked(selected.contains(dentry));
        // Chosen once per bind from the entry's type; the chosen listener is called without a null
        // check outside multi-select mode.
        final OnDentryClickListener listener = DentryType.getByNetDiskDentry(dentry) == DentryType.Directory
                ? dirClickListener : fileClickListener;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multiSelectMode) {
                    // remove returns false when the entry was not selected, and the entry is then
                    // added, so each tap flips its state.
                    if (!selected.remove(dentry)) {
                        selected.add(dentry);
                    }
                    holder.select.setChecked(selected.contains(dentry));
                    notifySelectState();
                } else {
                    listener.onItemClick(v, holder);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // In multi-select mode the long press returns false and is not consumed.
                return !multiSelectMode && listener.onItemLongClick(v, holder);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dentries.size();
    }
}
