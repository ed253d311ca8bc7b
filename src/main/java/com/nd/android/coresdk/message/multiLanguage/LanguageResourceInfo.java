/*
 * Holds one localized string as a database row: the language, the resource id and its text. The
 * constructor derives the primary key from the language and the resource id. equals and hashCode
 * compare by that key, so two objects for the same pair count as one in lists and sets.
 */
package com.nd.android.coresdk.message.multiLanguage;

import android.text.TextUtils;

import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.NoAutoIncrement;
import com.nd.android.coresdk.common.orm.frame.annotation.NotNull;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;

/**
 * 业务实体
 */
@Table(name = LanguageResourceInfo.TABLE_NAME, execAfterTableCreated = LanguageResourceInfo.TABLE_INDEX)
public class LanguageResourceInfo {
    
    public static final String TABLE_NAME = "LanguageResourceInfo";
    public static final String TABLE_INDEX = "create index index_%s on %s (language)";
    
    public static final String COLUMN_ID = "id";
    
    public static final String COLUMN_LANGUAGE = "language";
    
    public static final String COLUMN_RES_ID = "resId";
    
    public static final String COLUMN_SRC = "src";
    
    @Column(column = COLUMN_LANGUAGE)
    @NotNull
    private String mLanguage;
    
    @Column(column = COLUMN_RES_ID)
    @NotNull
    private String mResId;
    
    @Column(column = COLUMN_SRC)
    private String mSrc;
    
    /**
     * The key is assigned in code, not generated, and stays null for objects made with the no-arg
     * constructor.
     */
    @Id
    @NoAutoIncrement
    @NotNull
    @Column(column = COLUMN_ID)
    private String mId = null;
    
    public LanguageResourceInfo() {
    }
    
    public LanguageResourceInfo(String language, String resId, String src) {
        mLanguage = language;
        mResId = resId;
        mSrc = src;
        
        // The key is the plain concatenation of language and resource id, e.g. "en" and "msg1"
        // give "enmsg1"; if either is empty the key stays null.
        if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(resId)) {
            mId = mLanguage + mResId;
        }
    }
    
    public String getLanguage() {
        return mLanguage;
    }

    public String getResId() {
        return mResId;
    }

    public String getSrc() {
        return mSrc;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null) {
            return false;
        }
        
        if(obj instanceof LanguageResourceInfo) {
            LanguageResourceInfo target = (LanguageResourceInfo) obj;
            // Two objects are equal only when both have keys and the keys match; a keyless object
            // is not even equal to itself.
            if(target.mId != null && this.mId != null) {
                return this.mId.equals(target.mId);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Falls back to the identity hash when there is no key, which agrees with equals treating
        // keyless objects as distinct.
        return mId == null?super.hashCode():mId.hashCode();
    }

    public String getId() {
        return mId;
    }
}
