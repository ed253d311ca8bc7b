/*
 * Turns the system message announcing that group-wide banning has stopped into display text.
 * initParam must supply the context and message JSON first. getContentObservable validates value
 * and operator; when either is missing it logs, uploads an error report and emits (true, "").
 * Otherwise it maps the operator's resolved name through TipsMsgUtil.getAllUnBannedTip.
 */
package com.nd.sdp.im.group.banned.ui.sys_msg;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.android.coresdk.common.tools.ErrorUtils;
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
 * 全员禁言停止 系统消息这里需要映射一下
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
public class NtfGroupBanPolicyChangeStopViewSupplier implements ISysMsgViewSupplierExt {
    /**
     * Serves as both the logger tag and the error-upload tag for malformed-message reports.
     */
    private static final String tag = "NtfGroupBanPolicyChangeStopViewSupplier";
    private SystemMessageImpl mSystemMessage = null;
    private Context mContext = null;
    private JSONObject mJSONObject = null;
    public NtfGroupBanPolicyChangeStopViewSupplier() {

    }

    @Override
    public void initParam(Context pContext, SystemMessageImpl pSystemMessage) {
        mContext = pContext;
        mSystemMessage = pSystemMessage;
        // The stored JSON is used later without a null check, so this call has to come before
        // getContentObservable.
        mJSONObject = mSystemMessage.getJSONObject();
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> getContentObservable() {
        JSONObject value = mJSONObject.optJSONObject("value");
        if (value == null) {
            String errorTip = "value is null " + mSystemMessage.getJSONObject().toString();
            Logger.e(tag, errorTip);
            // Each malformed case is logged and also uploaded with a fresh Exception, then reduced
            // to an empty tip with flag true.
            ErrorUtils.uploadError(tag, 1, errorTip , new Exception());
            return Observable.just(Pair.<Boolean, CharSequence>create(true, ""));
        }
        // gid comes from the top-level object, not from value, and defaults to an empty string;
        // the name lookup receives it as is.
        String gid = mJSONObject.optString("gid");
        String operator = value.optString("operator");
        if (TextUtils.isEmpty(operator)) {
            String errorTip = "operator is null " + mSystemMessage.getJSONObject().toString();
            Logger.e(tag, errorTip);
            ErrorUtils.uploadError(tag, 1, errorTip , new Exception());
            return Observable.just(Pair.<Boolean, CharSequence>create(true, ""));
        }

        Observable<NameValue> operatorNameObs = OperatorNameHelper.getOpratorNameObs(mContext, gid, operator);
        return operatorNameObs.map(new Func1<NameValue, Pair<Boolean, CharSequence>>() {
            @Override
            public Pair<Boolean, CharSequence> call(NameValue nameValue) {
                // The pair's flag is forwarded from the resolved NameValue, and only the name is
                // placed into the unbanned tip.
                return Pair.create(nameValue.first, TipsMsgUtil.getAllUnBannedTip(mContext, nameValue.second));
            }
        });
    }

    @Override
    public Observable<CharSequence> getContentStringObservable () {
        // Built on getContentObservable, so its validation and empty fallback apply here too, and
        // only the text is kept.
        return getContentObservable().map(new Func1<Pair<Boolean, CharSequence>, CharSequence>() {
            @Override
            public CharSequence call(Pair<Boolean, CharSequence> booleanCharSequencePair) {
                return booleanCharSequencePair.second;
            }
        });
    }
}
