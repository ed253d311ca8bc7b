/*
 * Upload response control sent through UploadToServerMessageSender. setContent parses the JSON
 * content into file name, error description, error code and upload status, which the getters then
 * return. setErrorCode lets a caller replace the parsed code. The SerializedName annotations give
 * Gson the same keys that setContent reads.
 */
package com.nd.android.coresdk.message.body.impl.controlMessageBody;

import com.google.gson.annotations.SerializedName;
import com.nd.android.coresdk.message.messageSender.impl.UploadToServerMessageSender;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlBody_UploadToServerResponse extends ControlBody {
    private static final long serialVersionUID = 2571836858825012406L;

    @SerializedName("name")
    private String mFileName;
    @SerializedName("errordesc")
    private String mErrorDesc;
    @SerializedName("errorcode")
    private int mErrorCode;
    @SerializedName("status")
    private int mUploadStatus;

    {
        mControlType = UPLOAD_TO_SERVER_RESPOND;
        mSender = new UploadToServerMessageSender();
    }

    public String getFileName() {
        return mFileName;
    }

    public String getErrorDesc() {
        return mErrorDesc;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public int getUploadStatus() {
        return mUploadStatus;
    }

    @Override
    public void setContent(String content) {
        // The superclass call runs first, and the parsing below then reads mContent.
        super.setContent(content);
        try {
            JSONObject jsObj = new JSONObject(mContent);
            // Absent keys give "" for strings and 0 for numbers. Invalid JSON prints the stack
            // trace and leaves the previous field values unchanged.
            mFileName = jsObj.optString("name");
            mErrorDesc = jsObj.optString("errordesc");
            mErrorCode = jsObj.optInt("errorcode");
            mUploadStatus = jsObj.optInt("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }
}
