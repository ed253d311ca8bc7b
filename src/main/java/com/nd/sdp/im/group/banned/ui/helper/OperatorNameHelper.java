/*
 * Resolves the name shown for the member who performed a ban or unban, as a NameValue stream.
 */
package com.nd.sdp.im.group.banned.ui.helper;

import android.content.Context;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.app.factory.yhxy.R;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.NameValue;
import com.nd.sdp.im.group.banned.ui.utils.ContactTypeUtil;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class OperatorNameHelper {
    public OperatorNameHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取群成员的群内昵称和"你"的转换
     *  比如解禁言时， 提示的解禁言符， 操作者如果是当前用户的话，则用"你"代替
     * @param gid 群id
     * @param operator 操作禁言的人
     */
    public static Observable<NameValue> getOpratorNameObs(Context context, String gid, String operator){
        Observable<NameValue> res;
        String curUri = IMSDKGlobalVariable.getCurrentUri();
        // The current user gets a fixed string wrapped with fromValue, unlike the names from the
        // group lookup, which are wrapped with fromKey.
        if(curUri.equals(operator)){
            res = Observable.just(NameValue.fromValue(context.getString(R.string.im_group_banned_you)));
        } else {
            // Only user URIs go through the remark and group nickname lookup; other contact types
            // take their display name straight from the contact cache.
            ContactCacheType contactType = ContactTypeUtil.getContactCacheTypeFromUri(operator);
            if(contactType == ContactCacheType.USER){
                res = GroupMemberNickHelperProxy.getGroupMemberNameValueObs(gid, operator);
            } else {
                res = ContactCacheManager.getInstance().getDisplayNameValue(contactType, operator);
            }
        }
        return res;
    }

}
