/*
 * Plain file descriptor mapped to JSON by Jackson through its field annotations, so the wire names
 * are biz, dentry_id, name and id. Code sets three of the fields, only id has a getter, and
 * toString prints all four for logging.
 */
package com.nd.android.coresdk.message.file;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class FileInfo {
    @JsonProperty( "biz" )
    private int mType;
    @JsonProperty( "dentry_id" )
    private String mDentryId;
    @JsonProperty( "name" )
    private String mName;
    @JsonProperty( "id" )
    private String mId;

    public FileInfo() {
        if ( Boolean.FALSE ) {
            System.out.println(Hack.class);
        }
    }

    public void setType( int type ) {
        this.mType = type;
    }

    public void setDentryId( String dentryId ) {
        this.mDentryId = dentryId;
    }

    public void setName( String name ) {
        this.mName = name;
    }

    public String getId() {
        return mId;
    }

    @Override
    public String toString() {
        return "FileInfo{" +
                "mType=" + mType +
                ", mDentryId='" + mDentryId + '\'' +
                ", mName='" + mName + '\'' +
                ", mId='" + mId + '\'' +
                '}';
    }
}
