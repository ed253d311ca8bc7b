/*
 * Carries out file-list actions for an IView. Each public method wraps a blocking NetdiskApi call
 * in request(). request() can show a pending dialog, runs the call on the io scheduler and hands
 * the result or error to a Done callback on the main thread. Every subscription goes into one
 * CompositeSubscription, so release() can stop delivery when the view goes away. Upload names are
 * tracked in a static list shared by all presenters, which the uploading screen reads.
 */
package com.nd.android.sdp.netdisk.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.StringRes;
import android.support.v4.content.FileProvider;

import com.nd.android.sdp.netdisk.sdk.http.NetdiskApi;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.adapter.IFileAdapter;
import com.nd.app.factory.yhxy.R;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 文件列表的操作:每个请求在 io 线程发往网盘服务,结果回到主线程交给界面。
 */
public class FileListPresenter {

    public interface IView {
        void dismissPendingDialog();

        void showPendingDialogById(@StringRes int id);

        void onDentryDeleted(NetDiskDentry dentry);

        void onDentryMoved(NetDiskDentry dentry, long newParent);

        void onDentryAdded(NetDiskDentry dentry, boolean toTop);

        void onError(Throwable e);

        void onBatchDeleted(ArrayList<NetDiskDentry> dentries);

        void onDentriesRemoved(List<NetDiskDentry> dentryList);

        void showUploadingSnackbar();

        void showToast(String content);

        void showToastById(@StringRes int resId);

        void onSetLoadingStatus(int loadingStatus);

        void onCopyLinkSuccess(String link);

        void onCopyLinkFailed();

        void onDentryUpdated(NetDiskDentry dentry);
    }

    /** 正在上传的文件名,上传列表界面显示。 */
    private static final List<String> UPLOADING = java.util.Collections.synchronizedList(new ArrayList<String>());

    public static List<String> getUploading() {
        // Returns a copy so callers can iterate over it without holding the list's lock.
        return new ArrayList<>(UPLOADING);
    }

