/*
 * Holds one named extension value attached to a message: a non-empty key, a string value and three
 * flags. The flags say whether the value goes to the web server (default off), whether it is
 * stored in the database (default on) and whether it can be forwarded (default off). toRemote and
 * toLocalDb return the same object, so they can be chained after construction. MessageExtHelper
 * reads isLocal to decide which entries go into the packed JSON.
 */
package com.nd.android.coresdk.message.ext;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class MessageExt implements Serializable {
    /**
     * 发送错误信息
     */
    public static final String EXT_KEY_SEND_ERROR = "send_error";
    /**
     * 文件路径扩展字段Key
     */
    public static final String KEY_PATH = "local_path";
    public static final String KEY_COMPRESS = "compress";
    public static final String KEY_UPLOAD = "upload";
    public static final String KEY_LISTEN = "LISTEN";
    public static final String KEY_SAVE_PICTURE = "SAVE_PICTURE";
    public static final String KEY_SAVE_DB = "SAVE_DB";
    public static final String KEY_LOCAL_ONLY = "KEY_LOCAL_ONLY";
    public static final String KEY_FROM_SEARCH = "FROM_SEARCH";  //消息来自于搜索
    public static final String KEY_RECALL_MSG = "RECALL_MSG";
    public static final String KEY_SEND_IN_ORDER = "KEY_SEND_IN_ORDER";  //顺序发送
    /**
     * 消息撤回展示内容（不国际化）
     */
    public static final String RECALL_TEXT = "recall";
    public static final String KEY_REMAIN_TIME = "REMAIN_TIME";
    private final String mKey;
    private final String mValue;

    private boolean mIsRemote = false;
    private boolean mIsLocal = true;
    private boolean mIsForwardable = false;

    public MessageExt( String key, String value ) {
        // TextUtils.isEmpty rejects both null and an empty string, so every instance has a usable
        // key. The value may still be null.
        if ( TextUtils.isEmpty(key) ) {
            throw new IllegalArgumentException("key must not be empty");
        }

        this.mKey = key;
        this.mValue = value;
        if ( Boolean.FALSE ) {
            System.out.println(Hack.class);
        }
    }

    public String getKey() {
        return mKey;
    }

    /**
     * 是否发送这个扩展信息到web server
     *
     * @param toRemote
     */
    public MessageExt toRemote( boolean toRemote ) {
        this.mIsRemote = toRemote;
        return this;
    }

    /**
     * 是否保存这个扩展信息到database
     *
     * @param toLocalDb
     */
    public MessageExt toLocalDb( boolean toLocalDb ) {
        this.mIsLocal = toLocalDb;
        return this;
    }

    /**
     * 是否可以转发
     *
     * @param isForwardable
     */
    public void forwardable( boolean isForwardable ) {
        // Unlike toRemote and toLocalDb this returns nothing, so it cannot end a chain.
        this.mIsForwardable = isForwardable;
    }

    public String getValue() {
        return mValue;
    }

    public boolean isRemote() {
        return mIsRemote;
    }

    public boolean isLocal() {
        return mIsLocal;
    }

    public boolean isForwardable() {
        return mIsForwardable;
    }
}
