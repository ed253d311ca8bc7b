/*
 * Shows one netdisk directory in a RecyclerView and keeps the navigation path as a stack. The top
 * of the stack is the directory being shown; an empty stack means the root, which is listed with
 * parent id 0. Entering, going back and refreshing all reload the list on an IO thread and hand it
 * to the adapter on the main thread, where it is sorted. The list returned by the adapter's
 * getDentries is edited in place by add, delete, update and sort. onActivityCreate must run before
 * any load completes, because results, sorting and titles use the adapter and the callback it
 * sets.
 */
package com.nd.android.sdp.netdisk.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.nd.android.sdp.netdisk.sdk.http.NetdiskApi;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapter;
import com.nd.android.sdp.netdisk.ui.enunn.SortType;
import com.nd.android.sdp.netdisk.ui.enunn.ViewType;
import com.nd.android.sdp.netdisk.ui.utils.ToastUtils;
import com.nd.app.factory.yhxy.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 网盘目录内容:目录栈(栈顶为当前目录,栈空为网盘根目录)、当前目录的列表、排序与多选。
 * 进入、返回或刷新时从网盘服务读取当前目录的列表。
 */
public class FileListContent extends FrameLayout {

    public interface CallBack {
        void setTitle(String title);
    }

    private static final String KEY_STACK = "netdisk_dentry_stack";

    private final RecyclerView recyclerView;
    private FileListAdapter adapter;
    private CallBack callBack;
    private SortType sortType = SortType.ByNameOrder;
    /**
     * Path from the outermost opened directory to the current one. It is saved to and restored
     * from the Bundle under KEY_STACK.
     */
    private final Stack<NetDiskDentry> dentryStack = new Stack<>();
    /**
     * backPress compares this by reference. When it is on top of the stack, going back stops there
     * even if entries lie below it.
     */
    private NetDiskDentry rootDentry;
    /**
     * When true, refresh fetches only the entry whose id is searchDentryId instead of listing the
     * current directory.
     */
    private boolean isSearchData;
    private long searchDentryId;
    /**
     * The load in flight. It is unsubscribed before a new load starts and on destroy, so a stale
     * result cannot overwrite the list of a newer directory.
     */
    private Subscription loading;

    public FileListContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setId(R.id.rv_dentries);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onActivityCreate(Activity activity, SortType sortType, FileListAdapter adapter) {
        this.callBack = (CallBack) activity;
        this.sortType = sortType;
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        applyLayoutManager(adapter.getViewType());
    }

    private void applyLayoutManager(ViewType viewType) {
        // The AsIcon view type uses a 3-column grid; every other view type uses a single-column
        // list.
        recyclerView.setLayoutManager(viewType == ViewType.AsIcon ? new GridLayoutManager(getContext(), 3)
                : new LinearLayoutManager(getContext()));
    }

    /** 单个文件模式:只显示 id 为 dentryId 的一项。 */
    public void setIsSearchData(boolean isSearchData, long dentryId) {
        this.isSearchData = isSearchData;
        this.searchDentryId = dentryId;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Loads as soon as the view is attached, so the adapter must already be set by then.
        onRefresh();
    }

