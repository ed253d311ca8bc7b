/*
 * Static helpers that read and write multi-language resources and templates in the default IM
 * database obtained from IMDbUtils. Each method gets its own database handle, catches DbException,
 * logs it through ErrorUtils and returns a fallback instead of throwing. The fallback is 0, false,
 * an empty list or null, depending on the method. Resource and template list queries never return
 * null; the single-template lookup can.
 */
package com.nd.android.coresdk.message.multiLanguage;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;
import com.nd.android.coresdk.common.tools.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 多语言本地缓存工具类
 * 
 */
public class MultiLanguageDbOperator {

    /**
     * 将单个语言资源的所有id、value保存到本地
     * 
     * @param infoList List类型，保存所有id与value的映射的集合
     */
    public static int saveOrUpdate(List<LanguageResourceInfo> infoList) {
        // Empty input skips the database entirely and reports zero rows.
        if (infoList == null || infoList.size() == 0) {
            return 0;
        }
        int result = 0;
        // Without a database handle the method returns 0, the same as on failure.
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        if (dbUtils != null) {
            try {
                // The result is the success count the ORM reports for the batch written to the
                // resource table.
                result = dbUtils.saveAllAndReturnSuccess(infoList, LanguageResourceInfo.TABLE_NAME);
            } catch (DbException e) {
                ErrorUtils.logger("MultiLanguageDb:save", e);
            }
        }
        return result;
    }

    /**
     * 查询指定语言下的语言资源
     */
    @NonNull
    public static List<LanguageResourceInfo> getLanguageResourceInfo(String language, String[] resId) {
        List<LanguageResourceInfo> result = new ArrayList<LanguageResourceInfo>();
        // Needs both a language and at least one id; otherwise an empty list is returned without
        // querying.
        if (TextUtils.isEmpty(language) || resId == null || resId.length == 0) {
            return result;
        }

        DbUtils db = IMDbUtils.createDefaultIM();
        if (db != null) {
            try {
                // Selects rows whose language equals the argument and whose resId is among the
                // given ids, e.g. "en" with {"a","b"} matches only the English rows for a and b.
                result = db.findAll(
                        Selector.from(LanguageResourceInfo.class)
                                .where(LanguageResourceInfo.COLUMN_LANGUAGE, "=", language)
                                .and(LanguageResourceInfo.COLUMN_RES_ID, "in", resId),
                        LanguageResourceInfo.TABLE_NAME);
                // The ORM may hand back null; it is replaced with an empty list so callers can
                // iterate without checks, as @NonNull promises.
                if (result == null) {
                    result = new ArrayList<LanguageResourceInfo>();
                }
            } catch (DbException e) {
                // If findAll throws, result still holds the empty list made at the start.
                ErrorUtils.logger("MultiLanguageDb:get", e);
            }
        }

        return result;
    }


    /**
     * 获取所有模版
     */
    public static List<LanguageTemplate> getAllLanguageTemplate(String language) {
        // Starts empty so that every early return and failure path yields an empty list.
        List<LanguageTemplate> result = new ArrayList<LanguageTemplate>();
        if(TextUtils.isEmpty(language)){
            return result;
        }
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        if (dbUtils != null) {
            try {
                WhereBuilder builder = WhereBuilder
                                .b(LanguageTemplate.COLUMN_LANGUAGE, "=", language);
                // Loads every template row for the language; the resource cache uses this to fill
                // its template map at start and on a language change.
                result = dbUtils.findAll(Selector.from(LanguageTemplate.class)
                        .where(builder), LanguageTemplate.TABLE_NAME);
                if (result == null) {
                    result = new ArrayList<LanguageTemplate>();
                }
            } catch (DbException e) {
                ErrorUtils.logger("MultiLanguageDb:getAll", e);
            }
        }
        return result;
    }

    /**
     * 存入模版
     */
    public static boolean saveOrUpdateTemplate(List<LanguageTemplate> templates) {
        // Only null is rejected here; an empty list still goes to the database call.
        if (templates == null){
            return false;
        }
        boolean result = false;
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        if (dbUtils != null) {
            try {
                dbUtils.saveOrUpdateAll(templates, LanguageTemplate.TABLE_NAME);
                // Set only if saveOrUpdateAll returns without a DbException.
                result = true;
            } catch (DbException e) {
                ErrorUtils.logger("MultiLanguageDb:saveTemp", e);
            }
        }
        return result;
    }

    /**
     * 根据id获取模版
     */
    public static LanguageTemplate getLanguageTemplate(String templateId,String language) {
        // Both arguments are required; null is returned alike for empty input, a missing row, a
        // missing handle or an error.
        if(TextUtils.isEmpty(templateId) || TextUtils.isEmpty(language)){
            return null;
        }
        LanguageTemplate result = null;
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        if (dbUtils != null) {
            try {
                WhereBuilder builder = WhereBuilder
                        .b(LanguageTemplate.COLUMN_TEMPLATE_ID, "=", templateId)
                        .and(LanguageTemplate.COLUMN_LANGUAGE, "=", language);

                // Filters by template id and language together; findFirst yields a single row or
                // null.
                result = dbUtils.findFirst(Selector.from(LanguageTemplate.class)
                        .where(builder), LanguageTemplate.TABLE_NAME);
            } catch (DbException e) {
                ErrorUtils.logger("MultiLanguageDb:getTemp", e);
            }
        }
        return result;
    }
}
