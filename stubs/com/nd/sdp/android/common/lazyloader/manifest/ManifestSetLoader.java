// Stand-in for the maker's lazy loader: the objects named in the manifest's meta-data, each entry
// <meta-data android:name="<class name>" android:value="<set name>"/>; one instance per class.
package com.nd.sdp.android.common.lazyloader.manifest;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ManifestSetLoader<T> {
    private final Context mContext;
    private final String mName;
    private final Class<T> mClass;

    private ManifestSetLoader(Context context, String name, Class<T> cls) {
        mContext = context;
        mName = name;
        mClass = cls;
    }

    public static <T> ManifestSetLoader<T> create(Context context, String name, Class<T> cls) {
        return new ManifestSetLoader<>(context, name, cls);
    }

    public Set<T> load() {
        Set<T> set = new LinkedHashSet<>();
        try {
            Bundle metaData = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                for (String key : metaData.keySet()) {
                    if (mName.equals(metaData.get(key))) {
                        set.add(mClass.cast(Class.forName(key).getDeclaredConstructor().newInstance()));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new IllegalStateException("meta-data " + mName, e);
        }
        return set;
    }
}
