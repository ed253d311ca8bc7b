package com.nd.sdp.im.extender.flow_interact_sdk;

/**
 * A flow-interaction entry offered by another component (Provider_IFlowInteractProvider lists the
 * implementations).
 */
public interface IFlowInteractProvider {
}
