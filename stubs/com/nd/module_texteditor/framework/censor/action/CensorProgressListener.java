// Stand-in for the maker's text editor library (ui-text-editor): the progress of an asynchronous
// sensitive-word check.
package com.nd.module_texteditor.framework.censor.action;

import com.nd.module_texteditor.framework.censor.result.CensorResult;

public interface CensorProgressListener {

    void onCensorStart();

    void onCensorFailure(Throwable error);

    void onCensorResult(CensorResult censorResult);
}
