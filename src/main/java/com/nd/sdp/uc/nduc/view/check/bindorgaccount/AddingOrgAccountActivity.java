/*
 * Hosts the add-org-account view model. On first creation it adds a fragment from FragmentFactory
 * whose arguments name AddingOrgAccountViewModel as the view model class.
 */
package com.nd.sdp.uc.nduc.view.check.bindorgaccount;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.nduc.Const;
import com.nd.sdp.uc.nduc.view.check.bindorgaccount.viewmodel.AddingOrgAccountViewModel;
import com.nd.sdp.uc.nduc.view.container.FragmentFactory;

/**
 * 添加组织帐号页：承载 AddingOrgAccountViewModel 的页面
 */
public class AddingOrgAccountActivity extends FragmentActivity {

    public AddingOrgAccountActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after recreation the fragment manager restores the earlier
        // fragment, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putString(Const.KEY_VIEW_MODEL_CLASS, AddingOrgAccountViewModel.class.getName());
            // android.R.id.content places the fragment straight into the activity's root content
            // area, with no layout file.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, FragmentFactory.create(bundle)).commit();
        }
    }
}
