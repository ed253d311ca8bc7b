package com.nd.android.im.extend.interfaces.view;

import java.util.Map;

/**
 * The system-message commands a plug-in shows in the chat, each with the class of its text
 * supplier (found through the service loader).
 */
public interface ISysMsgViewSuppliers {
    Map<String, Class<? extends ISysMsgViewSupplierExt>> getViewSuppliers();
}
