/*
 * The group chat presenter creates implementations reflectively with newInstance, so each one
 * needs a public no-argument constructor.
 */
package com.nd.module_im.viewInterface.chat.bottom;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.im.presenter.impl.ChatFragment_GroupPresenter;

import java.util.List;

/**
 * Makes a chat's first bottom menu.
 */
public interface IBottomFunctionCreator {
    List<IBottomFunction> create(ChatFragment_GroupPresenter presenter);
}
