package nd.sdp.android.im.core.im.messageImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A system (notification) message: its content is a JSON object.
 */
public class SystemMessageImpl {
    private final String mContent;

    public SystemMessageImpl(String content) {
        mContent = content;
    }

    public JSONObject getJSONObject() {
        try {
            return new JSONObject(mContent);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
