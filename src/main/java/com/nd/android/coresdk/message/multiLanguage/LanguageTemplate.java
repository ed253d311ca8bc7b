/*
 * Stores a message template's text for one template id and language as a database row. The
 * constructor rejects any empty argument and builds the key as templateId + "_" + language. equals
 * and hashCode compare by that key, so there is one row per id and language pair.
 */
package com.nd.android.coresdk.message.multiLanguage;

import android.text.TextUtils;

import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.NoAutoIncrement;
import com.nd.android.coresdk.common.orm.frame.annotation.NotNull;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;

@Table(name = LanguageTemplate.TABLE_NAME, execAfterTableCreated = LanguageTemplate.TABLE_INDEX)
public class LanguageTemplate {

    public static final String TABLE_NAME = "LanguageTemplate";

    public static final String TABLE_INDEX = "create index index_%s on %s (id)";

    public static final String COLUMN_ID = "id";

    public static final String COLUMN_TEMPLATE_ID = "template_id";

    public static final String COLUMN_TEMPLATE = "template";

    public static final String COLUMN_LANGUAGE = "language";


    @Column(column = COLUMN_TEMPLATE)
    @NotNull
    private String mTemplate;

    @Column(column = COLUMN_TEMPLATE_ID)
    @NotNull
    private String mTemplateId;

    @Column(column = COLUMN_LANGUAGE)
    @NotNull
    private String mLanguage;


    /**
     * The key is assigned by the constructor, not generated; the no-arg constructor leaves it
     * null.
     */
    @Id
    @NoAutoIncrement
    @NotNull
    @Column(column = COLUMN_ID)
    private String mId = null;

    public LanguageTemplate() {

    }

    public LanguageTemplate(String templateId, String template, String language) {
        // TextUtils.isEmpty treats null as empty, so any missing field throws instead of producing
        // a partial key.
        if (TextUtils.isEmpty(templateId) || TextUtils.isEmpty(template) || TextUtils.isEmpty(language)) {
            throw new IllegalArgumentException("id or template or language can't be null");
        }
        this.mTemplateId = templateId;
        this.mTemplate = template;
        this.mLanguage = language;
        // e.g. template id "t1" and language "zh" give the key "t1_zh".
        mId = mTemplateId + "_" + mLanguage;
    }


    public String getTemplate() {
        return mTemplate;
    }

    public String getTemplateId() {
        return mTemplateId;
    }

    public String getLanguage() {
        return mLanguage;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        // Requires an exact class match, so an instance of a subclass is never equal to a
        // LanguageTemplate.
        if (object == null || getClass() != object.getClass())
            return false;
        LanguageTemplate that = (LanguageTemplate) object;
        return mId.equals(that.mId);
    }

    @Override
    public int hashCode() {
        return mId.hashCode();
    }
}
