/*
 * Local store for language resources and templates: resources are read in bulk by an id array,
 * templates by a single id, and reset takes a language.
 */
package com.nd.android.coresdk.message.multiLanguage;

import java.util.List;
import java.util.Map;

/**
 * 多语言资源与模板的本地缓存
 */
public interface IResourceCacheDao {
    Map<String, String> getLanguageResources(String[] resIds);

    int saveLanguageResources(List<LanguageResourceInfo> infoList);

    String getLanguageTemplate(String templateId);

    boolean saveLanguageTemplate(List<LanguageTemplate> templates);

    String getCurrentLanguage();

    void reset(String language);
}
