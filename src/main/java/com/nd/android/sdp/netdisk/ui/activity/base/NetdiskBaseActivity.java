/*
 * Base class for netdisk screens that calls injectDependencies before super.onCreate, so injected
 * members are already set when the framework restores saved state.
 */
package com.nd.android.sdp.netdisk.ui.activity.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * 网盘界面的基类:创建时先注入依赖。
 */
public abstract class NetdiskBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        injectDependencies();
        super.onCreate(savedInstanceState);
    }

    protected abstract void injectDependencies();

    protected View findView(int id) {
        return findViewById(id);
    }
}
