/*
 * Base activity that copies the launch intent's owner uri, owner type, group id and business
 * context id into protected fields in onCreate. Each is null when its extra is absent, and
 * subclasses must call super.onCreate before reading them.
 */
package com.nd.module_cloudalbum.ui.activity.abs;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 云相册页面基类：从启动参数中读取相册所有者、群组与业务上下文
 */
public abstract class CloudalbumAnalyzeActivity extends AppCompatActivity {

    protected String mOwnerUri;
    protected String mOwnerType;
    protected String mGroupId;
    protected String mBizContextId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOwnerUri = getIntent().getStringExtra("cloudalbum_key_owner_uri");
        mOwnerType = getIntent().getStringExtra("cloudalbum_key_owner_type");
        mGroupId = getIntent().getStringExtra("album_group_id");
        mBizContextId = getIntent().getStringExtra("bizContextId");
    }
}
