// Stand-in for the app-factory host's main component: shows the config's "tab" page, one tab per
// item with its label in the current language; a tab opens its page through the page router, and
// a page that no component of this app serves leaves the content empty.
package com.nd.smartcan.appfactory;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.yhxy.R;

import java.util.List;
import java.util.Map;

public class MainTabActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tab_activity);
        final FrameLayout content = (FrameLayout) findViewById(R.id.main_content);
        final LinearLayout tabs = (LinearLayout) findViewById(R.id.main_tabs);
        Map<?, ?> properties = (Map<?, ?>) AppFactory.instance().getPageConfig("tab").get("properties");
        for (Object item : (List<?>) properties.get("items")) {
            final Map<?, ?> tab = (Map<?, ?>) item;
            TextView label = new TextView(this);
            label.setText(String.valueOf(tab.get("text")));
            label.setGravity(android.view.Gravity.CENTER);
            label.setTextColor(getResources().getColorStateList(R.color.main_tab_text_selector));
            label.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < tabs.getChildCount(); i++) {
                        tabs.getChildAt(i).setSelected(tabs.getChildAt(i) == v);
                    }
                    content.removeAllViews();
                    AppFactory.instance().getIApfPage().goPage(MainTabActivity.this, String.valueOf(tab.get("page")));
                }
            });
            tabs.addView(label);
        }
        if (tabs.getChildCount() > 0) {
            tabs.getChildAt(0).setSelected(true);
        }
    }
}
