/*
 * Turns the launching URI's query into the screen's input. Each parameter is copied as a string
 * into one Bundle, which is merged into the intent's extras and set as the new fragment's
 * arguments. The fragment is created only on a fresh start; after a recreation the framework
 * restores the one already added to android.R.id.content, and adding another would stack a second
 * copy. createFragment asks suppliers in service-loader order, and the first that returns a
 * non-null class wins.
 */
package com.nd.module_im.im.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.nd.android.im.extend.interfaces.IGroupChatFragmentSupplier;
import com.nd.module_im.im.fragment.group.ChatFragment_Group;
import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The chat page (cmp://com.nd.social.im/chat?contactId=gid&conversationId=...): a group's chat
 * screen, the page's parameters being the screen's arguments and the intent's extras. A plug-in
 * that serves the conversation (IGroupChatFragmentSupplier) gives the screen; else it is the plain
 * group chat.
 */
public class ChatActivity extends FragmentActivity {
    public ChatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri page = getIntent().getData();
        Bundle args = new Bundle();
        for (String name : page.getQueryParameterNames()) {
            args.putString(name, page.getQueryParameter(name));
        }
        getIntent().putExtras(args);
        if (savedInstanceState == null) {
            Fragment fragment = createFragment(args.getString("conversationId"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    private static Fragment createFragment(String conversationId) {
        try {
            for (IGroupChatFragmentSupplier supplier : ServiceLoaderUtils.getFromServiceLoader(IGroupChatFragmentSupplier.class)) {
                Class<? extends Fragment> fragment = supplier.getChatFragment(conversationId);
                if (fragment != null) {
                    // newInstance needs a public no-argument constructor. A failure to build the
                    // fragment is rethrown unchecked as IllegalStateException, so the activity
                    // fails instead of falling back to the default screen.
                    return fragment.newInstance();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return new ChatFragment_Group();
    }
}
