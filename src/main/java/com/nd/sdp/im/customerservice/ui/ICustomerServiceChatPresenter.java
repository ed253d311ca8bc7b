/*
 * Declares the contract between the customer-service chat presenter and its view. The presenter
 * loads the conversation's service status or switches it to customer service, and reports each
 * outcome through a success or failure callback on IView, which also has hooks to show and hide
 * loading.
 */
package com.nd.sdp.im.customerservice.ui;

import android.content.Context;

import com.nd.sdp.im.customerservice.sdk.AppServiceStatus;

/**
 * The customer-service chat screen's presenter and view.
 */
public interface ICustomerServiceChatPresenter {
    void loadCustomerServiceInfo();

    void switchToCustomerService();

    interface IView {
        Context getContext();

        void showLoading();

        void hideLoading();

        void onLoadCustomerServiceSuccess(AppServiceStatus status);

        void onLoadCustomerServiceError(Throwable e);

        void onSwitchToCustomerServiceSuccess();

        void onSwitchToCustomerServiceFailed(Throwable e);
    }
}
