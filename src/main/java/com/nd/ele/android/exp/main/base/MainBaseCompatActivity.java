package com.nd.ele.android.exp.main.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Base screen of the exam player: shows the layout its subclass names, then lets the subclass set
 * itself up in afterCreate.
 */
public abstract class MainBaseCompatActivity extends AppCompatActivity {

    public MainBaseCompatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        afterCreate(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected void afterCreate(Bundle savedInstanceState) {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }
}
