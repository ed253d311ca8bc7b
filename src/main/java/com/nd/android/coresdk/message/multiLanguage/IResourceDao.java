/*
 * Remote source for language resources and templates, each fetched by an id array and failing with
 * ProxyException; the two getters give the request URIs.
 */
package com.nd.android.coresdk.message.multiLanguage;

import com.nd.sdp.android.proxylayer.ProxyException;

/**
 * 从服务器获取语言资源和模板。
 */
public interface IResourceDao {
    String getResourceUri();

    String getTemplateResourceUri();

    LanguageResourceResult getLanguageResource(String[] resIds) throws ProxyException;

    LanguageTemplateResult getLanguageTemplate(String[] templateIds) throws ProxyException;
}
