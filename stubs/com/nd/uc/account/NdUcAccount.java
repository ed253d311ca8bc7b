// Stand-in for the UC SDK's account and organisation calls: blocking REST calls to the UC server
// whose base URL is the setting "uc_base_url" of com.nd.sdp.component.nduccomponent, as the
// signed-in user. A failed call throws NdUcSdkException with the server's error code.
package com.nd.uc.account;

import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.configProxy.ConfigProxy;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;
import com.nd.uc.account.bean.Org;
import com.nd.uc.account.bean.User;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NdUcAccount {
    private NdUcAccount() {
    }

    private static String url(String path) {
        return ConfigProxy.getService("com.nd.sdp.component.nduccomponent", "uc_base_url", null) + path;
    }

    private static NdUcSdkException error(ProxyException e) {
        return new NdUcSdkException(e.getErrorCode(), e.getMessage(), e);
    }

    /** The public info of an account (its org user code and org code). */
    public static User getPublicInfo(String account) throws NdUcSdkException {
        try {
            return HttpDaoProxyFactory.createProxy().get(url("/users/public_info"),
                    Collections.<String, Object>singletonMap("account", account), User.class);
        } catch (ProxyException e) {
            throw error(e);
        }
    }

    /** Binds the org account (org user code in the org, with its password) to the signed-in user. */
    public static void bindOrgAccount(String orgUserCode, String orgCode, String password, String identifyCode)
            throws NdUcSdkException {
        Map<String, Object> body = new HashMap<>();
        body.put("org_user_code", orgUserCode);
        body.put("org_code", orgCode);
        body.put("password", password);
        body.put("identify_code", identifyCode);
        try {
            HttpDaoProxyFactory.createProxy().post(url("/users/me/org_accounts"), body, null, Void.class);
        } catch (ProxyException e) {
            throw error(e);
        }
    }

    /** The orgs of the app; {@code realOnly} keeps the real (not virtual) ones. */
    public static List<Org> getOrgs(boolean realOnly) throws NdUcSdkException {
        try {
            return Arrays.asList(HttpDaoProxyFactory.createProxy().get(url("/orgs"),
                    Collections.<String, Object>singletonMap("real", realOnly), Org[].class));
        } catch (ProxyException e) {
            throw error(e);
        }
    }

    /** The auth info an org asks of a joining user: key → title. */
    @SuppressWarnings("unchecked")
    public static Map<String, String> getAuthInfos(long orgId) throws NdUcSdkException {
        try {
            return HttpDaoProxyFactory.createProxy().get(url("/orgs/" + orgId + "/auth_infos"), null, Map.class);
        } catch (ProxyException e) {
            throw error(e);
        }
    }

    /** The signed-in user joins (or applies to) the org; answers the joined type (0 applying, 1 joined). */
    public static int joinOrg(long orgId, Map<String, String> authInfo) throws NdUcSdkException {
        try {
            Map<?, ?> answer = HttpDaoProxyFactory.createProxy().post(url("/orgs/" + orgId + "/joins"),
                    Collections.singletonMap("auth_info", authInfo), null, Map.class);
            return ((Number) answer.get("joined_type")).intValue();
        } catch (ProxyException e) {
            throw error(e);
        }
    }
}
