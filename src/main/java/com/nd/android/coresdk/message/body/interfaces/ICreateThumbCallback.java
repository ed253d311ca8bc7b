package com.nd.android.coresdk.message.body.interfaces;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * 生成压缩图及压缩视频的回调
 */
public interface ICreateThumbCallback {
    File createThumbFile(Context context, Uri source, String targetPath);

    File compressVideoFile(Context context, Uri source, String targetPath);
}
