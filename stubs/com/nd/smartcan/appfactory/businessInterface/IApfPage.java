// Stand-in for the app-factory host's page router.
package com.nd.smartcan.appfactory.businessInterface;

import android.content.Context;

public interface IApfPage {
    /** Opens the page at a page URI; false when no component serves it. */
    boolean goPage(Context context, String pageUrl);
}
