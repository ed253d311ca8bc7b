/*
 * Keeps an ordered list of receivers for each conversation type and routes each incoming message
 * to the first receiver in its type's list that accepts it. The constructor seeds the built-in P2P
 * and group receivers, then appends receivers found in manifest metadata and through
 * ServiceLoader. registerMessageReceiver can add more later. The type-to-list map mMap comes from
 * AbstractFactory.
 */
package com.nd.android.coresdk.message.messageReceiver;

import android.util.Log;

import com.nd.android.coresdk.common.AbstractFactory;
import com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable;
import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.android.coresdk.common.tools.MetaDataUtils;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 消息接收的工厂类，用于区别点对点会话的消息和群会话的消息
 */
public class MessageReceiverFactory extends AbstractFactory<Integer, List<IMessageReceiver>>
        implements SingleInstantiatable {
    private static final String TAG = "MessageReceiverFactory";

    /**
     * List order is priority, because receiveMessage stops at the first valid receiver.
     * P2PMessageReceiver goes first for type 0 and GroupMessageReceiver for type 1, then metadata
     * receivers, then ServiceLoader ones. Later receivers of a type only see messages it rejects.
     */
    private MessageReceiverFactory() {

        List<IMessageReceiver> list = new ArrayList<>();
        list.add(new P2PMessageReceiver());
        mMap.put(0, list);
        list = new ArrayList<>();
        list.add(new GroupMessageReceiver());
        mMap.put(1, list);

        // Metadata receivers are filed under the type they report themselves; null entries are
        // skipped.
        Set<IMessageReceiver> set = MetaDataUtils.initFromMetaData("MessageReceiver", IMessageReceiver.class);
        for (IMessageReceiver messageReceiver : set) {
            if (messageReceiver != null)
                registerMessageReceiver(messageReceiver.getConversationType(), messageReceiver);
        }

        Iterator<IMessageReceiver> iterator = ServiceLoaderUtils.getFromServiceLoader(IMessageReceiver.class).iterator();
        while (iterator.hasNext()) {
            IMessageReceiver messageReceiver = iterator.next();
            registerMessageReceiver(messageReceiver.getConversationType(), messageReceiver);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Appends to the end of the type's list, so a later registration has lower priority; an unseen
     * type gets a new list. Duplicates are not checked, so the same receiver registered twice
     * appears twice. The log prints the receiver's own type, which may differ from the
     * conversationType argument.
     */
    public void registerMessageReceiver(int conversationType, IMessageReceiver messageReceiver) {
        if (messageReceiver != null) {
            Log.d(TAG, "registerMessageReceiver: " + messageReceiver.getConversationType() + "," + messageReceiver);
            List<IMessageReceiver> list = mMap.get(conversationType);
            if (list != null) {
                list.add(messageReceiver);
            } else {
                list = new ArrayList<>();
                list.add(messageReceiver);
                mMap.put(conversationType, list);
            }
        }
    }

    public void receiveMessage(IMMessage message) {
        if (message != null) {
            // A message whose type has no receivers, or only an empty list, is dropped without
            // notice. Example: a type 1 message goes to GroupMessageReceiver, and reaches the next
            // type 1 receiver only if isValid returns false.
            List<IMessageReceiver> receivers = mMap.get(message.getConversationType());
            if (!ArrayUtils.isEmpty(receivers)) {
                for (IMessageReceiver receiver : receivers) {
                    if (receiver.isValid(message)) {
                        receiver.onReceiveMessage(message);
                        // The break makes sure at most one receiver handles each message.
                        break;
                    }
                }
            }
        }
    }
}
