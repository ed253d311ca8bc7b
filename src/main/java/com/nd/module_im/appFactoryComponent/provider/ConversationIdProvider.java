/*
 * Key-value provider that maps a user or group id to an IM conversation id. getString reads a JSON
 * query whose type 0 means a user id and any other value means a group id. It looks up the
 * matching peer conversation or locally stored group. It returns a JSON object holding convId, or
 * an empty object when nothing is found. The update methods and numeric getters are inert.
 */
package com.nd.module_im.appFactoryComponent.provider;

import android.text.TextUtils;

import com.nd.android.coresdk.p2PEntityGroup.IMCoreApiCom;
import com.nd.android.coresdk.p2PEntityGroup.P2PConversationInfo;
import com.nd.android.skin.log.Logger;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationIdProvider extends KvDataProviderBase {
    public ConversationIdProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void upDate(Map<String, String> map) {

    }

    @Override
    public void upDate(String s, String s1) {

    }

    @Override
    public List<String> getProviderFilter() {
        List<String> result = new ArrayList<>();
        result.add("com.nd.im.conversation.id_provider.filter");
        return result;
    }

    @Override
    public String getProviderName() {
        return "com.nd.im.conversation.id_provider";
    }

    @Override
    public Float getFloat(String s) throws NumberFormatException {
        return null;
    }

    @Override
    public String getString(String s) {
        // Empty input returns null. Any other input yields a JSON string: {} when parsing fails or
        // no match exists, and null only in the peer-creation failure below.
        if (!TextUtils.isEmpty(s)) {
            JSONObject json = new JSONObject();

            try {
                JSONObject param = new JSONObject(s);
                String id = param.optString("id");
                // optInt defaults to 0, so a query with no type, or a non-numeric type, is treated
                // as a user id.
                int type = param.optInt("type");
                if (0 == type) { // uid
                    IConversation conver = _IMManager.instance.getConversation(id, EntityGroupType.P2P);
                    if (null != conver) {
                        String convId = conver.getConversationId();
                        // A conversation id containing an underscore is not returned as-is. The
                        // convid from IMCoreApiCom.createP2pConversation for the same uid is used
                        // instead.
                        if (convId.contains("_")) {

                            P2PConversationInfo p2pConversationInfo = IMCoreApiCom.createP2pConversation(id);
                            // Unlike the other misses, which give {}, this failure returns null to
                            // the caller.
                            if (p2pConversationInfo == null) {
                                Logger.w("ConVidProvider", "getP2PEntityGroupByUri fail:" + id);
                                return null;
                            }
                            convId = p2pConversationInfo.getConvid();
                        }

                        // A uid with no existing peer conversation leaves convId out, so the reply
                        // is {}.
                        json.put("convId", convId);
                    }
                } else { // gid
                    // Only groups found by getLocalGroupByGid are answered; an unknown gid leaves
                    // convId out.
                    Group group = MyGroups.INSTANCE.getLocalGroupByGid(StringUtils.getLong(id));
                    if (null != group) {
                        json.put("convId", group.getConvid());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return json.toString();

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
