/*
 * Wraps a video attachment as a thumbnail tile on the invitation platter. It can be built from a
 * local Uri, from a local file, or from the dentry ids of content that is already uploaded. Before
 * upload it reuses a compressed copy if one exists, or uploads a recording as it is; otherwise it
 * compresses the video on the IO scheduler, then uploads the preview followed by the file, and
 * after completion renames the compressed copy to its dentry id. Session, source type, scope and
 * viewer calls go to a ThumbTileBusiness. A click opens a local or network gallery video,
 * depending on whether a dentry id is known.
 */
package com.nd.module_im.group.invitation.platter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nd.module_im.IMConst;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.group.invitation.InvitationFileUtils;
import com.nd.module_im.group.invitation.InvitationSource;
import com.nd.sdp.android.common.ui.gallery.page.video.GalleryVideo;
import com.nd.sdp.android.common.ui.gallery.page.video.LocalGalleryVideo;
import com.nd.sdp.android.common.ui.gallery.page.video.NetGalleryVideo;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.android.common.ui.mediacompress.video.Loki;
import com.nd.sdp.android.common.ui.mediacompress.video.format.VideoFormatStrategy;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseIndividualThumbTile;
import com.nd.smartcan.content.CsManager;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func1;

/**
 * Platter 文件 Tile
 *
 * 具体操作使用业务 Business
 *
 * 多媒体画轴
 * {@link ThumbTileBusiness} 业务逻辑实现
 * {@link BaseIndividualThumbTile} 画图功能实现
 *
 */
public class PlatterFileThumbTile extends BaseIndividualThumbTile implements TileBusiness {

    /**
     * Receives every TileBusiness call this tile makes. Each constructor assigns a
     * ThumbTileBusiness, which is why setupThumb and getScope can cast it.
     */
    private TileBusiness mBusiness;
    /**
     * Used only in onClick, to build the network URLs of an uploaded video and its thumbnail.
     */
    private String mServiceName;

