package com.nd.hy.android.course.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.nd.app.factory.yhxy.R;
import com.nd.hy.ele.common.widget.util.ShowFragmentUtil;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;

/**
 * Course actions that need a signed-in user.
 */
public class CourseLoginValidateUtil {

    /**
     * @return true when a user is signed in; else tells the user to sign in and returns false
     */
    public static boolean loginValidate(FragmentManager fm) {
        if (UCProxy.getCurrentUser() != null) {
            return true;
        }
        ShowFragmentUtil.safeShowDialogFragment(fm, new ShowFragmentUtil.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return new LoginTipDialogFragment();
            }
        }, "LoginTipDialogFragment");
        return false;
    }

    public static class LoginTipDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity()).setMessage(R.string.course_login_first)
                    .setPositiveButton(android.R.string.ok, null).create();
        }
    }
}
