// Stand-in for the maker's course-core library: base of a course screen plugin. onCreated puts the
// entry's layout into its host view; the course frame then hands in the course and the catalog.
package com.nd.hy.android.platform.course.core.expand.plugins.base;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

public abstract class AbsCsPlugin {
    private final PluginContext mPluginContext;
    private final PluginEntry mPluginEntry;
    private View mView;

    public AbsCsPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        mPluginContext = pluginContext;
        mPluginEntry = pluginEntry;
    }

    public void onCreated() {
        FragmentActivity activity = mPluginContext.getActivity();
        ViewGroup container = (ViewGroup) activity.findViewById(mPluginEntry.getContainerId());
        mView = LayoutInflater.from(activity).inflate(mPluginEntry.getLayoutId(), container, false);
        container.addView(mView);
    }

    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
    }

    public void onCatalogUpdate(PlatformCatalog platformCatalog) {
    }

    public View findViewById(int id) {
        return mView.findViewById(id);
    }

    public Context getContext() {
        return mPluginContext.getActivity();
    }

    public FragmentManager getFragmentManager() {
        return mPluginContext.getActivity().getSupportFragmentManager();
    }

    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
