/*
 * Converts a photo-picker result holding photos and videos into platter tiles for a group
 * invitation, and reports to a view either the resulting tiles or the error.
 */
package com.nd.module_im.group.presenter;

import android.app.Activity;

import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.module_im.group.invitation.InvitationConfig;
import com.nd.module_im.group.invitation.InvitationSource;
import com.nd.module_im.group.invitation.platter.PlatterFileThumbTile;
import com.nd.module_im.group.invitation.platter.PlatterTile;

import java.util.List;

/**
 * 发送群邀请时, 照相机回调数据转换为 Tile
 */
public interface IPhotoResultUri2TilePresenter {

    /**
     * 转换照相机回调结果
     * @param uriResult 照相机回调结果
     * @param config 发送设置
     */
    void transform(PhotoIncludeVideoResult uriResult,
                   InvitationConfig config,
                   final Activity context,
                   final InvitationSource invitationSource);

    /**
     * 退出, 释放资源
     */
    void quit();

    /**
     * Receives exactly one outcome per transform.
     */
    interface IView {
        /**
         * Plain tiles and thumbnail file tiles arrive as two separate lists.
         */
        void onTransformSucs(List<PlatterTile> filePlatterTiles, List<PlatterFileThumbTile> imagePlatterFileTiles);

        void onTransformFaild(Throwable throwable);
    }
}
