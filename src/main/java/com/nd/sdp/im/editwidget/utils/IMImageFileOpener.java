/*
 * Static helpers that open a full-screen viewer for one image or one video. The image paths build
 * a GalleryData from a preview Uri and a full-size Uri, then hand it to openImageViewer(Context,
 * GalleryData). That method resolves the context to an Activity and starts the Gallery with
 * tap-to-exit. The video path and the Info-based path instead wrap a single Info in a list and
 * start PhotoViewPagerManager. No state is kept between calls.
 */
package com.nd.sdp.im.editwidget.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.android.file.IMFileUtils;
import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.Gallery;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IMImageFileOpener {

    public IMImageFileOpener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 打开CS文件服务端的图片
     * @param pImageUrl 图片服务端地址
     * @param pPreviewUrl 预览图服务端地址
     * @param pThumbView 缩略图占位视图
     * @param pContext 上下文
     */
    public static void openCsImageFile(String pImageUrl, String pPreviewUrl, ImageView pThumbView,
                                       Context pContext){
        // A null preview URL becomes a null preview Uri instead of being parsed, while the full
        // image URL is always parsed as given.
        GalleryData info = GalleryImage.newImage(
                pPreviewUrl == null ? null : Uri.parse(pPreviewUrl),
                Uri.parse(pImageUrl));
        openImageViewer(pContext, info);
    }

    /**
     * 打开SDCard中的图片
     * @param pFullPath 本地图片文件全路径
     * @param pThumbView 缩略图占位视图
     * @param pContext 上下文
     */
    public static void openLocalImageFile(String pFullPath, ImageView pThumbView,
                                       Context pContext) {
        // An empty or null path returns at once without opening anything.
        if(TextUtils.isEmpty(pFullPath)) {
            return;
        }

        if(pFullPath.startsWith("file://")) {
            pFullPath = pFullPath.replace("file://", "");
        }

        File f = new File(pFullPath);
        // A path that does not exist is silently ignored; otherwise the same file Uri serves as
        // both preview and full image.
        if(f.exists()) {
            Uri fileUri = Uri.fromFile(f);
            GalleryData info = GalleryImage.newImage(
                    fileUri,
                    fileUri);
            openImageViewer(pContext, info);
        }
    }
    /**
     * 打开SDCard中的图片
     * @param pFullPath 本地图片文件全路径
     * @param pContext 上下文
     */
    public static void openLocalImageFile(Uri pFullPath,
                                          Context pContext) {
        // The call returns without opening when IMFileUtils reports the Uri string as absent; the
        // Uri is then used as both preview and full image.
        if(!IMFileUtils.uriExists(pContext, pFullPath.toString())) {
            return;
        }

        GalleryData info = GalleryImage.newImage(
                pFullPath,
                pFullPath);
        openImageViewer(pContext, info);
    }

    /**
     * 播放本地视频文件</br>
     * 缩略图和视频文件必须同时存在
     * @param pTargetPaht 文件路径
     * @param pThumbPath 视频文件缩略图路径
     * @param pContext 上下文
     */
    public static void playLocalVideo(String pTargetPaht, String pThumbPath,
                                      Context pContext) {
        // The one thumbnail path fills both the small and the big thumbnail, and the viewer gets a
        // one-item list.
        Info info = VideoInfo.newBuilder()
                .videoUrl(pTargetPaht)
                .thumb(pThumbPath)
                .bigthumb(pThumbPath)
                .build();

        ArrayList<Info> picInfos = new ArrayList<>();
        picInfos.add(info);

        PhotoViewOptions photoViewOptions = new PhotoViewOptions.Builder().build();
        PhotoViewPagerManager.startView(pContext, picInfos, photoViewOptions);
    }

    /**
     * 打开图片view
     * @param info 包含图片信息的pojo
     * @param callback 回调
     * @param pContext 上下文
     */
    public static void openImageViewer(Info info, Callback callback,
                                       Context pContext) {
        ArrayList<Info> picInfos = new ArrayList<>();
        picInfos.add(info);

        // The caller's callback is placed in the options so viewer events reach the caller; no
        // other options are set.
        PhotoViewOptions photoViewOptions = new PhotoViewOptions.Builder().callback(callback).build();
        PhotoViewPagerManager.startView(pContext, picInfos, photoViewOptions);
    }

    /**
     * This is the shared entry for every image path above.
     */
    public static void openImageViewer(@NonNull Context pContext,
                                       @NonNull GalleryData info) {
        // The context may be a wrapper, so it is unwrapped to an Activity; a null or finishing
        // activity makes the call a no-op instead of starting the Gallery on it.
        Activity activity = StyleUtils.contextWrapperToActivity(pContext);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        List<GalleryData> datas = new ArrayList<>();
        datas.add(info);
        // The Gallery shows a one-item list, and tapExit closes it on a tap.
        Gallery.with(activity)
                .data(datas)
                .tapExit()
                .start();
    }
}
