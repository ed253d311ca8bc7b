package com.nd.android.im.extend.interfaces.view;

import android.content.Context;
import android.support.v4.util.Pair;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import rx.Observable;

/**
 * Supplies the text shown for one kind of system message in the chat: pairs of (final, text).
 */
public interface ISysMsgViewSupplierExt {
    void initParam(Context context, SystemMessageImpl systemMessage);

    Observable<Pair<Boolean, CharSequence>> getContentObservable();

    Observable<CharSequence> getContentStringObservable();
}
