/*
 * Turns a group system message whose "value" object names an operator, a type and member uris into
 * an observable tip about members being unbanned or taken off the speaking whitelist. initParam
 * must run first, because it stores the context, the message and its JSON, which the other methods
 * read. getContentObservable checks the fields and resolves the operator's name through
 * OperatorNameHelper. When other members are involved, it combines that name with member names
 * from GroupMemberNickHelperProxy before TipsMsgUtil formats the text, and
 * getContentStringObservable keeps only that text. A missing value, operator, type or uri list
 * yields a single pair of true and an empty string.
 */
package com.nd.sdp.im.group.banned.ui.sys_msg;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.im.extend.interfaces.view.ISysMsgViewSupplierExt;
import com.nd.app.factory.yhxy.R;
import com.nd.im.contactscache.NameValue;
import com.nd.sdp.im.group.banned.sdk.BannedType;
import com.nd.sdp.im.group.banned.ui.helper.GroupMemberNickHelperProxy;
import com.nd.sdp.im.group.banned.ui.helper.OperatorNameHelper;
import com.nd.sdp.im.group.banned.ui.utils.TipsMsgUtil;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 取消在群内发言的人显示
 *
 */
public class NtfGroupBanPolicyRemoveMbViewSupplier implements ISysMsgViewSupplierExt {
    /**
     * Null until initParam sets them, so initParam must run before either content method.
     */
    private SystemMessageImpl mSystemMessage = null;
    private Context mContext = null;
    private JSONObject mJSONObject = null;

    @Override
    public void initParam(Context pContext, SystemMessageImpl pSystemMessage) {
        mContext = pContext;
        mSystemMessage = pSystemMessage;
        mJSONObject = mSystemMessage.getJSONObject();
    }

    /**
     * value 形如 {type=whitelist, operator=&lt;uri&gt;, uris=[&lt;uri&gt;]}
     */
    @Override
    public Observable<Pair<Boolean, CharSequence>> getContentObservable() {
        // optJSONObject gives null when "value" is absent or not an object; each early return
        // below emits the flag true with empty text, so nothing is shown.
        final JSONObject value = mJSONObject.optJSONObject("value");
        if (value == null) {
            Logger.e("NtfGroupUnbannedViewSupplier", "value is null "+mSystemMessage.getJSONObject().toString());
            return Observable.just(Pair.create(true, ""));
        }
        // optString yields an empty string for a missing gid, and it is passed on as is to the
        // name lookups.
        String gid = mJSONObject.optString("gid");
        String operator = value.optString("operator");
        if (TextUtils.isEmpty(operator)) {
            Logger.e("NtfGroupUnbannedViewSupplier", "operator is null "+mSystemMessage.getJSONObject().toString());
            return Observable.just(Pair.create(true, ""));
        }
        final String type = value.optString("type");
        if (TextUtils.isEmpty(type)) {
            Logger.e("NtfGroupUnbannedViewSupplier", "type is null "+mSystemMessage.getJSONObject().toString());
            return Observable.just(Pair.create(true, ""));
        }
        // Blank entries are logged and skipped, so an array holding only blanks ends up in the
        // empty-uris branch below.
        final List<String> uris = new ArrayList<>();
        JSONArray uriJsonArray = value.optJSONArray("uris");
        if (uriJsonArray != null) {
            for (int i = 0, size = uriJsonArray.length(); i < size; i++) {
                String uri = uriJsonArray.optString(i);
                if (TextUtils.isEmpty(uri)) {
                    Logger.e("SMPGroupBanned", "uri is empty " + value.toString());
                    continue;
                }
                uris.add(uri);
            }
        }
        // Built before the empty check because both non-empty branches reuse the operator name
        // stream.
        final Observable<NameValue> operatorNameObs = OperatorNameHelper.getOpratorNameObs(mContext, gid, operator);
        String curUri = IMSDKGlobalVariable.getCurrentUri();
        if (uris.isEmpty()) {
            Logger.e("NtfGroupBannedViewSupplier", "uri is null "+mSystemMessage.getJSONObject().toString());
            return Observable.just(Pair.create(true, ""));
        } else {
            final int urisSize = uris.size();
            // Only the current user is affected, for example uris=[me], so no nickname lookup is
            // made and the localized "you" string stands in for the member.
            if (urisSize == 1 && uris.contains(curUri)) {
                final String you = mContext.getString(R.string.im_group_banned_you);
               return operatorNameObs.map(new Func1<NameValue, Pair<Boolean, CharSequence>>() {
                   @Override
                   public Pair<Boolean, CharSequence> call(NameValue nameValue) {
                       // The whitelist type selects the remove-speakable wording; any other
                       // non-empty type falls back to the unbanned wording.
                       if (BannedType.WhiteList.getValue().equals(type)) {
                           return Pair.create(nameValue.first, TipsMsgUtil.getRemoveSpeakableTip(mContext, nameValue.second, you));
                       }
                       return Pair.create(nameValue.first, TipsMsgUtil.getUnBannedTip(mContext, nameValue.second, you));
                   }
               });
            } else {
                // The current user is dropped from the lookup list and put back at the front in
                // the combiner. urisSize was taken before removal, so uris=[me,a,b] looks up
                // [a,b], renders [you,a,b] and still reports 3.
                String you = null;
                if (uris.contains(curUri)) {
                    you = mContext.getString(R.string.im_group_banned_you);
                    uris.remove(curUri);
                }
                final String finalYou = you;
                final String finalCurUri = curUri;
                // combineLatest emits once both sources have emitted and again on each later
                // emission, so the tip can be rebuilt as names resolve.
                return Observable.combineLatest(operatorNameObs,
                        GroupMemberNickHelperProxy.getGroupMemberNamesObs(gid, uris),
                        new Func2<NameValue, List<Pair<String, NameValue>>, Pair<Boolean, CharSequence>>() {
                    @Override
                    public Pair<Boolean, CharSequence> call(NameValue nameValue, List<Pair<String, NameValue>> pairs) {
                        if (!TextUtils.isEmpty(finalYou)) {
                            Pair<String, NameValue> pair = Pair.create(finalCurUri, NameValue.fromValue(finalYou));
                            // Inserts into a new list rather than the one the name source emitted.
                            pairs = new ArrayList<>(pairs);
                            pairs.add(0, pair);
                        }
                        if (BannedType.WhiteList.getValue().equals(type)) {
                            return TipsMsgUtil.getRemoveSpeakableTipPair(mContext, nameValue, pairs, urisSize);
                        }
                        return TipsMsgUtil.getUnBannedTipPair(mContext, nameValue, pairs, urisSize);
                    }
                });
            }
        }
    }

    @Override
    public Observable<CharSequence> getContentStringObservable() {
        // Drops the boolean flag and keeps only the tip text.
        return getContentObservable().map(new Func1<Pair<Boolean, CharSequence>, CharSequence>() {
            @Override
            public CharSequence call(Pair<Boolean, CharSequence> booleanCharSequencePair) {
                return booleanCharSequencePair.second;
            }
        });
    }
}
