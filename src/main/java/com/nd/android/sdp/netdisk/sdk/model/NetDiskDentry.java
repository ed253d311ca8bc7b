/*
 * Holds one directory entry that Jackson fills from the netdisk service's JSON and that moves
 * between screens as a Parcelable, often inside ArrayList extras. The @JsonProperty annotations
 * map the service's snake_case keys, and unknown keys are ignored. Two entries are equal when
 * their ids match, whatever their other fields are. So a copy rebuilt from a Parcel still matches
 * the object it came from in contains, remove, retainAll and hash sets.
 */
package com.nd.android.sdp.netdisk.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 网盘目录项(文件或文件夹)。选择目录返回的路径是 ArrayList,Bundle 按列表逐项以 Parcelable 写入。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NetDiskDentry implements Parcelable {
    @JsonProperty("id")
    private long id;
    @JsonProperty("dentry_id")
    private String dentryId;
    @JsonProperty("parent_id")
    private long parentId;
    @JsonProperty("name")
    private String name;
    /**
     * DentryType and SortType treat exactly 1 as a folder and any other value as a file.
     */
    @JsonProperty("is_dir")
    private int isDir;
    @JsonProperty("size")
    private long size;
    @JsonProperty("update_time")
    private long updateTime;

    /**
     * Jackson and CREATOR both build instances through this no-argument constructor.
     */
    public NetDiskDentry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDentryId() {
        return dentryId;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsDir() {
        return isDir;
    }

    public void setIsDir(int isDir) {
        this.isDir = isDir;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NetDiskDentry && ((NetDiskDentry) o).id == id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its two halves: id 0x1_0000_0002 gives 2 ^ 1
        // = 3, which is consistent with equals comparing only ids.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (long, String, long, String, int, long, long) must match the read
        // order in CREATOR exactly, so a new field has to be added at the same position in both
        // places.
        dest.writeLong(id);
        dest.writeString(dentryId);
        dest.writeLong(parentId);
        dest.writeString(name);
        dest.writeInt(isDir);
        dest.writeLong(size);
        dest.writeLong(updateTime);
    }

    public static final Creator<NetDiskDentry> CREATOR = new Creator<NetDiskDentry>() {
        @Override
        public NetDiskDentry createFromParcel(Parcel in) {
            NetDiskDentry dentry = new NetDiskDentry();
            dentry.id = in.readLong();
            dentry.dentryId = in.readString();
            dentry.parentId = in.readLong();
            dentry.name = in.readString();
            dentry.isDir = in.readInt();
            dentry.size = in.readLong();
            dentry.updateTime = in.readLong();
            return dentry;
        }

        @Override
        public NetDiskDentry[] newArray(int size) {
            return new NetDiskDentry[size];
        }
    };
}
