/*
 * Result page showing one message chosen by the KEY_TYPE argument: 2 shows the applying,
 * awaiting-approval text, and any other value, including a missing key read as 0, shows bind
 * success.
 */
package com.nd.sdp.uc.nduc.view.check.bindorgaccount;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.yhxy.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.nduc.Const;

/**
 * 添加组织帐号的结果；类型 2 为已提交申请、等待审批
 */
public class AddingOrgAccountResultFragment extends Fragment {

    public AddingOrgAccountResultFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        text.setId(R.id.nduc_item_text);
        // Arguments are read without a null check, so this fragment must be created with a bundle
        // set.
        text.setText(getArguments().getInt(Const.KEY_TYPE) == 2 ? R.string.nduc_add_new_org_account_result_applying
                : R.string.nduc_org_bind_success);
        return text;
    }
}
