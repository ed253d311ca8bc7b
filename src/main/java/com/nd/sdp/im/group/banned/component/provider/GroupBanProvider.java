/*
 * Key-value data provider, named "com.nd.social.im.group_ban", that answers whether the current
 * user may upload in a group. getString reads a gid from a JSON key and asks GroupBannedManager
 * for the user's own ban record. It answers with JSON holding isAllowUpload, plus a tip when
 * banned. The numeric getters return null and both upDate methods do nothing.
 */
package com.nd.sdp.im.group.banned.component.provider;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.app.factory.yhxy.R;
import com.nd.sdp.im.group.banned.sdk.GroupBannedManager;
import com.nd.sdp.im.group.banned.sdk.bean.GroupBanned;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 返回当前登录用户在某个群是否被禁言
 *
 */
@Keep
public class GroupBanProvider extends KvDataProviderBase{
	/**
	 * Example: key {"gid":123} with a ban record gives {"isAllowUpload":false,"unallowTip":"..."},
	 * and without one gives {"isAllowUpload":true}. An empty key, a zero or missing gid, bad JSON,
	 * or any exception from getSelfBanned gives null.
	 */
	@Override
	public String getString(String pKey) {
		String result = null;
		if (!TextUtils.isEmpty(pKey)) {
			try {
				JSONObject jsonObject = new JSONObject(pKey);
				// optLong yields 0 when gid is absent or not a number, so 0 also means "no group"
				// here.
				long gid = jsonObject.optLong("gid");
				if (0 != gid){
					JSONObject jsonObjectReturn = new JSONObject();
					Context context = IMSDKGlobalVariable.getContext();
					GroupBanned groupBanned = GroupBannedManager.getInstance().getSelfBanned(context, gid);
					// Any record counts as banned here; its remaining time is not checked at this
					// point.
					if (null != groupBanned){
						jsonObjectReturn.put("isAllowUpload", false);
						jsonObjectReturn.put("unallowTip", context.getString(R.string.im_group_banneding_retry_after_unbanned));
					}else{
						jsonObjectReturn.put("isAllowUpload", true);

					}
					result = jsonObjectReturn.toString();
				}
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);

			}

		}

		return result;
	}

	public GroupBanProvider() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
			return;
		}

	}

	@Override
	public String getProviderName() {
		return "com.nd.social.im.group_ban";
	}

	@Override
	public void upDate(Map<String, String> map) {

	}

	@Override
	public void upDate(String s, String s1) {

	}

	@Override
	public Float getFloat(String s) throws NumberFormatException {
		return null;
	}

	@Override
	public Integer getInt(String s) throws NumberFormatException {
		return null;
	}

	@Override
	public Long getLong(String s) throws NumberFormatException {
		return null;
	}

	/**
	 * A new one-item list is built on each call, holding the filter this provider answers under.
	 */
	@Override
	public List<String> getProviderFilter() {
		List<String> filterList = new ArrayList<>();
		filterList.add("com.nd.social.im.group_share.upload_check.filter");

		return filterList;
	}
}
