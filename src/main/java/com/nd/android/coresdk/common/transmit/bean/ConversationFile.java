/*
 * Holds one file entry read from JSON by Jackson; the values are written into the annotated
 * private fields, since the class has only getters, and its identity is the "id" field alone.
 */
package com.nd.android.coresdk.common.transmit.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Unknown JSON properties are ignored, so extra fields in the input do not make reading fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConversationFile {
    @JsonProperty("id")
    private String mId;

    @JsonProperty("dentry_id")
    private String mDentryId;

    @JsonProperty("name")
    private String mFileName;

    @JsonProperty("uid")
    private String mOwnerId;

    /**
     * Stays 0 when "size" is absent from the JSON.
     */
    @JsonProperty("size")
    private long mFileSize;

    @JsonProperty("create_time")
    private String mCreateTime;

    @JsonProperty("update_time")
    private String mUpdateTime;

    public ConversationFile() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return mId;
    }

    public String getDentryId() {
        return mDentryId;
    }

    public String getFileName() {
        return mFileName;
    }

    public String getOwnerId() {
        return mOwnerId;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public String getUpdateTime() {
        return mUpdateTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConversationFile)) return false;

        ConversationFile that = (ConversationFile) o;

        // Equality uses mId only: two entries with the same id but different names are equal, and
        // two entries with null ids are equal; hashCode matches this, giving 0 for a null id.
        return mId != null ? mId.equals(that.mId) : that.mId == null;

    }

    @Override
    public int hashCode() {
        return mId != null ? mId.hashCode() : 0;
    }
}
