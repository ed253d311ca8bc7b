package nd.sdp.android.im.sdk.im.message;

import com.nd.android.coresdk.message.interfaces.IMessage;

/** A message as the IM modules see it. */
public interface ISDPMessage extends IMessage {
}
