package com.nd.android.coresdk.message.db;

/**
 * 分词
 */
public interface ISplitWord {
    String split(String source);
}
