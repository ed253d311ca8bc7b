// Stand-in for the IM transport's notification processor type.
package com.nd.sdp.im.imcore.processor;

public interface INotificationProcessor {
}
