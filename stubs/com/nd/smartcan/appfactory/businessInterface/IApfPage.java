// Stand-in for the app-factory host's page router.
package com.nd.smartcan.appfactory.businessInterface;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

public interface IApfPage {
    /** Opens the page at a page URI; false when no component serves it. */
    boolean goPage(Context context, String pageUrl);

    /** Opens a page from the listener's activity, which gets the result under its request code. */
    void goPageForResult(PageUri pageUri, ICallBackListener listener);
}
