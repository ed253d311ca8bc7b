/*
 * Shows one album's photos as a paged list of file names, and lets the user upload picked images,
 * save a photo to the device by long-pressing it, and rename the album. Every network or disk step
 * goes through subscribe, which runs it on an IO thread, comes back on the main thread and keeps
 * the subscription so onDestroy can drop it. Paging state lives in mPhotos, mLoading and mNoMore.
 * loadPhotos(0) restarts from the first page and is reused after retries and uploads. An album
 * without an id requests no list, and is created by addAlbumAndUpload on its first upload.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.app.factory.yhxy.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.http.CloudalbumDao;
import com.nd.module_cloudalbum.ui.activity.abs.CloudalbumAnalyzeActivity;
import com.nd.module_cloudalbum.ui.util.PermissionUtil;
import com.nd.module_cloudalbum.ui.util.ToastUtils;
import com.nd.module_cloudalbum.ui.widget.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.nd.module_texteditor.ui.CensorTextEditor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 相册照片列表：分页浏览、上传（相册尚未创建时先创建）、下载与修改相册名称
 */
public class CloudalbumPhotoListActivity extends CloudalbumAnalyzeActivity implements View.OnClickListener {

    /**
     * 传入相册的Key；相册还没有 id 时，首次上传照片会先创建它
     */
    public static final String BUNDLEKEY_ALBUM = "bundlekey_album";
    private static final int REQUESTCODE_PICK_PHOTO = 2001;
    /**
     * Page length sent to getPhotoList; a page shorter than this marks the end of the album.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Replaced by the server's copy after a create or a rename; before creation its title can
     * change only locally.
     */
    private Album mAlbum;
    private CloudalbumDao mDao;
    /**
     * Backing list shared with PhotoAdapter; its size doubles as the next page's offset.
     */
    private final ArrayList<PhotoExt> mPhotos = new ArrayList<>();
    private PhotoAdapter mAdapter;
    /**
     * mLoading blocks a second page request while one is in flight; mNoMore stops paging after a
     * short page.
     */
    private boolean mLoading, mNoMore;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    private Toolbar mToolbar;
    private RecyclerView mRecyclerView;
    private View mErrorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first: the base class reads mBizContextId from the intent in its onCreate, and
        // the DAO below needs it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudalbum_activity_photo_list);
        // Read before initView, which puts the album title in the toolbar.
        mAlbum = getIntent().getParcelableExtra(BUNDLEKEY_ALBUM);
        mDao = new CloudalbumDao(mBizContextId);
        initView();
        initData();
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(mAlbum.getTitle());
        mToolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        mToolbar.setNavigationOnClickListener(new CloudalbumPhotoListViewClickListener(this));
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_photolist);
        mErrorView = findViewById(R.id.tv_photolist_error);
        findViewById(R.id.tv_photolist_upload).setOnClickListener(this);
        findViewById(R.id.tv_photolist_edit).setOnClickListener(this);
    }

    private void initData() {
        mAdapter = new PhotoAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        final RecyclerArrayAdapter.OnLoadMoreListener loadMore = new CloudalbumPhotoListLoadMoreListener(this);
        // 滑到末尾时加载下一页
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the list cannot move further down; the two
                // flags keep further scrolling from starting duplicate or useless requests.
                if (!recyclerView.canScrollVertically(1) && !mLoading && !mNoMore) {
                    loadMore.onLoadMore();
                }
            }
        });
        loadPhotos(0);
    }

    void loadMorePhotos() {
        // The offset equals the number of photos already held, so with 40 loaded the next request
        // starts at item 40.
        loadPhotos(mPhotos.size());
    }

    void onNavigationClick(View view) {
        finish();
    }

    void retryLoadPhotos() {
        mErrorView.setVisibility(View.GONE);
        loadPhotos(0);
    }

    /**
     * 首页加载失败时显示错误视图，点击后重试
     */
    private void setErrorView() {
        mErrorView.setVisibility(View.VISIBLE);
        final Runnable retry = new CloudalbumPhotoListErrorViewRunnable(this);
        mErrorView.setOnClickListener(v -> retry.run());
    }

    private void loadPhotos(final int offset) {
        // An album not yet created has nothing on the server, so no request is made and the list
        // stays empty.
        if (TextUtils.isEmpty(mAlbum.getAlbumId())) {
            return;
        }
        mLoading = true;
        subscribe(() -> mDao.getPhotoList(mAlbum.getAlbumId(), offset, PAGE_SIZE), photos -> {
            mLoading = false;
            // Offset 0 is a fresh load, so the old items are replaced rather than appended.
            if (offset == 0) {
                mPhotos.clear();
            }
            mPhotos.addAll(photos);
            // Example: 20 photos returned keeps paging on; 13 returned sets mNoMore and ends it.
            mNoMore = photos.size() < PAGE_SIZE;
            mAdapter.notifyDataSetChanged();
        }, error -> {
            mLoading = false;
            // A failed first page leaves nothing to show, so the retry view appears; a failed
            // later page keeps the list and only shows a toast.
            if (offset == 0) {
                setErrorView();
            } else {
                ToastUtils.display(this, error.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (R.id.tv_photolist_upload == v.getId()) {
            // Picking needs storage permission; the action runs at once if access is already
            // granted, otherwise after the user grants it.
            PermissionUtil.dealWithStoragePermission(this, new CloudalbumPhotoListClickDealEvent(this));
        } else if (R.id.tv_photolist_edit == v.getId()) {
            showEditAlbumDialog();
        }
    }

    void pickPhotos() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, REQUESTCODE_PICK_PHOTO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets PermissionUtil run its waiting upload or download action if storage access was
        // granted.
        PermissionUtil.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUESTCODE_PICK_PHOTO || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> picked = new ArrayList<>();
        // A multiple selection arrives as ClipData; a single pick may set only the data uri. Both
        // are kept as uri strings.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                picked.add(data.getClipData().getItemAt(i).getUri().toString());
            }
        } else if (data.getData() != null) {
            picked.add(data.getData().toString());
        }
        // The uris are wrapped as a non-original PhotoPickerResult and handed to a runnable posted
        // to the list's message queue, not handled inline.
        mRecyclerView.post(new CloudalbumPhotoListActivityResultRunnable(this, new PhotoPickerResult(picked, false)));
    }

    void onPhotosPicked(PhotoPickerResult result) {
        if (TextUtils.isEmpty(mAlbum.getAlbumId())) {
            new CloudalbumPhotoListAddAlbumRunnable(this, mAlbum, result.getPickerResultList(), result.isOriginal()).run();
        } else {
            uploadPhotos(mAlbum, result.getPickerResultList(), result.isOriginal());
        }
    }

    /**
     * 相册还没有创建：先创建，再把照片上传到新相册
     */
    void addAlbumAndUpload(final Album album, final ArrayList list, final boolean isOriginal) {
        subscribe(() -> mDao.addAlbum(album), created -> {
            // The created album carries the server id, so later loads, uploads and renames use it.
            mAlbum = created;
            uploadPhotos(created, list, isOriginal);
        }, error -> ToastUtils.display(this, error.getMessage()));
    }

    private void uploadPhotos(final Album album, final ArrayList<String> uris, final boolean isOriginal) {
        // Uploads one at a time on the IO thread, reading each image fully into memory and naming
        // it by the uri's last path segment. An exception stops the remaining uploads and shows
        // its message.
        subscribe(() -> {
            for (String uri : uris) {
                byte[] data;
                try (InputStream in = getContentResolver().openInputStream(Uri.parse(uri))) {
                    data = readAll(in);
                }
                mDao.uploadPhoto(album.getAlbumId(), Uri.parse(uri).getLastPathSegment(), data, isOriginal);
            }
            // The success handler ignores this count and reloads the first page to show the new
            // photos.
            return uris.size();
        }, count -> loadPhotos(0), error -> ToastUtils.display(this, error.getMessage()));
    }

    private void downloadPhoto(PhotoExt photo) {
        PermissionUtil.dealWithStoragePermission(this, new CloudalbumPhotoListDownloadDealEvent(this, photo));
    }

    /**
     * 把照片保存到系统图片目录下的 cloudalbum 目录
     */
    void savePhoto(final PhotoExt photo) {
        subscribe(() -> {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "cloudalbum");
            dir.mkdirs();
            // Keeps only the last name component, so any directory parts of the photo's name are
            // dropped; an existing file of that name is overwritten.
            File file = new File(dir, new File(photo.getName()).getName());
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(mDao.getPhotoContent(photo.getPhotoId()));
            }
            return file;
        }, file -> ToastUtils.display(this, getString(R.string.cloudalbum_download_success, file.getPath())),
                error -> ToastUtils.display(this, error.getMessage()));
    }

    private void showEditAlbumDialog() {
        final CensorTextEditor editor = new CensorTextEditor(this, null);
        editor.setText(mAlbum.getTitle());
        final CloudalbumPhotoListEditAlbumAction owner = new CloudalbumPhotoListEditAlbumAction(this);
        new AlertDialog.Builder(this)
                .setTitle(R.string.cloudalbum_edit_album)
                .setView(editor)
                .setPositiveButton(R.string.imcommon_confirm,
                        (dialog, which) -> new CloudalbumPhotoListEditorRunnable(owner, mAlbum, editor).run())
                .setNegativeButton(R.string.imcommon_cancel, null)
                .show();
    }

    /**
     * 修改相册名称；为空时不修改。相册还没有创建时只改本地名称，首次上传时按它创建
     */
    void editAlbum(final Album album, String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        // The new title goes onto the album object at once; oldTitle allows undoing that if the
        // server rejects the change.
        final String oldTitle = album.getTitle();
        album.setTitle(title);
        // Not created yet: only the toolbar and the local object change, and no request is sent.
        if (TextUtils.isEmpty(album.getAlbumId())) {
            mToolbar.setTitle(title);
            return;
        }
        subscribe(() -> mDao.editAlbum(album), edited -> {
            mAlbum = edited;
            mToolbar.setTitle(edited.getTitle());
        }, error -> {
            // On failure the old title goes back onto the album; the toolbar was only updated on
            // success.
            album.setTitle(oldTitle);
            ToastUtils.display(this, error.getMessage());
        });
    }

    /**
     * Delivers the value or the exception on the main thread; keeping the subscription lets
     * onDestroy cancel delivery, so no callback reaches a destroyed activity.
     */
    private <T> void subscribe(Callable<T> call, Action1<T> onResult, Action1<Throwable> onError) {
        mSubscriptions.add(Observable.fromCallable(call)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, onError));
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies 8 KB at a time until read reports no more bytes.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSubscriptions.clear();
    }

    /**
     * 照片列表：显示文件名，长按下载
     */
    private class PhotoAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false)) {
            };
        }

        /**
         * A long press downloads the photo at the holder's adapter position read at press time, so
         * the choice stays right if items shift after binding.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(mPhotos.get(position).getName());
            holder.itemView.setOnLongClickListener(v -> {
                downloadPhoto(mPhotos.get(holder.getAdapterPosition()));
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return mPhotos.size();
        }
    }
}
