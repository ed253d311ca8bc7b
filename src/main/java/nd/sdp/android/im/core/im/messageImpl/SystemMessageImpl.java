package nd.sdp.android.im.core.im.messageImpl;

import com.nd.android.coresdk.message.body.impl.systemMessageBody.SystemMessageBody;

import org.json.JSONObject;

/** A system message as the IM modules see it: the JSON of its content (parsed by the IM core's body). */
public class SystemMessageImpl {
    private final SystemMessageBody mBody = new SystemMessageBody();

    public SystemMessageImpl(String content) {
        mBody.setContent(content);
    }

    public JSONObject getJSONObject() {
        return mBody.getJSONObject();
    }
}
