/*
 * Static wrappers around Universal Image Loader for showing pictures and avatars. Display options
 * come from ContentServiceAvatarManager, and avatars are delegated to it by user id. Each picture
 * call catches any exception from building options or displaying, so a failure is printed or
 * logged and never reaches the caller.
 */
package com.nd.sdp.im.editwidget.utils;

import android.util.Log;
import android.widget.ImageView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.app.factory.yhxy.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 封装UIL图片加载工具类
 *
 */
public final class ImageLoaderUtils {

	public ImageLoaderUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * DisplayImageOption封装
	 */
	public static DisplayImageOptions getDefaultImageOptions(int defaultImg,
			boolean isImageSimpleFile) {
		// Options are built by ContentServiceAvatarManager with false as the first argument and
		// the given drawable as the placeholder.
		return ContentServiceAvatarManager.getDisplayOptions(false,
				defaultImg);
	}

	public static void displayCircleAvatar(long uid, ImageView imageView) {

		// Circular avatar display for the uid is left entirely to ContentServiceAvatarManager.
		ContentServiceAvatarManager.displayAvatar(uid, imageView);
	}


	/**
	 * 图片加载
	 *
	 * @param uri       Uri
	 * @param imageView ImageView
	 * @param pDefaultAvatarRes  默认的头像ID
	 * @param listener  ImageLoadingListener
	 */
	public static void displayPictureFile(String uri, ImageView imageView,
			int pDefaultAvatarRes,
			ImageLoadingListener listener) {
		// Any exception is printed and also logged under the "TmImageLoaderUtils" tag.
		// displayImage has its own catch, so this outer catch mainly covers option building.
		try {
			DisplayImageOptions options = getDefaultImageOptions(
					pDefaultAvatarRes,
					true);
			displayImage(uri, imageView, options, listener);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
			Log.e("TmImageLoaderUtils", e.toString());
		}

	}

	/**
	 * 图片加载
	 *
	 * @param uri       Uri
	 * @param imageView ImageView
	 * @param listener  ImageLoadingListener
	 */
	public static void displayPictureFile(String uri, ImageView imageView,
			ImageLoadingListener listener) {

		try {
			// This overload uses the module's default thumbnail drawable as the placeholder. It
			// calls ImageLoader directly instead of displayImage, so a failure here is only
			// printed and not logged.
			DisplayImageOptions options = ImageLoaderUtils
					.getDefaultImageOptions(
							R.drawable.editwidget_thumb_image_default,
							true);
			ImageLoader.getInstance().displayImage(uri, imageView,
					options, listener);

		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}

	}

	/**
	 * 图片显示
	 * @param uri Uri
	 * @param imageView ImageView
	 * @param options DisplayImageOptions
	 * @param listener ImageLoadingListener
	 */
	public static void displayImage(String uri, ImageView imageView,
			DisplayImageOptions options, ImageLoadingListener listener) {
		// An exception from ImageLoader is logged and swallowed, so callers learn of load results
		// only through the listener.
		try {
			ImageLoader.getInstance().displayImage(uri, imageView,
					options, listener);
		} catch (Exception e) {
			Log.e("TmImageLoaderUtils", "displayeImage error : " + e.toString());
		}

	}
}
