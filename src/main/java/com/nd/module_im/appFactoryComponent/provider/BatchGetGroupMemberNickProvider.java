/*
 * Key-value provider that takes a JSON query with a group id and a list of user ids, and answers
 * with each user's member note from the local group data. getString parses the query and refreshes
 * the group's members through the proxy. It then loads the group and all its members from the
 * database into a uri-to-note map. Finally it emits one uid/name object per requested uid, in
 * input order. The update methods and numeric getters do nothing or return null.
 */
package com.nd.module_im.appFactoryComponent.provider;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.MyGroupsProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class BatchGetGroupMemberNickProvider extends KvDataProviderBase {
    public BatchGetGroupMemberNickProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void upDate(Map<String, String> map) {
    }

    @Override
    public void upDate(String s, String s1) {
        //KeyValue
    }

    @Override
    public List<String> getProviderFilter() {
        List<String> result = new ArrayList<>();
        result.add("com.nd.social.im.BatchGetGroupMemberNickName");
        return result;
    }

    @Override
    public String getProviderName() {
        return "com.nd.social.im.BatchGetGroupMemberNickName";
    }

    @Override
    public Float getFloat(String s) throws NumberFormatException {
        return null;
    }

    @Override
    public String getString(String s) {
        // Empty or null input returns null without parsing.
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        try {
//            gid：群id
//            uids：需要查询的用户id集合
//            {
//                "gid": "xxx",
//                    "uids": ["xxx", "xxxx"]
//            }
            JSONObject jsonObject = new JSONObject(s);
            String gid = jsonObject.optString("gid");
            JSONArray uids = jsonObject.optJSONArray("uids");
            // optJSONArray returns null when uids is absent or not an array. The length call then
            // throws, and the outer catch turns that into a null result, just as an empty list
            // returns null here.
            if (uids.length() == 0) {
                Logger.e("batchGetGroupMemberNick", "uids size is 0");
                return null;
            }
            long gidL = StringUtils.getLong(gid);
            MyGroupsProxy.getInstance().updateGroupMember(gidL, false, false, true);//提前更新一下本地缓存数据
            Group group = MyGroups.getInstance().getLocalGroupByGid(gidL);
            // A group missing from the local store ends the query with null rather than an empty
            // array.
            if (group == null) {
                Logger.e("batchGetGroupMemberNick", "group is empty " + gid);
                return null;
            }
            JSONArray resultArray = new JSONArray();

            Map<String, String> groupMemberMap = new HashMap<>();
            Collection<GroupMember> groupMembers = group.getMembersAllFromDb();
            // If two members share a uri, the note of the one read later overwrites the earlier
            // one in the map.
            for (GroupMember groupMember : groupMembers) {
                groupMemberMap.put(groupMember.getUri(), groupMember.getNote());
            }

            int length = uids.length();
            for (int i = 0; i < length; i++) {
                String uid = uids.getString(i);
                // A uid that is not in the map gets a null note, and JSONObject.put with a null
                // value removes the key. For example, uids a and b where only a is a member give
                // one entry for a with its note and one entry for b holding only uid.
                String noteName = groupMemberMap.get(uid);

                JSONObject result = new JSONObject();
                result.put("uid", uid);
                result.put("name", noteName);
                resultArray.put(result);
            }

            // Any parse or JSON error is printed, and the method falls through to return null.
            return resultArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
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
}
