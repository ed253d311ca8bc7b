// Stand-in for the IM transport's callback: read cursors of the user (other devices) and of the
// partners.
package com.nd.sdp.im.imcore.callback;

import com.nd.sdp.im.transportlayer.aidl.outstream.ConvReadCursor;

import java.util.List;

public interface OnMessageReadListener {
    void onMessageReadBySelf(List<ConvReadCursor> pCursors);

    void onMessageReadByPartner(List<ConvReadCursor> pCursors);
}
