/*
 * Base for control messages of content type "ctl/json". By default they are not saved to the
 * database, need no feedback, are hidden from the conversation and are sent through a sender that
 * expects no feedback. Subclasses set mControlType in their own initializer and override putValue
 * to add fields. encode builds a JSON object from those fields and returns its text.
 * ControlBodyFactory creates concrete bodies from the type strings declared here.
 */
package com.nd.android.coresdk.message.body.impl.controlMessageBody;

import android.support.annotation.Keep;

import com.nd.android.coresdk.message.body.impl.BaseBody;
import com.nd.android.coresdk.message.messageSender.impl.NoNeedFeedBackMessageSender;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public abstract class ControlBody extends BaseBody {
    private static final long serialVersionUID = 2220254661760140122L;

    public static final String TYPING = "TYPING";
    public static final String SHAKING = "SHAKE_WINDOW";
    public static final String BURN = "BURN_AFTER_READ";
    public static final String RECALL_MESSAGE = "RECALL_MESSAGE";
    public static final String UPLOAD_TO_SERVER = "UPLOAD_TO_SERVER";
    public static final String UPLOAD_TO_SERVER_RESPOND = "UPLOAD_TO_SERVER_RESPOND";
    public static final String FORCE_OFF_LINE = "FORCE_OFF_LINE";
    public static final String UPDATE_MSG_FLAG = "UPDATE_MSG_FLAG";
    protected String mControlType;
    protected Map<String, String> mParams;

    {
        // A superclass's initializers run before a subclass's, so subclasses such as
        // ControlBody_Shaking can replace these defaults in their own initializer blocks.
        mIsNeedSaveDb = false;
        mIsNeedFeedback = false;
        mIsNeedShowInConversation = false;
        mSender = new NoNeedFeedBackMessageSender();
    }

    @Override
    public String getContentType() {
        return "ctl/json";
    }

    @Override
    public String encode() {
        // A JSONException from putValue is only printed, so encode still returns the fields put
        // before the failure. A body with no override encodes as "{}".
        JSONObject jsObj = new JSONObject();
        try {
            putValue(jsObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsObj.toString();
    }

    protected void putValue(JSONObject jsObj) throws JSONException {
    }

    /**
     * The map is kept by reference; ControlBody_UploadToServer copies its entries into the encoded
     * JSON.
     */
    public void setParam(Map<String, String> param) {
        mParams = param;
    }

    public String getControlType() {
        return mControlType;
    }
}
