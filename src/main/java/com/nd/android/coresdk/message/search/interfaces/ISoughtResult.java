/*
 * One search page's matched messages plus the offset for the next page.
 */
package com.nd.android.coresdk.message.search.interfaces;

import java.util.List;

/**
 * 一次搜索的结果及下一页的偏移
 */
public interface ISoughtResult {
    List<ISoughtMessage> getSearchedMessageList();

    long getOffset();
}
