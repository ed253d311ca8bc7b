package com.nd.android.coresdk.message.db;

/**
 * 分词：将文本拆成以空格分隔的词，供全文检索使用。
 */
public interface ISplitWord {
    String split(String source);
}
