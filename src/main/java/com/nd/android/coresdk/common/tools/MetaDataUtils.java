/*
 * Finds objects registered in the application's manifest meta-data. The older overload scans every
 * meta-data entry, creates an instance of each class named by an entry key whose value equals the
 * given text, and passes each instance to a callback. The generic overload delegates the lookup to
 * ManifestSetLoader and always returns a non-null set.
 */
package com.nd.android.coresdk.common.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.sdp.android.common.lazyloader.manifest.ManifestSetLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashSet;
import java.util.Set;

@Deprecated
public class MetaDataUtils {
    public MetaDataUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface IInitCallBack {
        void onGet(Object obj);
    }

    @Deprecated
    public static void initFromMetaData(String metaKey, IInitCallBack pCallBack) {
        if (pCallBack == null)
            return;
        try {
            Context mContext = IMSDKGlobalVariable.getContext();
            if (mContext != null) {
                PackageManager packageManager = mContext.getPackageManager();
                ApplicationInfo info = packageManager.getApplicationInfo(
                        mContext.getPackageName(),
                        PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                if (metaData == null) {
                    return;
                }
                Set<String> keys = metaData.keySet();
                for (String key : keys) {
                    Object item = metaData.get(key);
                    // Only String values are matched, and the entry key is taken as a fully
                    // qualified class name that needs a public no-argument constructor.
                    if(item instanceof String && item.equals(metaKey)) {
                        Class<?> clazz = Class.forName(key);
                        Object obj = clazz.newInstance();
                        pCallBack.onGet(obj);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
           ThrowableExtension.printStackTrace(e);
        } catch (ClassNotFoundException e) {
           ThrowableExtension.printStackTrace(e);
        } catch (java.lang.InstantiationException e) {
           ThrowableExtension.printStackTrace(e);
        } catch (IllegalAccessException e) {
           ThrowableExtension.printStackTrace(e);
        }
    }

    @NonNull
    public static <T> Set<T> initFromMetaData(String name, Class<T> cls) {
        Context context = IMSDKGlobalVariable.getContext();
        Set<T> set = ManifestSetLoader.<T>create(context, name, cls).load();
        // A null result from the loader is replaced with an empty HashSet, so callers never need a
        // null check.
        if (set == null) set = new HashSet<>();
        return set;
    }
}
