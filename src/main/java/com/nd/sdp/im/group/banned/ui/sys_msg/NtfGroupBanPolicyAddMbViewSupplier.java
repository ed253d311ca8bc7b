/*
 * Turns the system message announcing that members were banned, or added to the speakable
 * whitelist, into display text. initParam stores the context and message JSON, and
 * getContentObservable must run after it. getContentObservable validates value, operator, type and
 * uris; on bad input it logs, uploads an error and emits (true, ""). Otherwise it resolves the
 * operator's name through OperatorNameHelper and, when more than one target is listed, the
 * members' names through GroupMemberNickHelperProxy. It then formats the tip with TipsMsgUtil,
 * choosing the whitelist or banned wording by type. getContentStringObservable keeps only the
 * text.
 */
package com.nd.sdp.im.group.banned.ui.sys_msg;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.tools.ErrorUtils;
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
 * 当有用户被加入禁言(或者私有组的发言用户时) 系统消息这里需要映射一下
 * Json格式为：
 * <pre>
 * {
     "gid": "10000248",
     "value": {
         "operator": "cmp://im.example/1000000001",
         "type": "...",
         "uris": [
             "cmp://im.example/1000000002",
             "cmp://im.example/1000000003"
         ],
         "duration": 180000000
     }
 }
 * </pre>
 */
public class NtfGroupBanPolicyAddMbViewSupplier implements ISysMsgViewSupplierExt {
    /**
     * Used as both the logger tag and the error-upload tag for every malformed-message report
     * here.
     */
    private static final String tag = "NtfGroupBanPolicyAddMbViewSupplier";
    private SystemMessageImpl mSystemMessage = null;
    private Context mContext = null;
    private JSONObject mJSONObject = null;

    public NtfGroupBanPolicyAddMbViewSupplier() {

    }