    /**
     * Local Uri source: the upload session comes from the invitation source, which also becomes
     * the session provider. The thumbnail is set up in the thumb file's own folder and name.
     */
    public PlatterFileThumbTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull Uri localUri, @NonNull File thumbFile, @NonNull InvitationSource source, String serviceName) {
        super(context, platter, localUri, thumbFile);
        mThumbFile.setUploadSessionObservable(source.getSessionObservable());
        mBusiness = new ThumbTileBusiness(context);
        mBusiness.setSessionProvider(source);
        ((ThumbTileBusiness)mBusiness).setupThumb(mThumbFile,
                thumbFile.getParentFile().getPath(), thumbFile.getName());
        this.mServiceName = serviceName;
    }

    /**
     * Same as the Uri constructor, but the base class receives a source file instead of a Uri.
     */
    public PlatterFileThumbTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull File sourceFile, @NonNull File thumbFile, @NonNull InvitationSource source, String serviceName) {
        super(context, platter, sourceFile, thumbFile);
        mThumbFile.setUploadSessionObservable(source.getSessionObservable());
        mBusiness = new ThumbTileBusiness(context);
        mBusiness.setSessionProvider(source);
        ((ThumbTileBusiness)mBusiness).setupThumb(mThumbFile,
                thumbFile.getParentFile().getPath(), thumbFile.getName());
        this.mServiceName = serviceName;
    }

    /**
     * Already-uploaded source: no session provider is set, so getUploadSessionObservable emits a
     * single null. The thumbnail goes in the invitation thumb folder, named
     * "<thumbDentryId>_<SIZE_160 size>". For example, thumb id "t1" gives "t1_" followed by that
     * size.
     */
    public PlatterFileThumbTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull String sourceDentryId, @NonNull String thumbDentryId, String serviceName) {
        super(context, platter, sourceDentryId, thumbDentryId, serviceName, CsManager.CS_FILE_SIZE.SIZE_160.getSize());
        this.mFileName = sourceDentryId;
        mBusiness = new ThumbTileBusiness(context);
        ((ThumbTileBusiness)mBusiness).setupThumb(mThumbFile,
                InvitationFileUtils.getThumbFolderPath(context), thumbDentryId + "_" + CsManager.CS_FILE_SIZE.SIZE_160.getSize());
        this.mServiceName = serviceName;
    }


    @Override
    public Observable<CSSession> getUploadSessionObservable(){
        // With no provider, the stream emits one null session instead of failing.
        return getSessionProvider() == null ? Observable.just(null) :getSessionProvider().getSessionObservable();
    }

    @Override
    public String getStoreFolder(){
        if (!TextUtils.isEmpty(mFolderName)) {
            return mFolderName;
        }
        try {
            mFolderName = InvitationFileUtils.getFolderPath(getContext());
        } catch (Exception e) {
            e.printStackTrace();
            mFolderName = "";
        }
        return mFolderName;
    }

    /**
     * Cached output path for the compressed video. getResampleFilePath fills it, and a successful
     * compression replaces it with the path of the file it returned.
     */
    private String mResampleFilePath = "";
    private String getResampleFilePath(){
        if (!TextUtils.isEmpty(mResampleFilePath)) {
            return mResampleFilePath;
        }
        // Path is the invitation folder, a separator, then getStoreName(). Unlike getStoreFolder,
        // an exception from getFolderPath is not caught here.
        mResampleFilePath = InvitationFileUtils.getFolderPath(getContext()) + File.separator + getStoreName();
        return mResampleFilePath;
    }

    @Override
    public boolean isNeedUpload(){
        // Upload is needed only while no dentry id is known.
        return TextUtils.isEmpty(getDentryID());
    }

    /**
     * 录屏后已是压缩文件
     */
    @Override
    public Observable<UploadProgress> getUploadObservable(@NonNull final Context context) {
        // A compressed copy already at the resample path is reused. The tile is pointed at it and
        // compression is skipped; no rename step is chained on this branch.
        if(!TextUtils.isEmpty(getResampleFilePath())) {
            File file = new File(getResampleFilePath());
            if(file.exists()){
                mFolderName = file.getParentFile().getAbsolutePath();
                mFileName = file.getName();
                return Observable.concat(getPreviewUploadObservable(), getFileUploadObservable());
            }
        }
        // Recorded sources are uploaded without compression.
        if (getSourceType() == TileSourceType.FromRecord) {
            return Observable.concat(getPreviewUploadObservable(), getFileUploadObservable());
        }

        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // Input choice: the local Uri first; failing that, mFilePath if that file
                    // exists. Any other case throws, and the error reaches the subscriber through
                    // onError.
                    Uri uri = getLocalUri();
                    if(uri == null){
                        if(TextUtils.isEmpty(mFilePath)){
                            throw new Exception("path and uri is all empty");
                        }
                        File file = new File(mFilePath);
                        if(file.exists()){
                            uri = Uri.fromFile(file);
                        }else{
                            throw new Exception("path is not exist and uri is empty");
                        }
                    }
                    // Compression runs synchronously inside the subscription, so it happens on the
                    // IO scheduler set below.
                    File fi = Loki.with(context).inUri(uri).outPath(getResampleFilePath())
                            .mediaFormatStrategy(new VideoFormatStrategy()).get();
                    mResampleFilePath = fi.getPath();
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .flatMap(new Func1<Boolean, Observable<UploadProgress>>() {
                    @Override
                    public Observable<UploadProgress> call(Boolean isSuccess) {
                        // Points mFolderName and mFileName at the compressed output before the
                        // preview and file uploads are built.
                        PlatterFileThumbTile.this.applyResampleResult(isSuccess);
                        return Observable.concat(getPreviewUploadObservable(), getFileUploadObservable());
                    }
                }).doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        // Runs only after both uploads have completed, when the dentry id is
                        // expected to be set.
                        PlatterFileThumbTile.this.moveToDentryName();
                    }
                });
    }

    /**
     * 获取业务逻辑 scope
     */
    @Override
    public int getScope() {
        // The cast holds because each constructor stores a ThumbTileBusiness.
        return ((ThumbTileBusiness)mBusiness).getScope();
    }

    private Observable<UploadProgress> getFileUploadObservable(){
        // Calls the base implementation directly; calling this class's override would start the
        // compression path again.
        return super.getUploadObservable(getContext());
    }

    private void applyResampleResult(boolean isSuccess) {
        // Nothing changes on failure or when no output file exists, and the tile keeps its
        // original folder and name.
        if (isSuccess) {
            File dest = new File(getResampleFilePath());
            if (dest.exists()) {
                Log.e("platter", "Compress File:" + getResampleFilePath() + " Size:" + dest.length());
                mFolderName = dest.getParentFile().getAbsolutePath();
                mFileName = dest.getName();
            }
        }
    }

    /**
     * Renames "<folder>/<storeName>" to "<folder>/<dentryId>" only when a dentry id exists, the
     * compressed file exists, and no file already has the target name. The tile's folder and name
     * are updated only if renameTo succeeds.
     */
    private void moveToDentryName(){
        if(!TextUtils.isEmpty(getDentryID())) {
            File file = new File(getResampleFilePath());
            if (file.exists()) {
                File dst = new File(InvitationFileUtils.getFolderPath(getContext()) + File.separator + getDentryID());
                if (!dst.exists()) {
                    if (file.renameTo(dst)) {
                        mFolderName = InvitationFileUtils.getFolderPath(getContext());
                        mFileName = mDentryID;
                    }
                }
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Tiles match by path. Only when both paths are empty are they compared by dentry id.
        if (!(obj instanceof PlatterFileThumbTile)) {
            return false;
        }
        if (TextUtils.isEmpty(getPath()) && TextUtils.isEmpty( ((PlatterFileThumbTile)obj).getPath())) {
            return this.getDentryID().equals(((PlatterFileThumbTile) obj).getDentryID());
        } else {
            return this.getPath().equals(((PlatterFileThumbTile) obj).getPath());
        }
    }

    @Override
    public void onClick(View v) {
        String thumbUrl = null;
        String localUrl = null;
        String fullUrl = null;

        GalleryVideo galleryVideo;

        // No dentry id means a local preview. The thumbnail is the local thumb file, and the video
        // is the local Uri or else a file Uri built from getPath(). If neither exists, nothing
        // opens.
        if (TextUtils.isEmpty(getDentryID())){
            thumbUrl = getThumbFile().getPath();
            Uri localUri = getLocalUri();
            localUrl = localUri == null ? null : localUri.toString();
            if (TextUtils.isEmpty(localUrl)) {
                String path = getPath();
                if (!TextUtils.isEmpty(path)) {
                    localUrl = Uri.fromFile(new File(path)).toString();
                }
            }
            if(TextUtils.isEmpty(localUrl)){
                return;
            }
            galleryVideo = LocalGalleryVideo.newLocalVideo(
                    (thumbUrl == null) ? null : Uri.parse(thumbUrl),
                    Uri.parse(localUrl)
            );
        }else {
            // Uploaded video: full URL built with size 0 and thumbnail URL with
            // IMConst.DEFAULT_THUMB_SIZE, both from mServiceName. A null full URL aborts; a null
            // thumbnail URL is passed as a null Uri.
            fullUrl = IMStringUtils.getFullImageUrl(mServiceName ,getDentryID(), 0);
            thumbUrl = IMStringUtils.getFullImageUrl(mServiceName, getThumbFile().getDentryID(), IMConst.DEFAULT_THUMB_SIZE);
            if (fullUrl == null){
                return;
            }
            galleryVideo = NetGalleryVideo.newVideo(
                    (thumbUrl == null) ? null : Uri.parse(thumbUrl),
                    Uri.parse(fullUrl)
            );
        }


        openImageViewer(galleryVideo);

    }

    @Override
    protected void procClickOnExistFile(String filePath) {

    }

    @Override
    public InvitationSource getSessionProvider() {
        // Session, source type and viewer calls below forward to mBusiness unchanged.
        return mBusiness.getSessionProvider();
    }

    @Override
    public void setSessionProvider(InvitationSource provider) {
        mBusiness.setSessionProvider(provider);
    }

    @Override
    public TileSourceType getSourceType() {
        return mBusiness.getSourceType();
    }

    @Override
    public void setSourceType(TileSourceType sourceType) {
        mBusiness.setSourceType(sourceType);
    }

    @Override
    public void openImageViewer(GalleryData galleryData) {
        mBusiness.openImageViewer(galleryData);
    }
}
