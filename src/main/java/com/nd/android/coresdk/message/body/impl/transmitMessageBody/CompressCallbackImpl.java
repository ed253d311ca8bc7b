/*
 * Implements the thumbnail and video compression callbacks by passing the source Uri and target
 * path to the Thor image builder and the Loki video builder. Each method returns the produced
 * file. If anything is thrown, it logs a warning and returns null instead, so callers must handle
 * null.
 */
package com.nd.android.coresdk.message.body.impl.transmitMessageBody;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.nd.android.coresdk.message.body.interfaces.ICreateThumbCallback;
import com.nd.sdp.android.common.ui.mediacompress.image.Thor;
import com.nd.sdp.android.common.ui.mediacompress.video.Loki;
import com.nd.sdp.android.common.ui.mediacompress.video.format.VideoFormatStrategy;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * 压缩回调实现处
 */
public class CompressCallbackImpl implements ICreateThumbCallback {

    public CompressCallbackImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public File createThumbFile(@NonNull Context pContext, @NonNull Uri pSource, @NonNull String pTargetPath) {
        try {
            // Catches any Throwable, errors included, so a failed compression never propagates to
            // the caller.
            File file = Thor.with(pContext)
                    .load(pSource)
                    .ignoreBy(100)
                    .targetPath(pTargetPath)
                    .get();
            return file;
        } catch (Throwable e) {
            e.printStackTrace();
            LogProxy.w("CompressCallbackImpl", "createThumbFile exception:" + e.getClass().getSimpleName() + " cause=" + e.getCause() + " msg=" + e.getMessage());
        }

        return null;
    }

    @Override
    public File compressVideoFile(@NonNull Context pContext, @NonNull Uri pSource, @NonNull String pTargetPath) {
        try {
            // A new VideoFormatStrategy is made on each call to choose the output format.
            File file = Loki.with(pContext)
                    .inUri(pSource)
                    .outPath(pTargetPath)
                    .mediaFormatStrategy(new VideoFormatStrategy())
                    .get();
            return file;
        } catch (Throwable e) {
            e.printStackTrace();
            LogProxy.w("CompressCallbackImpl", "compressVideoFile exception:" + e.getClass().getSimpleName() + " cause=" + e.getCause() + " msg=" + e.getMessage());
        }

        return null;
    }
}
