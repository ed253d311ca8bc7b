/*
 * Fragment host for an AuthInfoViewModel. It creates the view model by reflection from the class
 * name in its arguments, attaches itself, and forwards onCreate, onResume and activity results.
 * Its view is the RecyclerView that the view model built.
 */
package com.nd.sdp.uc.nduc.view.container;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.nduc.Const;
import com.nd.sdp.uc.nduc.view.check.bindorgaccount.viewmodel.AuthInfoViewModel;

/**
 * 承载视图模型的页面：视图模型按参数中的类名（KEY_VIEW_MODEL_CLASS）创建
 */
public class ContainerFragment extends Fragment {
    private AuthInfoViewModel mViewModel;

    public ContainerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The named class must be a concrete AuthInfoViewModel subclass with a public
            // no-argument constructor; missing arguments or a bad name fail here.
            mViewModel = (AuthInfoViewModel) Class.forName(getArguments().getString(Const.KEY_VIEW_MODEL_CLASS))
                    .newInstance();
        } catch (ReflectiveOperationException e) {
            // Reflection failures surface as IllegalArgumentException and abort fragment creation.
            throw new IllegalArgumentException(e);
        }
        // attach comes before onCreate, so subclasses can use the fragment and its arguments in
        // onCreate.
        mViewModel.attach(this, getArguments());
        mViewModel.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Null unless the view model called initRecycleView during onCreate.
        return mViewModel.getRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        mViewModel.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mViewModel.onActivityResult(requestCode, resultCode, data);
    }
}
