/*
 * Body of a system notification message with content type ntf/json. The command comes from the
 * content's cmd field. processBusiness runs the processor the factory picks for that command, and
 * its needStore decides whether handling continues.
 */
package com.nd.android.coresdk.message.body.impl.systemMessageBody;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.coresdk.common.enumConst.ProcessorResult;
import com.nd.android.coresdk.message.body.impl.BaseBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageBody extends BaseBody {
    private static final long serialVersionUID = 6531505285484762122L;
    /**
     * Transient, so it is not serialized; after deserialization it is parsed again from the
     * content on first use.
     */
    private transient JSONObject mJSONObject = null;     //消息内容JSON
    private String mCommand = "";          //系统消息指令

    public SystemMessageBody() {
        mContentType = "ntf/json";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取系统消息指令
     */
    public String getCommand() {
        // A non-empty command is cached. An empty result (missing cmd or invalid JSON) makes every
        // call parse the content again.
        if (!TextUtils.isEmpty(mCommand)) {
            return mCommand;
        }
        if (TextUtils.isEmpty(mContent)) {
            return "";
        }
        JSONObject pContentJson;
        try {
            pContentJson = new JSONObject(mContent);
            mCommand = pContentJson.optString("cmd");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mCommand;
    }

    /**
     * 获取系统消息的JSONObject对象
     */
    public JSONObject getJSONObject() {
        if (TextUtils.isEmpty(mContent)) {
            return null;
        }
        // The parsed object is reused and is not rebuilt if the content changes later, though
        // empty content still returns null.
        if (mJSONObject != null) {
            return mJSONObject;
        }
        try {
            mJSONObject = new JSONObject(mContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mJSONObject;
    }

    @Override
    public ProcessorResult processBusiness(@NonNull IMMessage msg) {
        try {
            ISysMsgProcessor msgProcessor = SysMsgProcessorFactory.getInstance().generateProcessor(msg, this);
            if (msgProcessor == null) {
                return ProcessorResult.FINISH;
            }
            // 消息来源为3或5的系统消息不处理业务
            boolean isOffLineMsg = msg.getMessageOrigin() == 3
                    || msg.getMessageOrigin() == 5;
            // Origins 3 and 5 skip the business step but still reach needStore. For example,
            // origin 3 with a proxy whose needStore is true returns CONTINUE without running
            // procBusiness.
            if (!isOffLineMsg) {
                msgProcessor.procBusiness();
            }
            if (msgProcessor.needStore()) {
                return ProcessorResult.CONTINUE;
            } else {
                return ProcessorResult.FINISH;
            }
        } catch (Exception e) {
            // Any exception from creating or running the processor ends in FINISH.
            e.printStackTrace();
        }
        return ProcessorResult.FINISH;
    }
}
