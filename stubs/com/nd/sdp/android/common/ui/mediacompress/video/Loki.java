// Stand-in for the maker's media-compress library (video): with(context).inUri(uri).outPath(path)
// .mediaFormatStrategy(strategy).get() writes the video to path. This stand-in has no video
// encoder: it copies the stream unchanged.
package com.nd.sdp.android.common.ui.mediacompress.video;

import android.content.Context;
import android.net.Uri;

import com.nd.sdp.android.common.ui.mediacompress.video.format.VideoFormatStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class Loki {
    private final Context mContext;
    private Uri mSource;
    private String mOutPath;

    private Loki(Context context) {
        mContext = context;
    }

    public static Loki with(Context context) {
        return new Loki(context);
    }

    public Loki inUri(Uri source) {
        mSource = source;
        return this;
    }

    public Loki outPath(String path) {
        mOutPath = path;
        return this;
    }

    public Loki mediaFormatStrategy(VideoFormatStrategy strategy) {
        return this;
    }

    public File get() throws IOException {
        InputStream in = "file".equals(mSource.getScheme()) || mSource.getScheme() == null
                ? new FileInputStream(mSource.getPath())
                : mContext.getContentResolver().openInputStream(mSource);
        if (in == null) {
            throw new IOException("can't open " + mSource);
        }
        File target = new File(mOutPath);
        try (InputStream input = in) {
            Files.copy(input, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return target;
    }
}
