package com.nd.sdp.im.customerservice.ui;

/**
 * The top menu of a customer-service chat: it adds no item (the presenter's addGroupZoneMenuItem
 * leaves the group zone out).
 */
public class CutomerServiceTopMenuCreator {
}
