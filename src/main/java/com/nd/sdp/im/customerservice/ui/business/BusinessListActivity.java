package com.nd.sdp.im.customerservice.ui.business;

import android.app.Activity;

/**
 * The businesses of an app's customer service (extra "app_key"). Its list has no server route
 * known to this project yet, so the screen opens empty.
 */
public class BusinessListActivity extends Activity {
}
