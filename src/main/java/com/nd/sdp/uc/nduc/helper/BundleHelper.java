/*
 * Wraps an Android Bundle that carries arguments between pages. It gives typed reads of the joined
 * org account list, org code and join type, and chained writes of the fragment class name and
 * adding-result type. Use createByBundle to read or create to write, chain the with methods, then
 * call build, which returns this same Bundle instance.
 */
package com.nd.sdp.uc.nduc.helper;

import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.nduc.Const;
import com.nd.sdp.uc.nduc.bean.OrgAccountInfoByJoining;

import java.util.List;

/**
 * 页面之间传递参数的 Bundle：读（createByBundle）与写（create ... build）
 */
public class BundleHelper {
    private final Bundle mBundle;

    private BundleHelper(Bundle bundle) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        // A null bundle becomes an empty one, so the getters return null or 0 instead of failing.
        mBundle = bundle == null ? new Bundle() : bundle;
    }

    public static BundleHelper createByBundle(Bundle bundle) {
        return new BundleHelper(bundle);
    }

    public static BundleHelper create() {
        return new BundleHelper(new Bundle());
    }

    @SuppressWarnings("unchecked")
    public List<OrgAccountInfoByJoining> getJoinedOrgAccountList() {
        return (List<OrgAccountInfoByJoining>) mBundle.getSerializable(Const.KEY_JOINED_ORG_ACCOUNT_LIST);
    }

    public String getOrgCode() {
        return mBundle.getString(Const.KEY_ORG_CODE);
    }

    public int getOrgJoinedType() {
        return mBundle.getInt(Const.KEY_PERSON_JOIN_TYPE);
    }

    public BundleHelper withFragmentClass(Class<?> fragmentClass) {
        mBundle.putString(Const.KEY_FRAGMENT_CLASS, fragmentClass.getName());
        return this;
    }

    public BundleHelper withAddingResultType(int type) {
        mBundle.putInt(Const.KEY_TYPE, type);
        return this;
    }

    public Bundle build() {
        return mBundle;
    }
}
