// Stand-in for the maker's common resource library's base screen: an AppCompatActivity (the
// library's theming is not rebuilt).
package com.nd.sdp.android.common.res;

import android.support.v7.app.AppCompatActivity;

public class CommonBaseCompatActivity extends AppCompatActivity {
}
