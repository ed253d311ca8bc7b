/*
 * Reads multi-valued settings from the properties map of this component's login page configuration
 * and splits each value on the literal separator "||".
 */
package com.nd.sdp.uc.nduc.helper;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.nduc.Const;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 组件登录页的配置属性；多个取值以 "||" 分隔
 */
public class ConfigPropertyHelper {
    private static final String LOGIN_PAGE = "cmp://com.nd.sdp.component.nduccomponent/" + Const.Page.KEY_LOGIN;

    public ConfigPropertyHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static List<String> getAddingOrgAccountMode() {
        return getListProperty(Const.Property.ADDING_ORG_ACCOUNT_MODE);
    }

    public static List<String> getBindOrgAccountModes() {
        return getListProperty(Const.Property.BIND_ORG_ACCOUNT_MODE);
    }

    @SuppressWarnings("unchecked")
    private static List<String> getListProperty(String property) {
        Map<String, Object> page = AppFactory.instance().getPageConfig(LOGIN_PAGE);
        // A missing page config or properties map is treated the same as an unset property.
        Map<String, Object> properties = page == null ? null : (Map<String, Object>) page.get("properties");
        String value = properties == null ? null : (String) properties.get(property);
        // A null or empty value yields a new, growable empty list.
        if (TextUtils.isEmpty(value)) {
            return new ArrayList<>();
        }
        // The pipes are escaped because split takes a regular expression; "a||b" gives ["a", "b"],
        // and this list has a fixed size, unlike the empty case.
        return Arrays.asList(value.split("\\|\\|"));
    }
}
