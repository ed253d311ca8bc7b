package com.nd.android.coresdk.common.tools;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.nd.sdp.im.common.utils.storage.IMStorageUtil;

import java.io.File;

/**
 * Chat SDK 文件工具类
 *
 */
public final class FilePathManager {
    //缓存图片接口

    /**
     * 获取存放图片缓存的父级文件夹
     *
     * @param context context
     * @return 父级文件夹路径
     */
    public static String getImageParentPathInSDCardCache(@NonNull Context context) {
        File cacheFile = null;
        cacheFile = IMStorageUtil.getPicturesCacheDir(context);
        // Returns the directory path only, with no file name.
        return cacheFile.getAbsolutePath();
    }

    //缓存音频接口

    /**
     * 获取存放音频的父级文件夹
     *
     * @param context context
     * @return 父级文件夹路径
     */
    public static String getAudioParentPathInSDCardCache(@NonNull Context context) {
        File cacheFile = null;
        cacheFile = IMStorageUtil.getAudiosCacheDir(context);
        return cacheFile.getAbsolutePath();
    }

    //接收文件接口

    /**
     * 获取文件夹路径
     *
     * @param context context
     * @return 文件夹路径
     */
    public static String getFileParentPathInSDCardCache(@NonNull Context context) {
        File cacheFile = null;
        cacheFile = IMStorageUtil.getDownloadsCacheDir(context);
        // Uses the downloads cache dir, while getDownloadFile resolves names against
        // getDownloadsFileDir.
        return cacheFile.getAbsolutePath();
    }

    //缓存视频接口

    /**
     * 获取存放视频的父级文件夹
     *
     * @param context context
     * @return 父级文件夹路径
     */
    @Deprecated
    public static String getVideoParentPathInSDCardCache(@NonNull Context context) {
        // Deprecated, yet still the target of getVideoParentPathInSysCache.
        File cacheFile = null;
        cacheFile = IMStorageUtil.getVideosCacheDir(context);
        return cacheFile.getAbsolutePath();
    }

    /**
     * 获取接收文件的父级文件夹
     *
     * @param context context
     * @return 父级文件夹路径
     * @deprecated use {@link #getFileParentPathInSDCardCache(Context)}!
     */
    @Deprecated
    public static String getFileParentPathInSysCache(@NonNull Context context) {
        // Deprecated aliases only delegate, so both names always give the same path.
        return getFileParentPathInSDCardCache(context);
    }

    /**
     * 获取图片父级文件夹
     *
     * @deprecated use {@link #getImageParentPathInSDCardCache(Context)}!
     */
    @Deprecated
    public static String getImageFileParentPathInSysCache(@NonNull Context context) {
        return getImageParentPathInSDCardCache(context);
    }

    /**
     * 获取音频文件父级文件夹
     *
     * @deprecated use {@link #getAudioParentPathInSDCardCache(Context)}!
     */
    @Deprecated
    public static String getAudioParentPathInSysCache(@NonNull Context context) {
        return getAudioParentPathInSDCardCache(context);
    }

    /**
     * 获取视频父级文件夹
     *
     * @deprecated use {@link #getVideoParentPathInSDCardCache(Context)}!
     */
    @Deprecated
    public static String getVideoParentPathInSysCache(@NonNull Context context) {
        return getVideoParentPathInSDCardCache(context);
    }

    /**
     * 获取缓存目录下的图片文件
     *
     * @param context        实例化该方法的 Context 对象
     * @param fileName       文件名
     * @param isNeedRealName 是否按真实文件名缓存
     */
    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    public static File getImageCacheFile(@NonNull Context context,
                                         @NonNull String fileName, boolean isNeedRealName) {
        File cacheFile = null;
        // @NonNull is not enforced at runtime; a null context or empty name returns null instead
        // of a file.
        if (null == context || TextUtils.isEmpty(fileName))
            return cacheFile;
        File parentFile = IMStorageUtil.getPicturesCacheDir(context);
        // isNeedRealName is handed to IMStorageUtil, which decides how fileName maps to the final
        // name.
        cacheFile = IMStorageUtil.generateAbsolutePath(parentFile, fileName, isNeedRealName);
        return cacheFile;
    }

    /**
     * 获取视频缓存目录下的文件
     *
     * @param context        context
     * @param fileName       文件名
     * @param isNeedRealName 是否按真实文件名缓存
     * @return 视频文件
     */
    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    public static File getVideoCacheFile(Context context, String fileName, boolean isNeedRealName) {
        File cacheFile = null;
        // Returns null on a null context or an empty fileName; callers must check.
        if (null == context || TextUtils.isEmpty(fileName))
            return cacheFile;
        File parentFile = IMStorageUtil.getVideosCacheDir(context);
        cacheFile = IMStorageUtil.generateAbsolutePath(parentFile, fileName, isNeedRealName);
        return cacheFile;
    }

    /**
     * 获取接收的文件存放文件
     *
     * @param context        context
     * @param fileName       文件名
     * @param isNeedRealName 是否按真实文件名缓存
     * @return 文件
     */
    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    public static File getDownloadFile(Context context, String fileName, boolean isNeedRealName) {
        File cacheFile = null;
        if (null == context || TextUtils.isEmpty(fileName))
            return cacheFile;
        // Reads the downloads file dir, not the downloads cache dir used by
        // getFileParentPathInSDCardCache.
        File parentFile = IMStorageUtil.getDownloadsFileDir(context);
        cacheFile = IMStorageUtil.generateAbsolutePath(parentFile, fileName, isNeedRealName);
        return cacheFile;
    }

    /**
     * 获取语音缓存目录下的文件
     *
     * @param context        context
     * @param fileName       文件名
     * @param isNeedRealName 是否按真实文件名缓存
     * @return 语音文件
     */
    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    public static File getAudioCacheFile(Context context, String fileName, boolean isNeedRealName) {
        File cacheFile = null;
        if (null == context || TextUtils.isEmpty(fileName))
            return cacheFile;
        File parentFile = IMStorageUtil.getAudiosCacheDir(context);
        cacheFile = IMStorageUtil.generateAbsolutePath(parentFile, fileName, isNeedRealName);
        return cacheFile;
    }

    /**
     * 获取图片文件
     *
     * @param context        context
     * @param fileName       文件名
     * @param isNeedRealName 是否按真实文件名缓存
     * @return 图片文件
     */
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    public static File getImageFile(@NonNull Context context,
                                    @NonNull String fileName, boolean isNeedRealName) {
        File contentFile = null;
        if (null == context || TextUtils.isEmpty(fileName))
            return contentFile;
        // Same pictures cache dir and call as getImageCacheFile.
        File parentFile = IMStorageUtil.getPicturesCacheDir(context);
        contentFile = IMStorageUtil.generateAbsolutePath(parentFile, fileName, isNeedRealName);
        return contentFile;
    }

    /**
     * 获取视频文件
     *
     * @param context        context
     * @param fileName       文件名
     * @param isNeedRealName 是否按真实文件名缓存
     * @return 视频文件
     */
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    public static File getVideoFile(@NonNull Context context, @NonNull String fileName, boolean isNeedRealName) {
        File contentFile = null;
        if (null == context || TextUtils.isEmpty(fileName))
            return contentFile;
        // Uses the videos file dir, while getVideoCacheFile uses the videos cache dir for the same
        // name.
        File parentFile = IMStorageUtil.getVideosFileDir(context);
        contentFile = IMStorageUtil.generateAbsolutePath(parentFile, fileName, isNeedRealName);
        return contentFile;
    }
}
