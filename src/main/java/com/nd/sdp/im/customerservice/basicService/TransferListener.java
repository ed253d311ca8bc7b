package com.nd.sdp.im.customerservice.basicService;

/**
 * Told when a conversation is to be handed from the AI to a person.
 */
public interface TransferListener {
    void onTransfer(String conversationId);
}