    private final IView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Inject
    public FileListPresenter(IView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** 在 io 线程执行请求;pendingRes 非 0 时请求期间显示等待框。 */
    private <T> void request(@StringRes final int pendingRes, Callable<T> call, final Done<T> done) {
        // With pendingRes 0, as in downloadFile and uploadFiles, no dialog is shown or dismissed.
        // Otherwise the dialog is dismissed before the callback on both success and error.
        // fromCallable emits a single value, so onNext runs at most once and onCompleted has
        // nothing left to do.
        if (pendingRes != 0) {
            view.showPendingDialogById(pendingRes);
        }
        subscriptions.add(Observable.fromCallable(call).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (pendingRes != 0) {
                            view.dismissPendingDialog();
                        }
                        done.onError(e);
                    }

                    @Override
                    public void onNext(T t) {
                        if (pendingRes != 0) {
                            view.dismissPendingDialog();
                        }
                        done.call(t);
                    }
                }));
    }

    /**
     * Inner rather than static so that the default onError can reach view; getShareLink overrides
     * it.
     */
    private abstract class Done<T> {
        abstract void call(T t);

        void onError(Throwable e) {
            view.onError(e);
        }
    }

    /**
     * Holds the whole file in memory, creates dir if needed and writes under the entry's name,
     * replacing any earlier file with that name there.
     */
    private File downloadTo(File dir, NetDiskDentry dentry) throws Exception {
        byte[] content = NetdiskApi.download(dentry.getId());
        dir.mkdirs();
        File file = new File(dir, dentry.getName());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }

    public void openFile(IFileAdapter.DentryViewHolder holder) {
        final NetDiskDentry dentry = holder.getDentry();
        final Context context = holder.itemView.getContext();
        request(R.string.netdisk_loading, () -> downloadTo(new File(context.getCacheDir(), "netdisk"), dentry),
                new Done<File>() {
                    @Override
                    void call(File file) {
                        // The authority packageName + .fileprovider has to match a provider
                        // declared for the app, and the read grant lets the chosen viewer open the
                        // cached file. NEW_TASK is added because the context comes from the row
                        // view, which need not be an Activity.
                        Intent intent = new Intent(Intent.ACTION_VIEW)
                                .setData(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(Intent.createChooser(intent, dentry.getName())
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
    }

    public void downloadFile(IFileAdapter.DentryViewHolder holder) {
        final NetDiskDentry dentry = holder.getDentry();
        final Context context = holder.itemView.getContext();
        request(0, () -> downloadTo(context.getExternalFilesDir("netdisk"), dentry), new Done<File>() {
            @Override
            void call(File file) {
                // No dialog is shown for this request, so the toast with the saved path is the
                // only sign that it finished.
                view.showToast(context.getString(R.string.netdisk_download_success, file.getPath()));
            }
        });
    }

    /** 转发:取得分享链接后交给 IM 的发送界面。 */
    public void forwardFile(final Activity activity, final NetDiskDentry dentry) {
        request(R.string.netdisk_loading, () -> NetdiskApi.shareLink(dentry.getId(), 0, 0), new Done<String>() {
            @Override
            void call(String link) {
                Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, dentry.getName() + " " + link);
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.netdisk_forward)));
            }
        });
    }

    public void renameDentry(final NetDiskDentry dentry, final String newName, String currentName) {
        // An unchanged name sends no request and shows no dialog.
        if (newName.equals(currentName)) {
            return;
        }
        request(R.string.netdisk_renaming, () -> NetdiskApi.update(dentry.getId(), "name", newName),
                new Done<NetDiskDentry>() {
                    @Override
                    void call(NetDiskDentry updated) {
                        // Takes the name the server returned, not newName, and updates the passed
                        // entry in place before notifying the view.
                        dentry.setName(updated.getName());
                        view.onDentryUpdated(dentry);
                    }
                });
    }

    public void createFolder(NetDiskDentry current, final String name) {
        // A null current folder means the root, parent id 0.
        final long parentId = current == null ? 0 : current.getId();
        request(R.string.netdisk_creating_folder, () -> NetdiskApi.create(parentId, name, 1),
                new Done<NetDiskDentry>() {
                    @Override
                    void call(NetDiskDentry dentry) {
                        // toTop is true, so the view is told to put the new entry first.
                        view.onDentryAdded(dentry, true);
                    }
                });
    }

    /** 路径可以是文件路径或 content/file URI。 */
    public void uploadFiles(NetDiskDentry dir, final List<String> paths, boolean original) {
        final long parentId = dir == null ? 0 : dir.getId();
        final Context context = com.nd.smartcan.appfactory.AppFactory.instance().getIApfApplication()
                .getApplicationContext();
        // The snackbar is shown once per call, before any upload starts. Each path then becomes
        // its own request, so uploads run concurrently and can finish in any order.
        view.showUploadingSnackbar();
        for (final String path : paths) {
            final Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
            UPLOADING.add(uri.getLastPathSegment());
            request(0, () -> {
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    return NetdiskApi.upload(parentId, uri.getLastPathSegment(), readAll(in));
                } finally {
                    // Removed in finally so that a failed upload also leaves the uploading list.
                    UPLOADING.remove(uri.getLastPathSegment());
                }
            }, new Done<NetDiskDentry>() {
                @Override
                void call(NetDiskDentry dentry) {
                    view.onDentryAdded(dentry, true);
                }
            });
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads 8 KB chunks until read reports end of stream, then returns everything as one
        // array.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public void moveDentry(final NetDiskDentry dentry, final long newParent) {
        request(R.string.netdisk_moving, () -> NetdiskApi.update(dentry.getId(), "parent_id", newParent),
                new Done<NetDiskDentry>() {
                    @Override
                    void call(NetDiskDentry moved) {
                        // The server's reply is ignored; the view gets the original entry and the
                        // requested parent.
                        view.onDentryMoved(dentry, newParent);
                    }
                });
    }

    public void moveDentries(final ArrayList<NetDiskDentry> dentries, final long newParent) {
        request(R.string.netdisk_moving, () -> {
            // Moves run one after another. If one throws, the rest are not tried, entries already
            // moved stay moved, and the error goes to view.onError instead of onDentriesRemoved.
            for (NetDiskDentry dentry : dentries) {
                NetdiskApi.update(dentry.getId(), "parent_id", newParent);
            }
            return dentries;
        }, new Done<ArrayList<NetDiskDentry>>() {
            @Override
            void call(ArrayList<NetDiskDentry> moved) {
                view.onDentriesRemoved(moved);
            }
        });
    }

    public void deleteDentry(final NetDiskDentry dentry) {
        request(R.string.netdisk_deleting, () -> {
            NetdiskApi.delete(dentry.getId());
            return dentry;
        }, new Done<NetDiskDentry>() {
            @Override
            void call(NetDiskDentry deleted) {
                view.onDentryDeleted(deleted);
            }
        });
    }

    public void deleteDentries(final List<NetDiskDentry> dentries) {
        request(R.string.netdisk_deleting, () -> {
            // Deletes run one at a time; the first failure stops the loop and only the error is
            // reported.
            for (NetDiskDentry dentry : dentries) {
                NetdiskApi.delete(dentry.getId());
            }
            // A copy is returned so that later changes to the caller's list do not alter what
            // onBatchDeleted receives.
            return new ArrayList<>(dentries);
        }, new Done<ArrayList<NetDiskDentry>>() {
            @Override
            void call(ArrayList<NetDiskDentry> deleted) {
                view.onBatchDeleted(deleted);
            }
        });
    }

    public void getShareLink(final long id, final int days, final long pwd) {
        request(R.string.netdisk_loading, () -> NetdiskApi.shareLink(id, days, pwd), new Done<String>() {
            @Override
            void call(String link) {
                view.onCopyLinkSuccess(link);
            }

            @Override
            void onError(Throwable e) {
                // A failure here goes to onCopyLinkFailed instead of the generic view.onError.
                view.onCopyLinkFailed();
            }
        });
    }

    public void release() {
        // After this, no result or error from a pending request reaches the view, and the
        // unsubscribed CompositeSubscription also unsubscribes any request added later.
        subscriptions.unsubscribe();
    }
}