    public void onRefresh() {
        // Cancelling the previous load keeps results in request order: after entering A and then
        // quickly B, only B's list is delivered.
        if (loading != null) {
            loading.unsubscribe();
        }
        final NetDiskDentry current = getCurrentDentry();
        final long parentId = current == null ? 0 : current.getId();
        // In search mode the single fetched entry is wrapped in a one-item list, so both modes
        // share setNetDiskDentries. An error only shows a toast and leaves the current list as it
        // is.
        loading = Observable.fromCallable(() -> isSearchData
                ? Collections.singletonList(NetdiskApi.get(searchDentryId)) : NetdiskApi.list(parentId))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setNetDiskDentries, e -> ToastUtils.toastException(getContext(), e));
    }

    public void setNetDiskDentries(List<NetDiskDentry> dentries) {
        // Replaces the contents of the adapter's list rather than the list object itself. sort()
        // then re-orders it and notifies the adapter.
        List<NetDiskDentry> list = adapter.getDentries();
        list.clear();
        list.addAll(dentries);
        sort();
    }

    public List<NetDiskDentry> getNetDiskDentries() {
        return adapter.getDentries();
    }

    public void setTitle(NetDiskDentry dentry) {
        // A null dentry (the root) or an entry without a name shows the generic netdisk_title.
        callBack.setTitle(dentry == null || dentry.getName() == null
                ? getContext().getString(R.string.netdisk_title) : dentry.getName());
    }

    public void setRootDentry(NetDiskDentry rootDentry) {
        this.rootDentry = rootDentry;
    }

    public void pushToStack(NetDiskDentry dentry) {
        dentryStack.push(dentry);
    }

    public Stack getDentryStack() {
        return dentryStack;
    }

    public NetDiskDentry getCurrentDentry() {
        return dentryStack.isEmpty() ? null : dentryStack.peek();
    }

    /**
     * The list is cleared before the load, so the previous directory's items do not stay visible
     * under the new title.
     */
    public void enterDirDentry(NetDiskDentry dentry) {
        dentryStack.push(dentry);
        setTitle(dentry);
        setNetDiskDentries(new ArrayList<NetDiskDentry>());
        onRefresh();
    }

    /** 返回上一级目录;已在根目录(或启动时指定的根)时返回 false。 */
    public boolean backPress() {
        // Returns false at the root or at rootDentry; the caller then handles back itself.
        if (dentryStack.isEmpty() || dentryStack.peek() == rootDentry) {
            return false;
        }
        dentryStack.pop();
        setTitle(getCurrentDentry());
        setNetDiskDentries(new ArrayList<NetDiskDentry>());
        onRefresh();
        return true;
    }

    public void deleteNetDiskDentry(NetDiskDentry dentry) {
        // remove, removeAll and indexOf below all find entries through NetDiskDentry.equals.
        adapter.getDentries().remove(dentry);
        adapter.onDataChanged();
    }

    public void deleteNetDiskDentries(List<NetDiskDentry> dentries) {
        adapter.getDentries().removeAll(dentries);
        adapter.onDataChanged();
    }

    public void updateNetDiskDentry(NetDiskDentry dentry) {
        List<NetDiskDentry> list = adapter.getDentries();
        // An updated copy that is equal to the old entry replaces it at the same index; an entry
        // not in the list is ignored.
        int index = list.indexOf(dentry);
        if (index >= 0) {
            list.set(index, dentry);
            adapter.notifyItemChanged(index);
        }
    }

    /** 只加入属于当前目录的新项。 */
    public void addNetDiskDentry(NetDiskDentry dentry, boolean toTop) {
        NetDiskDentry current = getCurrentDentry();
        // With the stack top having id 42, an entry whose parent id is 7 is ignored; at the root
        // the parent id must be 0.
        if (dentry.getParentId() != (current == null ? 0 : current.getId())) {
            return;
        }
        List<NetDiskDentry> list = adapter.getDentries();
        // Inserts at the front or appends at the end; the list is not re-sorted here.
        list.add(toTop ? 0 : list.size(), dentry);
        adapter.onDataChanged();
    }

    public void sort(SortType sortType) {
        this.sortType = sortType;
        sort();
    }

    public void sort() {
        // SortType itself is the Comparator that defines the order.
        Collections.sort(adapter.getDentries(), sortType);
        adapter.onDataChanged();
    }

    public void setMultiSelectMode(boolean multiSelectMode) {
        adapter.setMultiSelectMode(multiSelectMode);
    }

    public boolean getMultiSelectMode() {
        return adapter.isMultiSelectMode();
    }

    public void setViewType(ViewType viewType) {
        adapter.setViewType(viewType);
        applyLayoutManager(viewType);
    }

    public void setSelectAllOrNot(boolean selectAll) {
        adapter.setSelectAll(selectAll);
    }

    public boolean isDelMoveBtnEnable() {
        return !adapter.getSelected().isEmpty();
    }

    public ArrayList<NetDiskDentry> getSelectedNetDiskDentries() {
        return adapter.getSelected();
    }

    public void saveState(Bundle outState) {
        // Copied into an ArrayList from bottom to top, so the restored stack keeps the same order.
        // Every entry must be Parcelable.
        outState.putParcelableArrayList(KEY_STACK, new ArrayList<>(dentryStack));
    }

    public void restoreState(Bundle savedState) {
        ArrayList<NetDiskDentry> stack = savedState.getParcelableArrayList(KEY_STACK);
        if (stack != null) {
            dentryStack.clear();
            dentryStack.addAll(stack);
            // The restored bottom entry replaces rootDentry only when a root was set. The restored
            // objects are new instances, and backPress compares by reference.
            if (rootDentry != null && !stack.isEmpty()) {
                rootDentry = stack.get(0);
            }
            setTitle(getCurrentDentry());
        }
    }

    public void onActivityDestory() {
        // Stops a pending load from delivering its result after the screen is destroyed.
        if (loading != null) {
            loading.unsubscribe();
        }
    }
}
