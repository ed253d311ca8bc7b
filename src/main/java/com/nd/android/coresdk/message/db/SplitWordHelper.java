package com.nd.android.coresdk.message.db;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 索引使用的分词器
 */
public final class SplitWordHelper {
    private static final ISplitWord sSplitWord = new SplitChineseWord();

    private SplitWordHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ISplitWord getSplitWord() {
        return sSplitWord;
    }
}
