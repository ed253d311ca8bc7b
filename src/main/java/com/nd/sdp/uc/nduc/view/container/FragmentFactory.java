/*
 * Builds the page for a bundle by reflection on the class name under KEY_FRAGMENT_CLASS, through
 * its no-argument constructor, or as a ContainerFragment when that key is absent; the bundle
 * itself becomes the page's arguments.
 */
package com.nd.sdp.uc.nduc.view.container;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.nduc.Const;

/**
 * 按参数创建页面：KEY_FRAGMENT_CLASS 指定的页面，否则承载 KEY_VIEW_MODEL_CLASS 视图模型的 ContainerFragment
 */
public class FragmentFactory {

    public FragmentFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Fragment create(Bundle bundle) {
        String fragmentClass = bundle.getString(Const.KEY_FRAGMENT_CLASS);
        Fragment fragment;
        try {
            fragment = fragmentClass == null ? new ContainerFragment()
                    : (Fragment) Class.forName(fragmentClass).newInstance();
        } catch (ReflectiveOperationException e) {
            // An unknown class name, or a class without an accessible no-argument constructor,
            // ends here as IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
        fragment.setArguments(bundle);
        return fragment;
    }
}
