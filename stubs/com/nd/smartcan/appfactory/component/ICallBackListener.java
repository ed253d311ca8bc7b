// Stand-in for the app-factory host's page-result listener: the activity that opens a page for a
// result, and its request code.
package com.nd.smartcan.appfactory.component;

import android.app.Activity;

public interface ICallBackListener {
    int getRequestCode();

    Activity getActivityContext();
}
