// Stand-in for the IM transport's callback service: it hands the transport's events to the
// listeners the service loader finds.
package com.nd.sdp.im.imcore.services;

public interface CoreCallbackService {
}
