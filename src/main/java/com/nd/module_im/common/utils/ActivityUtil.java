package com.nd.module_im.common.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * Screen helpers of the IM UI.
 */
public final class ActivityUtil {
    private static final String CHAT_PAGE = "cmp://com.nd.social.im/chat";

    private ActivityUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** A progress dialog on the activity, reusing the given one; the caller shows it. */
    public static ProgressDialog showProgressDialog(Activity activity, ProgressDialog dialog, String title, String message) {
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
        }
        dialog.setTitle(title);
        dialog.setMessage(message);
        return dialog;
    }

    /** Opens the chat page of a contact (a uid, or a gid when isGroup). */
    public static void goChatActivity(Context context, String contactId, String name, String conversationId, boolean isGroup) {
        String url = Uri.parse(CHAT_PAGE).buildUpon()
                .appendQueryParameter("contactId", contactId)
                .appendQueryParameter("name", name)
                .appendQueryParameter("conversationId", conversationId)
                .appendQueryParameter("isGroup", String.valueOf(isGroup))
                .build().toString();
        AppFactory.instance().getIApfPage().goPage(context, url);
    }
}
