package com.nd.sdp.im.extender.flow_interact_sdk;

/**
 * A view binder of flow-interaction data offered by another component
 * (Provider_IViewDataBinderProvider lists the implementations).
 */
public interface IViewDataBinderProvider {
}
