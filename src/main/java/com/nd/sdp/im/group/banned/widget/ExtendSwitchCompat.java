/*
 * Keeps its own copy of the listener, so setCheckedFromCode can detach it, set the state and
 * attach the same listener again.
 */
package com.nd.sdp.im.group.banned.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * <p>可由代码设置状态而不通知监听者的开关</p>
 */
public class ExtendSwitchCompat extends SwitchCompat {
    private OnCheckedChangeListener mListener;

    public ExtendSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    public void setCheckedFromCode(boolean checked) {
        // Without the detach, setChecked would call the listener just as a user flip does.
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(mListener);
    }
}
