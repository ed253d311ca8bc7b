package com.nd.sdp.im.customerservice.ui;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.sdp.im.customerservice.sdk.ServiceType;

import java.util.List;

/**
 * Who answers in the chat now, and the bottom menu that goes with it.
 */
public interface ICustomerServiceInfoProvider {
    ServiceType getCurrentServiceType();

    List<IBottomFunction> getCurrentBottomFunction();
}
