/*
 * Builds an event-dispatch message. The body stores the event name, content and header JSON. build
 * replaces the message's header string with an Event-Dispatch line plus one key:value line for
 * each key in the header JSON.
 */
package com.nd.android.coresdk.message.messageCreator;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.coresdk.message.body.impl.cnfMessageBody.DispatchMessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;

import java.util.Iterator;

import org.json.JSONObject;

class DispatchEventMessageBuilder extends BaseMessageBuilder {

    private String mEventName;
    private String mHeader;

    DispatchEventMessageBuilder(@NonNull String eventName, @NonNull String content,String headString) {
        mEventName = eventName;
        mHeader = headString;

        DispatchMessageBody body = new DispatchMessageBody();
        body.setData(eventName, content,headString);
        mBody = body;
    }

    @Override
    public IMessage build() {
        IMessage message = super.build();

        StringBuilder builder = new StringBuilder();

        // Example: event "sync" with the header {"a":"1"} gives "Event-Dispatch:sync\r\na:1\r\n".
        builder.append("Event-Dispatch").append(":").append(mEventName);
        builder.append("\r\n");

        //赋值header内容
        try {
            // A null or empty header, or JSON that fails to parse (the exception is caught and
            // printed), leaves only the Event-Dispatch line.
            if (!TextUtils.isEmpty(mHeader)) {
                JSONObject obj = new JSONObject(mHeader);
                Iterator<String> it = obj.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    // Non-string values are written in their string form.
                    String value = obj.optString(key);

                    builder.append(key);
                    builder.append(":");
                    builder.append(value);
                    builder.append("\r\n");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((IMMessage)message).setHeaderString(builder.toString());

        return message;
    }
}
