package com.nd.sdp.im.customerservice.ui;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.im.presenter.impl.ChatFragment_GroupPresenter;
import com.nd.module_im.viewInterface.chat.bottom.IBottomFunctionCreator;

import java.util.List;

/**
 * The first bottom menu of a customer-service chat: the one of whoever answers now.
 */
public class CustomerServiceBottomFunctionCreator implements IBottomFunctionCreator {
    @Override
    public List<IBottomFunction> create(ChatFragment_GroupPresenter presenter) {
        return ((ICustomerServiceInfoProvider) presenter).getCurrentBottomFunction();
    }
}
