// Stand-in for the maker's text editor library (ui-text-editor): the outcome of a sensitive-word
// check: whether to intercept the text and in which mode (e.g. "REPLACE").
package com.nd.module_texteditor.framework.censor.result;

public class CensorResult {

    private final boolean mShouldIntercept;
    private final String mCensorMode;

    public CensorResult(boolean shouldIntercept, String censorMode) {
        mShouldIntercept = shouldIntercept;
        mCensorMode = censorMode;
    }

    public boolean isShouldIntercept() {
        return mShouldIntercept;
    }

    public String getCensorMode() {
        return mCensorMode;
    }
}
