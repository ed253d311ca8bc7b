package com.nd.sdp.im.extender.flow_interact_sdk;

/**
 * A conversation's activity entry offered by another component (Provider_IDialogActionProvider
 * lists the implementations).
 */
public interface IDialogActionProvider {
}
