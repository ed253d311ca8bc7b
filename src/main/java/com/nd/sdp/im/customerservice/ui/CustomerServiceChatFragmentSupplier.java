/*
 * Supplies the customer-service chat fragment for group chats whose conversation id is in the
 * local customer-service database, and no fragment otherwise.
 */
package com.nd.sdp.im.customerservice.ui;

import android.support.annotation.Keep;
import android.support.v4.app.Fragment;

import com.nd.android.im.extend.interfaces.IGroupChatFragmentSupplier;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.customerservice.basicService.CustomerServiceManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 客服会话（已保存在本地的客服会话）使用客服聊天页面
 */
@Keep
@Service(IGroupChatFragmentSupplier.class)
public class CustomerServiceChatFragmentSupplier implements IGroupChatFragmentSupplier {
    public CustomerServiceChatFragmentSupplier() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Class<? extends Fragment> getChatFragment(String conversationId) {
        // Queries the database on every call; a hit means the conversation was saved as a
        // customer-service one.
        if (CustomerServiceManager.getInstance().getDbService().getConversation(conversationId) != null) {
            return CustomerServiceChatFragment.class;
        }
        // Null means this supplier offers no fragment for the id.
        return null;
    }
}
