// Stand-in for the maker's text editor library (ui-text-editor): an EditText whose text can be
// checked for sensitive words before use. There is no censor service here, so the check is a plain
// pass-through: it reports at once that the text need not be intercepted.
package com.nd.module_texteditor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.nd.module_texteditor.framework.censor.action.CensorProgressListener;
import com.nd.module_texteditor.framework.censor.action.ICensorActionDelegate;
import com.nd.module_texteditor.framework.censor.result.CensorResult;

public class CensorTextEditor extends EditText {

    public CensorTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheckStragtegy(int strategy) {
        // no censor service: the strategy has nothing to choose
    }

    public void setCensorActionDelegate(ICensorActionDelegate delegate) {
        // no censor service: nothing to delegate to
    }

    public void setCensorHighlightTextColor(int color) {
        setHighlightColor(color);
    }

    public void getEditDataWithCensorCheckAsync(CensorProgressListener listener) {
        listener.onCensorStart();
        listener.onCensorResult(new CensorResult(false, null));
    }
}
