package nd.sdp.android.im.core.im.messageImpl;

import com.nd.android.coresdk.message.body.impl.systemMessageBody.SystemMessageBody;

import org.json.JSONObject;

/** A system message as the IM modules see it: its body's JSON. */
public class SystemMessageImpl {
    private final SystemMessageBody mBody;

    public SystemMessageImpl(SystemMessageBody body) {
        mBody = body;
    }

    public JSONObject getJSONObject() {
        return mBody.getJSONObject();
    }
}
