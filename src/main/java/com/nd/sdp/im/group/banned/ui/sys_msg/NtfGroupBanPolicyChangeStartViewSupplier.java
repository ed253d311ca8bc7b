/*
 * Turns the system message announcing that group-wide banning has started into display text.
 * initParam stores the context and message JSON. getContentObservable then reads value and
 * operator, resolves the operator's display name through OperatorNameHelper and formats it with
 * TipsMsgUtil.getAllBannedTip. A missing value or operator is only logged and yields (true, "").
 */
package com.nd.sdp.im.group.banned.ui.sys_msg;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.android.im.extend.interfaces.view.ISysMsgViewSupplierExt;
import com.nd.im.contactscache.NameValue;
import com.nd.sdp.im.group.banned.ui.helper.OperatorNameHelper;
import com.nd.sdp.im.group.banned.ui.utils.TipsMsgUtil;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

/**
 * 全员禁言开启 系统消息这里需要映射一下
 * Json格式为：
 * <pre>
 * {
 "gid": "10000248",
 "value": {
 "operator": "cmp://im.example/1000000001"
 }
 }
 * </pre>
 */
public class NtfGroupBanPolicyChangeStartViewSupplier implements ISysMsgViewSupplierExt {
    private SystemMessageImpl mSystemMessage = null;
    private Context mContext = null;
    private JSONObject mJSONObject = null;
    public NtfGroupBanPolicyChangeStartViewSupplier() {

    }

    @Override
    public void initParam(Context pContext, SystemMessageImpl pSystemMessage) {
        mContext = pContext;
        mSystemMessage = pSystemMessage;
        // mJSONObject is dereferenced without a check in getContentObservable, so this must be
        // called first.
        mJSONObject = mSystemMessage.getJSONObject();
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> getContentObservable() {
        JSONObject value = mJSONObject.optJSONObject("value");
        if (value == null) {
            // Malformed messages are logged under the tag "NtfGroupBannedViewSupplier" and produce
            // an empty tip with flag true, rather than an error in the stream.
            Logger.e("NtfGroupBannedViewSupplier", "value is null " + mSystemMessage.getJSONObject().toString());
            return Observable.just(Pair.<Boolean, CharSequence>create(true, ""));
        }
        // gid is read from the top level of the message and is an empty string when absent; it is
        // passed to the operator-name lookup.
        String gid = mJSONObject.optString("gid");
        String operator = value.optString("operator");
        if (TextUtils.isEmpty(operator)) {
            Logger.e("NtfGroupBannedViewSupplier", "operator is null " + mSystemMessage.getJSONObject().toString());
            return Observable.just(Pair.<Boolean, CharSequence>create(true, ""));
        }

        Observable<NameValue> operatorNameObs = OperatorNameHelper.getOpratorNameObs(mContext, gid, operator);
        return operatorNameObs.map(new Func1<NameValue, Pair<Boolean, CharSequence>>() {
            @Override
            public Pair<Boolean, CharSequence> call(NameValue nameValue) {
                // The flag from the resolved NameValue becomes the first element of the emitted
                // pair, and its name is used in the tip.
                return Pair.create(nameValue.first, TipsMsgUtil.getAllBannedTip(mContext, nameValue.second));
            }
        });
    }

    @Override
    public Observable<CharSequence> getContentStringObservable () {
        // Reuses getContentObservable, so the same validation and empty-text fallback apply, and
        // keeps only the text.
        return getContentObservable().map(new Func1<Pair<Boolean, CharSequence>, CharSequence>() {
            @Override
            public CharSequence call(Pair<Boolean, CharSequence> booleanCharSequencePair) {
                return booleanCharSequencePair.second;
            }
        });
    }
}
