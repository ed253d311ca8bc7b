/*
 * Takes text plus a key-to-string resource map and returns the substituted CharSequence.
 */
package com.nd.android.coresdk.message.multiLanguage;

import java.util.Map;

/**
 * 用语言资源替换文本中的占位符。
 */
public interface IReplace {
    CharSequence replace(CharSequence content, Map<String, String> lanRes);
}
