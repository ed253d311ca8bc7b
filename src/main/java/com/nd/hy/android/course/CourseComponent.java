package com.nd.hy.android.course;

import android.support.v4.app.FragmentActivity;

import com.nd.app.factory.yhxy.R;
import com.nd.hy.android.course.plugins.expand.pad.PadCourseInfoPlugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The course component (com.nd.sdp.component:elearning-course): created at start, it offers the pad
 * course-info plugin through its key-value data provider. COURSE_GET_PAD_COURSE_INFO_PLUGIN with
 * "activity" (the course screen) and "container_id" (the view the plugin goes into) answers a new
 * plugin; the course screen then calls onCreated, onCourseUpdate and onCatalogUpdate.
 */
public class CourseComponent {
    private static final String PROVIDER_NAME = "com.nd.sdp.component.elearning-course";

    public CourseComponent() {
        AppFactory.instance().registerKvDataProvider(PROVIDER_NAME, new KvDataProviderBase() {
            @Override
            public Object getObject(String key, MapScriptable param) {
                if (!"COURSE_GET_PAD_COURSE_INFO_PLUGIN".equals(key)) {
                    return null;
                }
                return new PadCourseInfoPlugin(new PluginContext((FragmentActivity) param.get("activity")),
                        new PluginEntry((Integer) param.get("container_id"), R.layout.e_course_plugin_pad_course_info));
            }
        });
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
