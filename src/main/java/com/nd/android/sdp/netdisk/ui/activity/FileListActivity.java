/*
 * Hosts the netdisk file browser screen: a toolbar, a FileListContent that holds the folder stack
 * and listing, and a bottom bar for sorting, multi-select and creating folders. User actions
 * (clicks, long-click menus, dialogs, picker results) are turned into calls on the injected
 * FileListPresenter. The presenter reports back through the IView callbacks, which update the list
 * or finish the screen. Launched with a single file extra, the screen shows just that entry and
 * turns off the main menu and list-level removal. Move targets picked in DirectoryListActivity are
 * kept in fields and saved with instance state so they can be used when the picker returns.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.file.IMFileUtils;
import com.nd.android.sdp.module_file_explorer.LocalFileExplorerActivity;
import com.nd.android.sdp.netdisk.sdk.component.CollectionComponent;
import com.nd.android.sdp.netdisk.sdk.component.ImComponent;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.activity.base.NetdiskBaseActivity;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapter;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapterBuilder;
import com.nd.android.sdp.netdisk.ui.adapter.IFileAdapter;
import com.nd.android.sdp.netdisk.ui.dagger.FileListModule;
import com.nd.android.sdp.netdisk.ui.dagger.NetdiskComponentManager;
import com.nd.android.sdp.netdisk.ui.enunn.DentryType;
import com.nd.android.sdp.netdisk.ui.enunn.SortType;
import com.nd.android.sdp.netdisk.ui.enunn.ViewType;
import com.nd.android.sdp.netdisk.ui.prefs.NetdiskPrefs;
import com.nd.android.sdp.netdisk.ui.presenter.FileListPresenter;
import com.nd.android.sdp.netdisk.ui.utils.ClipboardUtil;
import com.nd.android.sdp.netdisk.ui.utils.PermissionUtil;
import com.nd.android.sdp.netdisk.ui.utils.ToastUtils;
import com.nd.android.sdp.netdisk.ui.view.CreateFolderDialog;
import com.nd.android.sdp.netdisk.ui.view.FileListContent;
import com.nd.android.sdp.netdisk.ui.view.RenameDialog;
import com.nd.android.sdp.netdisk.ui.widget.LongClickMenuDialog;
import com.nd.android.sdp.netdisk.ui.widget.MenuDialog;
import com.nd.android.sdp.netdisk.ui.widget.PendingDialog;
import com.nd.android.sdp.netdisk.ui.widget.ShareDialog;
import com.nd.android.sdp.netdisk.ui.widget.SortTypeDialog;
import com.nd.app.factory.yhxy.R;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import javax.inject.Inject;

import rx.functions.Action1;

public class FileListActivity extends NetdiskBaseActivity implements View.OnClickListener,
        FileListPresenter.IView, CreateFolderDialog.CallBack, FileListContent.CallBack, RenameDialog.CallBack {

    private Toolbar toolbar;
    private TextView multiSelectText;
    private View multiSelectActionView;

    private FileListContent fileListContent;

    /**
     * Receives the presenter that performs every network operation (open, download, rename, move,
     * delete, upload, share link). Its results come back through the IView methods below.
     */
    @Inject
    FileListPresenter filePresenter;
    private TextView sortTypeText;
    private PendingDialog pendingDialog;
    private Snackbar uploadSnackbar;
    /**
     * Mirrors the select-all toggle. The adapter callback and setMultiSelectMode(false) keep it
     * current, and the cb_action click flips it.
     */
    private boolean selectAllChecked = false;
    private ShareDialog shareDialog;

    private View moveButton;
    private View deleteButton;
    /**
     * Set only by readLaunchDentry when the launch bundle carries a file entry. It changes how
     * deletes and moves are shown, hides the main menu, and makes setupFileList skip root folder
     * setup.
     */
    private boolean singleDentryMode = false;
    private CreateFolderDialog createFolderDialog;
    /**
     * Holds the launch file entry in single mode; initViews reads its first element's id, and
     * stays null in normal browsing.
     */
    private ArrayList<NetDiskDentry> rootDentryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: readLaunchDentry must set the single-mode fields before
        // initViews reads them, and setupFileList needs the views bound by initViews.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.netdisk_activity_net_file_list);
        readLaunchDentry();

        initToolbar();

        initViews();

        setupFileList();

        initPlaceholder();

        // Restoring after setup puts the pending move targets and the content's own saved state
        // (for example its folder stack) back on top of the fresh defaults.
        if (savedInstanceState != null) {
            selectedDentry = savedInstanceState.getParcelable(KEY_PARENT_ID_FOR_MOVE);
            batchMoveDentries = savedInstanceState.getParcelableArrayList(KEY_DENTRIES_FOR_BATCH_MOVE);
            fileListContent.restoreState(savedInstanceState);
        }
    }

    //读取启动时携带的单个文件数据
    private void readLaunchDentry() {
        // A missing bundle or a null entry leaves singleDentryMode false, so the screen browses
        // folders normally.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            NetDiskDentry dentry = bundle.getParcelable("key_netdisk_file_dentry");
            if (dentry != null) {
                rootDentryList = new ArrayList<>();
                singleDentryMode = true;
                rootDentryList.add(dentry);
            }
        }
    }

    private void initToolbar() {
        toolbar = (Toolbar) findView(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The home arrow is routed through onOptionsItemSelected and onSupportNavigateUp, which
        // first leave multi-select or step back one folder before closing.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void initViews() {
        fileListContent = (FileListContent) findView(R.id.flc_Content);
        // Tells the content whether it shows one searched entry; in normal mode the id passed is 0
        // because rootDentryList is null.
        fileListContent.setIsSearchData(singleDentryMode, rootDentryList == null ? 0 : rootDentryList.get(0).getId());
        findView(R.id.fl_create_folder).setOnClickListener(this);
        findView(R.id.fl_multi_select).setOnClickListener(this);
        findView(R.id.fl_sort).setOnClickListener(this);

        sortTypeText = (TextView) findView(R.id.tv_sort);

        // The same preference key is written by applySortType; with no stored value the name-order
        // label is shown.
        int sortType = NetdiskPrefs.getInt("main_sort_type", SortType.ByNameOrder.value());
        sortTypeText.setText(getSortNameResId(sortType));

        multiSelectText = (TextView) findView(R.id.tv_multi_select);
        multiSelectActionView = findView(R.id.rl_multi_select_action);
        deleteButton = findView(R.id.btn_del);
        moveButton = findView(R.id.btn_move);
        deleteButton.setOnClickListener(this);
        moveButton.setOnClickListener(this);
    }

    private void setupFileList() {
        // View type (list or icons) comes from preferences and is toggled later by the menu's
        // viewType action.
        ViewType viewType = ViewType
                .fromInt(NetdiskPrefs.getInt("main_view_type", ViewType.AsList.value()));

        NetDiskDentry rootDentry = null;
        if (!singleDentryMode) {

        }

        int sortType = NetdiskPrefs.getInt("main_sort_type", SortType.ByNameOrder.value());
        // The adapter's select-state callback keeps the move and delete buttons and the select-all
        // flag in step with what is checked in the list.
        fileListContent.onActivityCreate(this, SortType.fromInt(sortType),
                new FileListAdapterBuilder().setViewType(viewType).setFileClickListener(new FileItemListener())
                        .setDirClickListener(new FolderItemListener()).
                        setOnSelectStateChangeListener(new FileListAdapter.OnSelectStateChangeListener() {
                            @Override
                            public void onSelectStateChanged(boolean moveDeleteEnabled, boolean selectAll) {
                                setMoveDeleteEnabled(moveDeleteEnabled);
                                setSelectAll(selectAll);
                            }
                        }).build());

        // In single mode the content starts with an empty list and no title; the entry itself is
        // identified through setIsSearchData in initViews.
        if (singleDentryMode) {
            fileListContent.setNetDiskDentries(new ArrayList<NetDiskDentry>());
            fileListContent.setTitle(null);
        } else {
            fileListContent.setNetDiskDentries(new ArrayList<NetDiskDentry>());
            // The full "key_dentry" parcelable wins over "key_dentry_id". A bare id builds a
            // directory entry carrying only its dentry id; an empty id string leaves no root.
            if (getIntent().hasExtra("key_dentry")) {
                rootDentry = getIntent().getParcelableExtra("key_dentry");
            } else if (getIntent().hasExtra("key_dentry_id")) {
                String dentryId = getIntent().getStringExtra("key_dentry_id");
                if (!TextUtils.isEmpty(dentryId)) {
                    rootDentry = new NetDiskDentry();
                    rootDentry.setIsDir(1);
                    rootDentry.setDentryId(dentryId);
                }
            }
            // The root is both stored as the content's root and pushed as the first level of its
            // folder stack, so upload pickers and back handling start from it.
            if (rootDentry != null) {
                fileListContent.setRootDentry(rootDentry);
                fileListContent.pushToStack(rootDentry);
                fileListContent.setTitle(rootDentry);
            }
        }
    }

    private View.OnClickListener dataErrorListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NDToastManager.showToast(FileListActivity.this, R.string.netdisk_error_data_get,
                    Toast.LENGTH_SHORT);
        }
    };

    private void initPlaceholder() {

    }

    private void showSortTypeDialog() {
        // The screen y offset of the content area lets the popup be placed relative to the top of
        // the window content.
        View content = findView(android.R.id.content);
        int[] location = new int[2];
        content.getLocationOnScreen(location);

        new SortTypeDialog(this, new SortTypeDialog.OnSortTypeItemClick() {
            @Override
            public void itemClick(SortType sortType) {
                applySortType(sortType);
            }
        }).show(fileListContent, location[1]);
    }

    private void showCreateFolderDialog() {
        // An earlier dialog that is still on screen is dismissed first, so only one create-folder
        // dialog shows at a time; the typed name returns through setUserTyped.
        if (createFolderDialog != null && createFolderDialog.getDialog() != null
                && createFolderDialog.getDialog().isShowing()) {
            createFolderDialog.dismiss();
        }
        createFolderDialog = CreateFolderDialog.newInstance();
        createFolderDialog.show(getFragmentManager(), "create_folder_fragment_tag");
    }

    /**
     * True only when both the device runs Android Q (API 29) or later and the app targets Q or
     * later; for example a Q device with a target of 28 returns false and keeps the legacy file
     * path.
     */
    private boolean requiresScopedStorage() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q
                && this.getApplication().getApplicationInfo().targetSdkVersion >= android.os.Build
                .VERSION_CODES.Q;
    }

    @Override
    public void dismissPendingDialog() {
        // Nulling the field lets showPendingDialog and later calls tell that no dialog is open.
        if (pendingDialog != null) {
            pendingDialog.dismiss();
            pendingDialog = null;
        }
    }

    @Override
    public void showPendingDialogById(@StringRes int id) {
        showPendingDialog(getString(id));
    }

    @Override
    public void onDentryDeleted(NetDiskDentry dentry) {
        // In single mode the only shown entry is gone, so the screen closes instead of updating an
        // empty list.
        if (singleDentryMode) {
            finish();
        } else {
            fileListContent.deleteNetDiskDentry(dentry);
        }
    }

    @Override
    public void onDentryMoved(NetDiskDentry dentry, long newParent) {
        // In folder mode a moved entry no longer belongs to the open folder, so it leaves the
        // list; in single mode the same entry stays visible with its new parent id.
        if (!singleDentryMode) {
            //非单一文件模式下,移动文件后直接删除对应view
            fileListContent.deleteNetDiskDentry(dentry);
        } else {
            //单个文件模式下,修改该文件的parentId
            dentry.setParentId(newParent);
            fileListContent.updateNetDiskDentry(dentry);
        }
    }

    @Override
    public void onDentryAdded(NetDiskDentry dentry, boolean toTop) {
        // toTop is forwarded so the content decides whether the new entry goes first or into its
        // sorted place.
        fileListContent.addNetDiskDentry(dentry, toTop);
    }

    public void showPendingDialog(String content) {
        // Closes any open progress dialog so a new one replaces it instead of stacking.
        dismissPendingDialog();
        pendingDialog = PendingDialog.newInstance(content);
        pendingDialog.show(getFragmentManager(), "pending_dialog_tag");
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.toastException(this, e);
    }

    @Override
    public void onBatchDeleted(ArrayList<NetDiskDentry> dentries) {
        // Removes the entries and leaves multi-select mode, clearing the select-all flag and
        // disabling move and delete.
        deleteDentries(dentries);
    }

    @Override
    public void onDentriesRemoved(List<NetDiskDentry> dentryList) {
        // As with a single delete, single mode finishes the screen because nothing would remain.
        if (singleDentryMode) {
            finish();
        } else {
            deleteDentries(dentryList);
        }
    }

    private void deleteDentries(List<NetDiskDentry> dentries) {
        fileListContent.deleteNetDiskDentries(dentries);
        // Leaving multi-select after removal also resets select-all and disables the action
        // buttons.
        setMultiSelectMode(false);
    }

    /**
     * Handles taps on folders: a tap opens the folder inside the content, and a long press offers
     * the folder menu, whose download and forward actions do nothing.
     */
    private class FolderItemListener implements IFileAdapter.OnDentryClickListener {

        @Override
        public void onItemClick(View view, final IFileAdapter.DentryViewHolder holder) {
            fileListContent.enterDirDentry(holder.getDentry());
        }

        @Override
        public boolean onItemLongClick(View view, final IFileAdapter.DentryViewHolder holder) {
            final NetDiskDentry dentry = holder.getDentry();
            showLongClickMenu(LongClickMenuDialog.MenuMode.FOLDER, new LongClickMenuDialog.MenuItemClick() {
                @Override
                public void share() {
                    showShareDialog(dentry);
                }

                @Override
                public void rename() {
                    // The dialog receives the names of the other folders in the current listing;
                    // the true flag marks the entry as a folder.
                    RenameDialog.newInstance(dentry, getDentryNamesByType(DentryType.Directory),
                            true).show(getFragmentManager(), "rename_dialog_tag");
                }

                @Override
                public void download() {

                }

                @Override
                public void forward() {

                }

                @Override
                public void moveDentry() {
                    // Records the entry as the move source and opens the directory picker; the
                    // move itself happens in onActivityResult.
                    chooseMoveTarget(holder);
                }

                @Override
                public void delete() {
                    confirmDelete(dentry);
                }
            }, dentry.getName());
            // Returning true consumes the long press so no ordinary click follows it.
            return true;
        }
    }

    @NonNull
    private ArrayList<String> getDentryNamesByType(DentryType type) {
        // Walks the entries currently loaded in the content and keeps the names whose type
        // matches; for a listing with two folders and three files, asking for Directory returns
        // the two folder names.
        List<NetDiskDentry> netDiskDentries = fileListContent.getNetDiskDentries();
        ArrayList<String> dentryNameList = new ArrayList<>();
        for (NetDiskDentry netDiskDentry : netDiskDentries) {
            if (DentryType.getByNetDiskDentry(netDiskDentry) == type) {
                dentryNameList.add(netDiskDentry.getName());
            }
        }
        return dentryNameList;
    }

    /**
     * Handles taps on files. Opening and downloading both request write storage permission through
     * PermissionUtil before calling the presenter.
     */
    private class FileItemListener implements IFileAdapter.OnDentryClickListener {

        @Override
        public void onItemClick(View view, final IFileAdapter.DentryViewHolder holder) {
            PermissionUtil.clickWithPermission(FileListActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    new PermissionUtil.DealEvent() {
                        @Override
                        public void deal() {
                            filePresenter.openFile(holder);
                        }
                    });
        }

        @Override
        public boolean onItemLongClick(View view, final IFileAdapter.DentryViewHolder holder) {
            // Forwarding is offered only when the IM component reports itself available; otherwise
            // the menu mode without it is used.
            final boolean forwardEnabled = ImComponent.isImAvailable();
            final NetDiskDentry dentry = holder.getDentry();
            LongClickMenuDialog.MenuMode menuMode = forwardEnabled ? LongClickMenuDialog.MenuMode.FILE :
                    LongClickMenuDialog.MenuMode.FILE_WITHOUT_IM;
            showLongClickMenu(menuMode, new LongClickMenuDialog.MenuItemClick() {
                @Override
                public void share() {
                    showShareDialog(dentry);
                }

                @Override
                public void rename() {
                    // Same rename flow as for folders, but with file names of the listing and the
                    // folder flag false.
                    RenameDialog.newInstance(dentry, getDentryNamesByType(DentryType.File),
                            false).show(getFragmentManager(),
                            "rename_dialog_tag");
                }

                @Override
                public void download() {
                    PermissionUtil.clickWithPermission(FileListActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            new PermissionUtil.DealEvent() {
                                @Override
                                public void deal() {
                                    filePresenter.downloadFile(holder);
                                }
                            });
                }

                @Override
                public void forward() {
                    // The activity is passed so the presenter can start the forwarding flow from
                    // this screen.
                    filePresenter.forwardFile(FileListActivity.this, dentry);
                }

                @Override
                public void moveDentry() {
                    chooseMoveTarget(holder);
                }

                @Override
                public void delete() {
                    confirmDelete(dentry);
                }
            }, dentry.getName());
            return true;
        }
    }

    private void showLongClickMenu(LongClickMenuDialog.MenuMode menuMode,
                                   LongClickMenuDialog.MenuItemClick menuItemClick,
                                   String dentryName) {
        new LongClickMenuDialog(this, menuMode, menuItemClick, dentryName).show();
    }

    /**
     * Bundle keys used by onSaveInstanceState and onCreate to keep the pending move targets across
     * recreation.
     */
    private static final String KEY_PARENT_ID_FOR_MOVE = "key_parent_id_for_move";
    private static final String KEY_DENTRIES_FOR_BATCH_MOVE = "key_dentries_for_batch_move";

    /**
     * Request codes that onActivityResult switches on to tell which launched screen is returning.
     */
    private static final int REQUEST_CHOOSE_MOVE_TARGET = 1003;
    private static final int REQUEST_BATCH_MOVE_SLIDE_SELECT = 1004;
    private static final int REQUEST_UPLOAD_SELECT = 1001;
    private static final int REQUEST_UPLOAD_FILE_SELECT = 1002;
    private static final int REQUEST_SEARCH_SELECT = 1031;

    //修改排序方式并保存
    private void applySortType(SortType sortType) {
        // Re-sorts the visible list, updates the label and stores the choice so the next launch
        // uses it.
        fileListContent.sort(sortType);
        sortTypeText.setText(getSortNameResId(sortType.value()));
        NetdiskPrefs.putInt("main_sort_type", sortType.value());
    }

    //获取排序对应的文本
    private int getSortNameResId(int sortType) {
        int sortNameResId;
        // Values 2, 3 and 4 map to their labels; every other value, including an unknown stored
        // value, falls back to the name-order label, so for example 3 shows the name-reverse text.
        switch (sortType) {
            case 2:
                sortNameResId = R.string.netdisk_sort_time_reverse;
                break;
            case 3:
                sortNameResId = R.string.netdisk_sort_name_reverse;
                break;
            case 4:
                sortNameResId = R.string.netdisk_sort_time_order;
                break;
            default:
                sortNameResId = R.string.netdisk_sort_name_order;
        }
        return sortNameResId;
    }

    private void setMultiSelectMode(boolean fileSelectMode) {
        // Turning the mode off first clears the select-all flag and disables move and delete, so
        // no stale state stays for the next time the mode is entered.
        if (!fileSelectMode) {
            setSelectAll(false);
            setMoveDeleteEnabled(false);
        }
        fileListContent.setMultiSelectMode(fileSelectMode);
        // The same toggle button reads as cancel while selecting, and the action bar with move and
        // delete is shown only in this mode.
        multiSelectText.setText(fileSelectMode ? R.string.netdisk_cancel_multi_select : R.string.netdisk_multi_select);
        multiSelectActionView.setVisibility(fileSelectMode ? View.VISIBLE : View.GONE);
    }

    private void setMoveDeleteEnabled(boolean enabled) {
        moveButton.setEnabled(enabled);
        deleteButton.setEnabled(enabled);
    }

    @Override
    public void setNewName(NetDiskDentry netDiskDentry, String newName, String currentName) {
        // The rename dialog's result goes straight to the presenter; the list changes later via
        // onDentryUpdated.
        filePresenter.renameDentry(netDiskDentry, newName, currentName);
    }

    @Override
    public void setTitle(String title) {
        // Sets the toolbar text, then passes the toolbar's title to the CharSequence setTitle
        // overload of the activity.
        toolbar.setTitle(title);
        setTitle(toolbar.getTitle());
    }

    private void setSelectAll(boolean selectAll) {
        selectAllChecked = selectAll;
    }

    @Override
    public void setUserTyped(String typed) {
        // The new folder is created under the folder the content currently shows, using the name
        // typed in the dialog.
        filePresenter.createFolder(fileListContent.getCurrentDentry(), typed);
    }

    @Override
    public void showUploadingSnackbar() {
        // The snackbar is built once with a view action that opens the uploading list; later calls
        // reset its text and show it again.
        if (uploadSnackbar == null) {
            uploadSnackbar = Snackbar.make(findViewById(R.id.snackbarPosition), R.string
                    .netdisk_uploading, Snackbar.LENGTH_LONG).setAction(R.string.netdisk_view, new
                    View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UploadingActivity.start(v, FileListActivity.this);
                        }
                    });
        } else {
            uploadSnackbar.setText(R.string.netdisk_uploading);
        }

        uploadSnackbar.show();
    }

    @Override
    public void showToast(String content) {
        NDToastManager.showToast(this, content, Toast.LENGTH_SHORT);
    }

    @Override
    protected void injectDependencies() {
        // Builds the FileListModule around this view and injects filePresenter from the netdisk
        // component.
        NetdiskComponentManager.INSTANCE.getNetdiskCmp()
                .plus(new FileListModule(this)).inject(this);
    }

    @Override
    public void onSetLoadingStatus(int loadingStatus) {
        // Loading status is only logged here; the list content shows its own loading state.
        logLoadingStatus(loadingStatus);
    }

    public void logLoadingStatus(int loadingStatus) {
        Log.d("FileListActivity", "setLoadingStatus status: " + loadingStatus);
    }

    @Override
    protected boolean onPrepareOptionsPanel(View view, Menu menu) {
        return super.onPrepareOptionsPanel(view, menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result;
        // In single mode the main menu (upload, search and other actions) is not inflated, leaving
        // only the base activity's menu.
        if (singleDentryMode) {
            result = super.onCreateOptionsMenu(menu);
        } else {
            getMenuInflater().inflate(R.menu.netdisk_menu_main, menu);
            result = true;
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        final int itemId = item.getItemId();
        // The list item opens a popup menu anchored to the toolbar with upload, uploading list,
        // collections and view type actions.
        if (itemId == R.id.menu_list) {
            final Activity activity = this;
            new MenuDialog(this, new MenuDialog.OnMenuItemClick() {
                @Override
                public void uploadFile() {
                    // On scoped storage the local explorer is started without a permission
                    // request; otherwise write storage permission is asked for first and the
                    // upload explorer gets the current folder stack.
                    if (requiresScopedStorage()) {
                        LocalFileExplorerActivity.startSelect(FileListActivity.this, REQUEST_UPLOAD_FILE_SELECT);
                    } else {
                        PermissionUtil.clickWithPermission(FileListActivity.this
                                , Manifest.permission.WRITE_EXTERNAL_STORAGE
                                , new PermissionUtil.DealEvent() {
                                    @Override
                                    public void deal() {
                                        UploadFileExplorerActivity.startForResult(
                                                FileListActivity.this
                                                , REQUEST_UPLOAD_FILE_SELECT
                                                , fileListContent.getDentryStack());
                                    }
                                });
                    }
                }

                @Override
                public void uploadImg() {
                    // Unlike file upload, media upload asks for permission through RxPermissions
                    // directly and shows a toast when it is denied.
                    RxPermissions.getInstance(FileListActivity.this)
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean granted) {
                                    if (granted) {
                                        UploadMediaSelectActivity.startForResult(
                                                FileListActivity.this
                                                , REQUEST_UPLOAD_SELECT
                                                , fileListContent.getDentryStack());
                                    } else {
                                        ToastUtils.display(FileListActivity.this
                                                , R.string.netdisk_permission_toast);
                                    }
                                }
                            });
                }

                @Override
                public void uploadingList() {
                    // The view of the pressed menu item in the toolbar is passed to the uploading
                    // screen as its anchor.
                    UploadingActivity.start(toolbar.findViewById(itemId), FileListActivity.this);
                }

                @Override
                public void collections() {
                    CollectionComponent.goCollections(activity);
                }

                @Override
                public void viewType() {
                    // Reads the stored view type, flips between list and icon, applies it to the
                    // content and saves it, so two taps return to the first layout.
                    ViewType viewType = ViewType
                            .fromInt(NetdiskPrefs.getInt("main_view_type",
                                    ViewType.AsList.value()));
                    if (viewType == ViewType.AsList) {
                        viewType = ViewType.AsIcon;
                    } else {
                        viewType = ViewType.AsList;
                    }
                    fileListContent.setViewType(viewType);
                    NetdiskPrefs.putInt("main_view_type", viewType.value());
                }
            }).show(toolbar);
        } else if (itemId == R.id.action_search) {
            // Search opens for a result so a change made there can refresh this listing, and the
            // base handler still runs for this item.
            NetdiskSearchActivity.start(this, REQUEST_SEARCH_SELECT);
            result = super.onOptionsItemSelected(item);
        } else if (itemId == android.R.id.home) {
            // While selecting, the home arrow only leaves multi-select mode and reports the item
            // handled.
            if (fileListContent.getMultiSelectMode()) {
                setMultiSelectMode(false);
            } else {
                result = super.onOptionsItemSelected(item);
            }
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The move source and batch entries are saved because the picker activity may return after
        // this screen was recreated.
        if (selectedDentry != null) {
            savedInstanceState.putParcelable(KEY_PARENT_ID_FOR_MOVE, selectedDentry);
        }
        if (batchMoveDentries != null) {
            savedInstanceState.putParcelableArrayList(KEY_DENTRIES_FOR_BATCH_MOVE, batchMoveDentries);
        }
        fileListContent.saveState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves multi-select, then steps up one folder; the screen closes only when
        // the content reports no level to go back to.
        if (fileListContent.getMultiSelectMode()) {
            setMultiSelectMode(false);
        } else if (!fileListContent.backPress()) {
            super.onBackPressed();
        }
    }

    /**
     * Entry chosen for a single move, set by chooseMoveTarget and read when the picker returns.
     */
    private NetDiskDentry selectedDentry;
    /**
     * Entries chosen for a batch move, set by chooseBatchMoveTarget and read by
     * handleSelectedPath.
     */
    private ArrayList<NetDiskDentry> batchMoveDentries;

    @Override
    public boolean onSupportNavigateUp() {
        // Unlike the home item in onOptionsItemSelected, this path does not check multi-select
        // mode; it only steps back or finishes.
        if (!fileListContent.backPress()) {
            finish();
        }
        return true;
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_UPLOAD_SELECT:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The media picker returns local paths, whether to send the original image
                    // (defaulting to true) and the folder to upload into.
                    ArrayList<String> paths = data.getStringArrayListExtra("paths");
                    boolean needOriginalImage = data.getBooleanExtra("need_original", true);
                    if (paths != null && paths.size() > 0) {
                        NetDiskDentry uploadDirectory = data.getParcelableExtra("result_dentry");
                        filePresenter.uploadFiles(uploadDirectory, paths, needOriginalImage);
                    }
                }
                break;
            case REQUEST_UPLOAD_FILE_SELECT:
                if (resultCode == Activity.RESULT_OK) {
                    // Scoped storage returns content uris that are checked for existence;
                    // otherwise file paths are checked for size and existence.
                    if (requiresScopedStorage()) {
                        uploadSelectedPaths(data);
                    } else {
                        validateAndUploadFiles(data);
                    }
                }
                break;
            case REQUEST_CHOOSE_MOVE_TARGET:
                if (resultCode == RESULT_OK && data.getSerializableExtra("select_path") !=
                        null) {
                    ArrayList<NetDiskDentry> selectedPaths = (ArrayList<NetDiskDentry>) data.getSerializableExtra("select_path");
                    if (selectedPaths != null && !selectedPaths.isEmpty()) {
                        // The last element of the returned path is the chosen target folder;
                        // choosing the folder the entry already sits in sends no move request.
                        NetDiskDentry rootDentry = selectedPaths.get(selectedPaths.size() - 1);
                        if (rootDentry != null && rootDentry.getId() != selectedDentry.getParentId()) {
                            filePresenter.moveDentry(selectedDentry, rootDentry.getId());
                        }
                    }
                }
                break;
            case REQUEST_BATCH_MOVE_SLIDE_SELECT:
                handleSelectedPath(resultCode, data);
                break;
            case REQUEST_SEARCH_SELECT:
                if (resultCode == RESULT_OK) {
                    fileListContent.onRefresh();
                }
                break;
            default:
                break;
        }
        // Always forwards to the base class after handling, so inherited result handling still
        // runs.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleSelectedPath(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data.getSerializableExtra("select_path") !=
                null) {
            // A batch result with no remembered entries is ignored.
            if (batchMoveDentries == null || batchMoveDentries.size() <= 0) {
                return;
            }
            ArrayList<NetDiskDentry> selectedPaths = (ArrayList<NetDiskDentry>) data.getSerializableExtra("select_path");
            if (selectedPaths == null || selectedPaths.isEmpty()) {
                return;
            }
            NetDiskDentry rootDentry = selectedPaths.get(selectedPaths.size() - 1);
            if (rootDentry == null) {
                return;
            }
            // The first entry's parent stands for the whole batch, because all entries were
            // selected in the same listing and chooseBatchMoveTarget opened the picker at that
            // parent.
            long oldParentId = batchMoveDentries.get(0).getParentId();
            if (rootDentry.getId() != oldParentId) {
                filePresenter.moveDentries(batchMoveDentries, rootDentry.getId());
            } else {
                // Picking the current folder needs no request, so only multi-select mode is
                // closed.
                setMultiSelectMode(false);
            }
        }
    }

    private void uploadSelectedPaths(Intent data) {
        final List<String> selectedDirs = data.getStringArrayListExtra("paths");
        final List<String> uriList = new ArrayList<>();
        if (selectedDirs != null && !selectedDirs.isEmpty()) {
            for (String s : selectedDirs) {
                // Only uris that still resolve are kept; if none remain, no upload is started.
                if (IMFileUtils.uriExists(this, s)) {
                    uriList.add(s);
                }
            }
        }
        if (!uriList.isEmpty()) {
            // Uploads go to the folder on top of the content's stack, which must hold at least one
            // folder for peek to succeed.
            filePresenter.uploadFiles((NetDiskDentry) fileListContent.getDentryStack().peek(), uriList, true);
        }
    }

    private void validateAndUploadFiles(Intent data) {
        if (data == null) {
            return;
        }
        List<String> paths = data.getStringArrayListExtra("paths");
        if (paths == null || paths.size() == 0) {
            return;
        }

        // Removing through the iterator filters the list in place. For example, with paths [a (0
        // bytes), b (1 KB), c (missing)], two toasts appear and only b is uploaded.
        Iterator<String> iterator = paths.iterator();
        String message;
        while (iterator.hasNext()) {
            String path = iterator.next();
            message = null;
            File file = new File(path);
            if (file.exists()) {
                long length = file.length();
                // Empty files are dropped with their own message, separate from the size limit
                // check.
                if (length == 0) {
                    message = getString(R.string.netdisk_can_not_upload_empty_file);
                    iterator.remove();
                } else if (length > 209715200L) {
                    // 上传文件大小上限 200MB
                    message = getString(R.string.netdisk_file_size_is_over_max,
                            Formatter.formatFileSize(this, 209715200L));
                    iterator.remove();
                }
            } else {
                message = getString(R.string.netdisk_file_not_exist);
                iterator.remove();
            }

            // One toast per dropped file; kept files produce no message because message is reset
            // to null on each pass.
            if (!TextUtils.isEmpty(message)) {
                NDToastManager.showToast(this, message, Toast.LENGTH_SHORT);
            }
        }
        // The remaining list is handed to the presenter even if every path was dropped, together
        // with the folder the explorer returned.
        NetDiskDentry directory = data.getParcelableExtra("result_dentry");
        filePresenter.uploadFiles(directory, paths, true);
    }

    private void chooseMoveTarget(IFileAdapter.DentryViewHolder holder) {
        selectedDentry = holder.getDentry();
        Stack<NetDiskDentry> path = new Stack<>();
        // The picker starts from a placeholder directory entry holding only the item's current
        // parent id, so it opens at the folder the item sits in.
        NetDiskDentry rootDentry = new NetDiskDentry();
        rootDentry.setIsDir(1);
        rootDentry.setId(selectedDentry.getParentId());
        path.push(rootDentry);
        DirectoryListActivity.startForMove(this, REQUEST_CHOOSE_MOVE_TARGET,
                path, selectedDentry);
    }

    /**
     * 为批量移动选择目标目录
     */
    private void chooseBatchMoveTarget(ArrayList<NetDiskDentry> dentries) {
        // A null or empty selection opens nothing and keeps the previous batch.
        if (dentries != null && dentries.size() > 0) {
            batchMoveDentries = dentries;
            Stack<NetDiskDentry> path = new Stack<>();
            NetDiskDentry parentDentry = new NetDiskDentry();
            parentDentry.setIsDir(1);
            parentDentry.setId(batchMoveDentries.get(0).getParentId());
            path.push(parentDentry);
            // The picker receives the entries being moved as well as the start path; the result
            // comes back under REQUEST_BATCH_MOVE_SLIDE_SELECT.
            DirectoryListActivity.startForBatchMove(this, REQUEST_BATCH_MOVE_SLIDE_SELECT,
                    path, dentries);
        }
    }

    @Override
    public void onCopyLinkSuccess(String link) {
        // The link is put on the clipboard before the share dialog closes, and the field is
        // cleared so a later success finds no dialog.
        ClipboardUtil.setText(this, link);
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        ToastUtils.displayIconToast(R.string.netdisk_copy_link_success, R.drawable.netdisk_toast_success);
    }

    @Override
    public void onCopyLinkFailed() {
        ToastUtils.displayIconToast(R.string.netdisk_copy_link_error, R.drawable.netdisk_toast_alert);
    }

    @Override
    public void showToastById(@StringRes int resId) {
        showToast(getString(resId));
    }

    @Override
    public void onDentryUpdated(NetDiskDentry dentry) {
        // The list is re-sorted after the update because a rename can change the entry's position
        // under the current sort.
        fileListContent.updateNetDiskDentry(dentry);
        fileListContent.sort();
    }

    @Override
    protected void onDestroy() {
        // The content is told the activity is gone and the presenter releases its work, so later
        // results do not reach destroyed views.
        super.onDestroy();
        fileListContent.onActivityDestory();
        filePresenter.release();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_create_folder) {
            showCreateFolderDialog();
        } else if (id == R.id.fl_multi_select) {
            setMultiSelectMode(!fileListContent.getMultiSelectMode());
        } else if (id == R.id.fl_sort) {
            showSortTypeDialog();
        } else if (id == R.id.cb_action) {
            // The flag is flipped and applied to every entry; the buttons then follow whether
            // anything ended up selected.
            selectAllChecked = !selectAllChecked;
            setSelectAll(selectAllChecked);
            fileListContent.setSelectAllOrNot(selectAllChecked);
            setMoveDeleteEnabled(fileListContent.isDelMoveBtnEnable());
        } else if (id == R.id.btn_del) {
            // Batch delete asks for confirmation first; only the positive button sends the
            // selected entries to the presenter.
            new MaterialDialog.Builder(FileListActivity.this)
                    .content(R.string.netdisk_delete_selected_files)
                    .positiveText(R.string.netdisk_confirm)
                    .negativeText(R.string.netdisk_cancel)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                            dialog.dismiss();
                        }

                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            deleteSelectedDentries();
                            dialog.dismiss();
                        }
                    }).show();
        } else if (id == R.id.btn_move) {
            // Batch move works on the entries currently checked in the content.
            chooseBatchMoveTarget(fileListContent.getSelectedNetDiskDentries());
        }
    }

    public void deleteSelectedDentries() {
        filePresenter.deleteDentries(fileListContent.getSelectedNetDiskDentries());
    }

    public void deleteDentry(NetDiskDentry dentry) {
        filePresenter.deleteDentry(dentry);
    }

    private void showShareDialog(final NetDiskDentry dentry) {
        View content = findView(android.R.id.content);
        int[] location = new int[2];
        content.getLocationOnScreen(location);

        // The dialog gets the content height for its layout and asks the presenter for a link with
        // the chosen number of days and password; the reply arrives in onCopyLinkSuccess or
        // onCopyLinkFailed.
        shareDialog = new ShareDialog(this, content.getHeight(), new ShareDialog.OnCopyLinkClick() {
            @Override
            public void onClick(int days, long pwd) {
                filePresenter.getShareLink(dentry.getId(), days, pwd);
            }
        });
        // The top y of the content area on screen is used to place the dialog, as in
        // showSortTypeDialog.
        shareDialog.show(fileListContent, location[1]);
    }

    private void confirmDelete(final NetDiskDentry dentry) {
        // The message names the entry, and deletion is requested only from the positive button.
        new MaterialDialog.Builder(FileListActivity.this)
                .content(getString(R.string.netdisk_delete_specific_dentry, dentry.getName()))
                .positiveText(R.string.netdisk_confirm)
                .negativeText(R.string.netdisk_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        deleteDentry(dentry);
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 启动文件列表activity
     */
    public static void launch(Context context) {
        // Starting without extras opens normal folder mode without a preset root.
        context.startActivity(new Intent(context, FileListActivity.class));
    }

    /**
     * 启动文件列表activity并指定要显示的目录
     *
     * @param rootDentry 要显示的根目录
     */
    public static void launchWithDentry(Context context, NetDiskDentry rootDentry) {
        Intent intent = new Intent(context, FileListActivity.class);
        // A null folder is not put into the intent, which gives the same screen as launch.
        if (rootDentry != null) {
            intent.putExtra("key_dentry", rootDentry);
        }
        context.startActivity(intent);
    }

    /**
     * 以单个文件dentry显示
     */
    public static void launchWithFileDentry(final Context context, NetDiskDentry dentry) {
        Intent intent = new Intent(context, FileListActivity.class);
        // This extra switches the screen into single mode in readLaunchDentry.
        intent.putExtra("key_netdisk_file_dentry", dentry);
        context.startActivity(intent);
    }
}
