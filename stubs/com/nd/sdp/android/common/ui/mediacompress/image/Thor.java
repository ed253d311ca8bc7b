// Stand-in for the maker's media-compress library (images): with(context).load(uri)
// .ignoreBy(kb).targetPath(path).get() writes the image to path as a JPEG at a reduced quality;
// an image of at most ignoreBy KB is copied unchanged.
package com.nd.sdp.android.common.ui.mediacompress.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Thor {
    private static final int QUALITY = 60;

    private final Context mContext;
    private Uri mSource;
    private int mIgnoreKb;
    private String mTargetPath;

    private Thor(Context context) {
        mContext = context;
    }

    public static Thor with(Context context) {
        return new Thor(context);
    }

    public Thor load(Uri source) {
        mSource = source;
        return this;
    }

    public Thor ignoreBy(int kb) {
        mIgnoreKb = kb;
        return this;
    }

    public Thor targetPath(String path) {
        mTargetPath = path;
        return this;
    }

    public File get() throws IOException {
        byte[] bytes = read(mContext, mSource);
        File target = new File(mTargetPath);
        if (bytes.length > mIgnoreKb * 1024L) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                throw new IOException("not an image: " + mSource);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            bytes = out.toByteArray();
        }
        try (OutputStream out = new FileOutputStream(target)) {
            out.write(bytes);
        }
        return target;
    }

    private static byte[] read(Context context, Uri source) throws IOException {
        InputStream in = "file".equals(source.getScheme()) || source.getScheme() == null
                ? new java.io.FileInputStream(source.getPath())
                : context.getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("can't open " + source);
        }
        try (InputStream input = in) {
            return input.readAllBytes();
        }
    }
}