    @Override
    public void initParam(Context pContext, SystemMessageImpl pSystemMessage) {
        mContext = pContext;
        mSystemMessage = pSystemMessage;
        // mJSONObject is read later without a null check, so initParam has to be called before
        // getContentObservable.
        mJSONObject = mSystemMessage.getJSONObject();
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> getContentObservable() {
        final JSONObject value = mJSONObject.optJSONObject("value");
        if (value == null) {
            String errorTip = "value is null " + mSystemMessage.getJSONObject().toString();
            Logger.e(tag, errorTip);
            ErrorUtils.uploadError(tag, 1, errorTip, new Exception());
            // Instead of failing the stream, malformed input emits a single pair with flag true
            // and empty text.
            return Observable.just(Pair.<Boolean, CharSequence>create(true, ""));
        }
        // gid comes from the top-level object, not from value; optString yields an empty string
        // when it is absent.
        String gid = mJSONObject.optString("gid");
        final String operator = value.optString("operator");
        if (TextUtils.isEmpty(operator)) {
            String errorTip = "operator is null " + mSystemMessage.getJSONObject().toString();
            Logger.e(tag, errorTip);
            ErrorUtils.uploadError(tag, 1, errorTip, new Exception());
            return Observable.just(Pair.<Boolean, CharSequence>create(true, ""));
        }
        final String type = value.optString("type");
        if (TextUtils.isEmpty(type)) {
            String errorTip = "type is null " + mSystemMessage.getJSONObject().toString();
            Logger.e(tag, errorTip);
            ErrorUtils.uploadError(tag, 1, errorTip, new Exception());
            return Observable.just(Pair.<Boolean, CharSequence>create(true, ""));
        }

        List<String> urisTmp = new ArrayList<>();
        //获取uris
        JSONArray uriJsonArray = value.optJSONArray("uris");
        //空的uri过滤掉
        if (uriJsonArray != null) {
            int uriSize = uriJsonArray.length();
            for (int index = 0; index < uriSize; index++) {
                // Each empty entry is skipped and reported on its own. A missing "uris" array
                // leaves the list empty, which is reported again below.
                String uri = uriJsonArray.optString(index);
                if (!TextUtils.isEmpty(uri)) {
                    urisTmp.add(uri);
                } else {
                    String errorTip = "uri is empty " + value.toString();
                    Logger.e(tag, errorTip);
                    ErrorUtils.uploadError(tag, 1, errorTip, new Exception());
                }
            }
        }

        final List<String> uris = urisTmp;
        // optLong gives 0 when "duration" is absent, and the value is passed unchanged to the
        // banned-tip formatter.
        final long duration = value.optLong("duration");
        final String curUri = IMSDKGlobalVariable.getCurrentUri();
        // The operator-name observable is built before the empty check, but on that error path it
        // is never returned, so it is not subscribed.
        Observable<NameValue> operatorNameObs = OperatorNameHelper.getOpratorNameObs(mContext, gid, operator);
        if (uris.isEmpty()) {
            String errorTip = "uri is empty " + value.toString();
            Logger.e(tag, errorTip);
            ErrorUtils.uploadError(tag, 1, errorTip, new Exception());
            return Observable.just(Pair.<Boolean, CharSequence>create(true, ""));
        } else if (uris.size() == 1 && uris.contains(curUri)) {//如果是"你"
            final String you = mContext.getString(R.string.im_group_banned_you);
            return operatorNameObs.map(new Func1<NameValue, Pair<Boolean, CharSequence>>() {
                @Override
                public Pair<Boolean, CharSequence> call(NameValue nameValue) {
                    CharSequence tip = BannedType.WhiteList.getValue().equals(type) ? TipsMsgUtil.getAddSpeakableTip(mContext, nameValue.second, you)
                            : TipsMsgUtil.getBannedTip(mContext, nameValue.second, you, duration);
                    return Pair.create(nameValue.first, tip);
                }
            });

        } else {//如果是大于1个人 组成 张三、李四、王五等共三个人,你
            // 总人数包含"你"
            final int urisSize = uris.size();
            // urisSize is taken before the current user is removed, so the count includes "you".
            // For example, uris [A, cur, B] gives urisSize 3, names are looked up for [A, B], and
            // "you" is prepended to make three pairs.
            final String you;
            if (uris.contains(curUri)) {
                you = mContext.getString(R.string.im_group_banned_you);
                // The current user is dropped from the name lookup because that entry is added
                // separately as the localized "you".
                uris.remove(curUri);
            } else {
                you = null;
            }
            // combineLatest emits only after both the operator name and the member names have
            // emitted, and it rebuilds the tip whenever either emits again.
            return Observable.combineLatest(operatorNameObs, GroupMemberNickHelperProxy.getGroupMemberNamesObs(gid, uris), new Func2<NameValue, List<Pair<String, NameValue>>, Pair<Boolean, CharSequence>>() {
                @Override
                public Pair<Boolean, CharSequence> call(NameValue nameValue, List<Pair<String, NameValue>> pairs) {
                    //如果有"你"的话，直接放到第一
                    if (!TextUtils.isEmpty(you)) {
                        // The current URI is paired with a NameValue built from the localized
                        // "you" string, not with a looked-up name.
                        Pair<String, NameValue> pair = Pair.create(curUri, NameValue.fromValue(you));
                        // Inserting at index 0 of a copy lists "you" first, leaving the list
                        // supplied by the member-name observable as it is.
                        pairs = new ArrayList<>(pairs);
                        pairs.add(0, pair);
                    }
                    // Only a type equal to the WhiteList value produces the speakable wording. Any
                    // other non-empty type is formatted as a ban with the duration.
                    if (BannedType.WhiteList.getValue().equals(type)) {
                       return TipsMsgUtil.getAddSpeakableTipPair(mContext, nameValue, pairs, urisSize);
                    } else {
                        return TipsMsgUtil.getBannedTipPair(mContext, nameValue, pairs, urisSize, duration);
                    }
                }
            });
        }
    }


    @Override
    public Observable<CharSequence> getContentStringObservable() {
        return getContentObservable().map(new Func1<Pair<Boolean, CharSequence>, CharSequence>() {
            @Override
            public CharSequence call(Pair<Boolean, CharSequence> booleanCharSequencePair) {
                // The flag from the pair is dropped and only the tip text is kept.
                return booleanCharSequencePair.second;
            }
        });
    }
}
