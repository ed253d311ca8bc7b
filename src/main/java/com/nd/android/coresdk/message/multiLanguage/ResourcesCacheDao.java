/*
 * Keeps in-memory maps of resource text and template text for the current language in front of the
 * database. Lookups try the map first, then fall back to MultiLanguageDbOperator, and copy any
 * hits back into the map. Saves write to both the map and the database. Templates are preloaded at
 * construction and after a reset, while resources load on demand per id; reset clears both maps.
 */
package com.nd.android.coresdk.message.multiLanguage;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存Dao
 */
public class ResourcesCacheDao implements IResourceCacheDao {

    /**
     * Maps resource id to text for the current language; concurrent maps let several threads read
     * and fill the cache.
     */
    protected Map<String, String> mCachedRes = new ConcurrentHashMap<>();

    /**
     * Maps template id to text, filled up front by init.
     */
    protected ConcurrentHashMap<String, String> mCachedTemplate = new ConcurrentHashMap<String, String>();

    private String mCurrentLanguage;

    public ResourcesCacheDao(String language) {
        this.mCurrentLanguage = language;
        init(language);
    }

    /**
     * Adds every stored template for the language; called from the constructor and from reset
     * after the maps are cleared.
     */
    protected void init(String language) {
        //初始化数据库模版
        List<LanguageTemplate> templateList = MultiLanguageDbOperator.getAllLanguageTemplate(language);
        for (LanguageTemplate template : templateList) {
            mCachedTemplate.put(template.getTemplateId(), template.getTemplate());
        }
    }

    @Override
    public Map<String, String> getLanguageResources(final String[] resIds) {
        // 返回值，保存id和value的映射关系
        Map<String, String> resultMap = new HashMap<String, String>();

        if (resIds == null || resIds.length == 0) {
            return resultMap;
        }

        // 首先查找缓存
        String[] notMatched = getFromCache(resIds, resultMap);

        // Ids missing from the cache are already in resultMap with null values, so the database
        // step only overwrites the ones it finds; ids absent from both stay mapped to null.
        getFromDb(resultMap, notMatched);

        return resultMap;
    }

    /**
     * 从缓存查找
     */
    protected String[] getFromCache(String[] resIds, Map<String, String> resultMap) {
        // Each non-empty id goes into resultMap with its cached text or null, and each miss also
        // goes into the returned array; empty ids are skipped and appear in neither.
        String[] notMatchIds = new String[0];

        if (resIds == null || resultMap == null || resIds.length == 0) {
            return notMatchIds;
        }

        List<String> notMatched = new ArrayList<String>();
        for (String resId : resIds) {
            if (!TextUtils.isEmpty(resId)) {
                String src = mCachedRes.get(resId);
                // An empty cached string counts as a miss, e.g. ids {"a","b"} with only "a" cached
                // give {a→text, b→null} and return {"b"}.
                if(TextUtils.isEmpty(src)) {
                    resultMap.put(String.valueOf(resId), null);
                    notMatched.add(resId);
                }else {
                    resultMap.put(String.valueOf(resId), src);
                }

                // The array is rebuilt after each non-empty id, so at the end it holds every miss;
                // if all ids were empty it stays at length zero.
                notMatchIds = new String[notMatched.size()];
                notMatched.toArray(notMatchIds);
            }
        }
        return notMatchIds;
    }

    /**
     * 缓存未命中从数据库查找
     */
    protected void getFromDb(Map<String, String> resultMap, String[] notMatched) {
        // 缓存没有的，从数据库查找
        if (resultMap != null && notMatched != null && notMatched.length > 0) {
            // Queries only the missed ids, and only in the current language.
            List<LanguageResourceInfo> infoList = MultiLanguageDbOperator.getLanguageResourceInfo(mCurrentLanguage, notMatched);

            for (LanguageResourceInfo info : infoList) {
                // Rows with empty text stay null in the result and are not cached, so the next
                // lookup queries the database for them again.
                if (TextUtils.isEmpty(info.getSrc())) {
                    resultMap.put(info.getResId(), null);
                } else {
                    resultMap.put(info.getResId(), info.getSrc());
                    mCachedRes.put(info.getResId(), info.getSrc());
                }
            }
        }
    }

    /**
     * 保存语言资源到数据库
     *
     * @param infoList List类型，保存语言的集合
     * @return 返回数据库执行情况
     */
    @Override
    public int saveLanguageResources(List<LanguageResourceInfo> infoList) {
        if (infoList == null || infoList.size() == 0) {
            return 0;
        }

        int result = 0;
        List<LanguageResourceInfo> temp = new ArrayList<LanguageResourceInfo>();
        for (LanguageResourceInfo info : infoList) {
            // Drops keyless entries and duplicates, matched by key through equals; e.g. two infos
            // for "en" and "a" keep only the first.
            if (TextUtils.isEmpty(info.getId()) || temp.contains(info)) {
                continue;
            }
            temp.add(info);
        }

        if (temp.size() != 0) {
            for (LanguageResourceInfo info : temp) {
                // Only entries for the current language go into the cache; the rest are only
                // written to the database.
                if (mCurrentLanguage.equals(info.getLanguage())) {
                    mCachedRes.put(info.getResId(), info.getSrc());
                }
            }
            // Returns the ORM's success count for the deduplicated list.
            result = MultiLanguageDbOperator.saveOrUpdate(temp);
        }
        return result;
    }

    @Override
    public String getCurrentLanguage() {
        return this.mCurrentLanguage;
    }

    /**
     * 重置语言，切换语言时
     */
    @Override
    public void reset(String language) {
        // Does nothing for an empty language or the current one, so the maps are kept in those
        // cases.
        if (!TextUtils.isEmpty(language) && !language.equals(this.mCurrentLanguage)) {
            this.mCurrentLanguage = language;
            this.mCachedRes.clear();
            this.mCachedTemplate.clear();
            init(language);
        }
    }

    @Override
    public String getLanguageTemplate(String templateId) {
        if (TextUtils.isEmpty(templateId)) {
            return null;
        }
        // Empty cached text counts as a miss and triggers a database lookup; a row that is found
        // is cached for later calls.
        String result = mCachedTemplate.get(templateId);
        if (TextUtils.isEmpty(result)) {
            LanguageTemplate temp = MultiLanguageDbOperator.getLanguageTemplate(templateId, mCurrentLanguage);
            if (temp != null) {
                mCachedTemplate.put(temp.getTemplateId(), temp.getTemplate());
                result = temp.getTemplate();
            }
        }
        return result;
    }

    @Override
    public boolean saveLanguageTemplate(List<LanguageTemplate> templates) {
        boolean result = false;
        if (templates == null || templates.isEmpty()) {
            return result;
        }
        for (LanguageTemplate lTemplate : templates) {
            // Templates are cached whatever their language, and text already cached for an id is
            // kept, while the database receives every template as given.
            if (!mCachedTemplate.containsKey(lTemplate.getTemplateId())) {
                mCachedTemplate.putIfAbsent(lTemplate.getTemplateId(), lTemplate.getTemplate());
            }
        }
        // True only when the database write finished without a DbException.
        result = MultiLanguageDbOperator.saveOrUpdateTemplate(templates);
        return result;
    }
}
