package com.nd.android.coresdk.message.db;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 索引前处理emoji：emoji不进入索引
 */
public final class EmojiUtils {

    private EmojiUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each code point outside the basic plane (emoji are stored as surrogate pairs) becomes a
     * space, so the word splitter never sees half of a pair.
     */
    public static String emojiChange(String source) {
        if (TextUtils.isEmpty(source)) {
            return source;
        }
        StringBuilder builder = new StringBuilder(source.length());
        int i = 0;
        while (i < source.length()) {
            int codePoint = source.codePointAt(i);
            if (Character.isSupplementaryCodePoint(codePoint)) {
                builder.append(' ');
            } else {
                builder.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return builder.toString();
    }
}
