// Stand-in for the IM transport's registry of notification processors.
package com.nd.sdp.im.imcore.processor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NotifyProcessorFactory {
    private static final NotifyProcessorFactory INSTANCE = new NotifyProcessorFactory();

    private final List<INotificationProcessor> mProcessors = new CopyOnWriteArrayList<>();

    private NotifyProcessorFactory() {
    }

    public static NotifyProcessorFactory getInstance() {
        return INSTANCE;
    }

    public void registerProcessor(INotificationProcessor processor) {
        if (processor != null && !mProcessors.contains(processor)) {
            mProcessors.add(processor);
        }
    }
}
