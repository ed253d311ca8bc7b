/*
 * Base view model for org-joining forms, driven by ContainerFragment: attach comes first, then
 * onCreate, onResume and onActivityResult as those events arrive. Subclasses build the entry list
 * in LayoutDataHelper with the complete button last, call initRecycleView so the fragment has a
 * view, and implement onComplete and onSuccess. Auth fields are fetched per org and inserted
 * before the button, typed text flows back into items through the holder's TextWatcher, and the
 * button is enabled only while every item with a data listener reports data. Joining sends those
 * texts and routes the result to onSuccess or an error toast.
 */
package com.nd.sdp.uc.nduc.view.check.bindorgaccount.viewmodel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.yhxy.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.nduc.Const;
import com.nd.sdp.uc.nduc.bean.databinding.Item;
import com.nd.sdp.uc.nduc.bean.databinding.ItemButton;
import com.nd.sdp.uc.nduc.bean.databinding.ItemEditText;
import com.nd.sdp.uc.nduc.bean.databinding.base.IDataBindingAdapterItem;
import com.nd.sdp.uc.nduc.helper.LayoutDataHelper;
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.sdp.uc.nduc.listener.OnBottomSheelDialogItemClickListener;
import com.nd.sdp.uc.nduc.listener.OnResultListener;
import com.nd.sdp.uc.nduc.mld.MldController;
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil;
import com.nd.uc.account.NdUcSdkException;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 认证信息表单的视图模型：表单项列表（最后一项为完成按钮）、加入组织及所在页面的操作。
 * 由 ContainerFragment 按类名创建。
 */
public abstract class AuthInfoViewModel {
    /**
     * Host fragment, set by attach; most helpers here read it, so they must not run before attach.
     */
    private Fragment mFragment;
    private Bundle mBundle;
    /**
     * Bound to the fragment's activity at attach time.
     */
    private MldController mMldController;
    private final LayoutDataHelper mLayoutDataHelper = new LayoutDataHelper();
    /**
     * Pending activity-result callbacks keyed by request code; each is removed when its result
     * arrives, and reusing a code replaces a listener still waiting.
     */
    private final Map<Integer, OnResultListener> mResultListeners = new HashMap<>();
    /**
     * 加入组织需填写的认证信息：key → 输入项
     */
    private final Map<String, ItemEditText> mAuthInfoItems = new LinkedHashMap<>();
    /**
     * Set by generateCompleteButtonItem, which must run before any enable update.
     */
    private ItemButton mCompleteButton;
    /**
     * Null until initRecycleView runs; until then refresh and enable updates change only the data
     * and skip the redraw.
     */
    private RecyclerView mRecyclerView;
    /**
     * Non-null only while a loading dialog from showLoadingDialog is showing.
     */
    private ProgressDialog mLoadingDialog;

    public AuthInfoViewModel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Must run before onCreate: it stores the fragment and its arguments and binds the controller
     * to the fragment's current activity.
     */
    public void attach(Fragment fragment, Bundle bundle) {
        mFragment = fragment;
        mBundle = bundle;
        mMldController = new MldController(fragment.getActivity());
    }

    /**
     * Empty hooks for subclasses; ContainerFragment calls onCreate from its own onCreate and
     * onResume from its onResume.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public Bundle getBundle() {
        return mBundle;
    }

    public LayoutDataHelper getLayoutDataHelper() {
        return mLayoutDataHelper;
    }

    public MldController getMldController() {
        return mMldController;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Reads through the host fragment, so it needs attach.
     */
    public Resources getResources() {
        return mFragment.getResources();
    }

    protected abstract void resetVerifyLayout();

    /**
     * Called when the enabled complete button is clicked.
     */
    protected abstract void onComplete();

    /**
     * Called on the main thread with the join type emitted by the SDK's joinOrg.
     */
    protected abstract void onSuccess(int joinedType);

    protected IDataBindingAdapterItem generateTitleItem(int title) {
        // Title entries use a fixed tag and an empty hint, and the title argument is a string
        // resource id.
        return new Item(R.layout.nduc_item_title, Const.ItemTag.TITLE, getResources().getString(title), "");
    }

    protected IDataBindingAdapterItem generateCompleteButtonItem() {
        // Remembers the button so enable changes can find its row later; callers add the returned
        // item as the last entry.
        mCompleteButton = new ItemButton(Const.ItemTag.BUTTON_COMPLETE, getResources().getString(R.string.nduc_complete));
        return mCompleteButton;
    }

    protected void setCompleteButtonEnable(boolean enable) {
        mCompleteButton.setEnable(enable);
        if (mRecyclerView != null) {
            // Rebinds only the button's row, found by its position in the list.
            mRecyclerView.getAdapter().notifyItemChanged(mLayoutDataHelper.indexOf(mCompleteButton));
        }
    }

    /**
     * 所有带数据监听的项都有数据时完成按钮可用
     */
    protected void setCompleteButtonEnableByAllDataEnable() {
        // Starts true and turns false for any item whose listener reports no data; items without a
        // listener, such as titles and the button, don't count. With two inputs holding "a" and
        // "", the result is false.
        boolean enable = true;
        for (IDataBindingAdapterItem adapterItem : mLayoutDataHelper.getItems()) {
            // Every entry must be an Item, or this cast throws.
            Item item = (Item) adapterItem;
            if (item.getOnItemDataListener() != null && !item.getOnItemDataListener().isDataEnable(item)) {
                enable = false;
            }
        }
        setCompleteButtonEnable(enable);
    }

    /**
     * Keeps the first index entries plus the final button, but does not redraw; call refresh
     * afterwards.
     */
    protected void subLayoutDataList(int index) {
        mLayoutDataHelper.subLayoutOfIndexWithLast(index);
    }

    protected void refresh() {
        if (mRecyclerView != null) {
            // Full rebind, used after several items are inserted at once.
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    protected void initRecycleView() {
        // Built from the host activity; this must happen before the fragment's onCreateView, which
        // returns this view.
        mRecyclerView = new RecyclerView(mFragment.getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mFragment.getActivity()));
        mRecyclerView.setAdapter(new ItemAdapter());
    }

    /**
     * 按组织加载加入时需填写的认证信息项
     */
    protected void generateAuthInfoItems(long orgId) {
        // Only the key map is cleared; input items added for an earlier org stay in the layout
        // list unless trimmed with subLayoutDataList.
        mAuthInfoItems.clear();
        RemoteDataHelper.getAuthInfosObservable(orgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, String>>() {
                    @Override
                    public void call(Map<String, String> authInfos) {
                        // Each auth field becomes a single-line input whose hint is the map value;
                        // its key is kept for joinOrg, and insertion order follows the SDK map's
                        // iteration order.
                        for (Map.Entry<String, String> authInfo : authInfos.entrySet()) {
                            final ItemEditText item = new ItemEditText(R.layout.nduc_item_text_input,
                                    Const.ItemTag.TEXT_INPUT_SINGLE, "", authInfo.getValue());
                            item.setOnItemDataListener(new Item.OnItemDateListener() {
                                @Override
                                public boolean isDataEnable(Item i) {
                                    // Checks the captured item rather than the argument, and any
                                    // non-empty text counts, including a single space.
                                    return !TextUtils.isEmpty(item.getText());
                                }

                                @Override
                                public void onDataEnableChange() {
                                    // Any change rechecks every item, not only this one.
                                    setCompleteButtonEnableByAllDataEnable();
                                }
                            });
                            mAuthInfoItems.put(authInfo.getKey(), item);
                            // Inserted just above the button, so the button must already be in the
                            // list.
                            mLayoutDataHelper.addItemBeforeLast(item);
                        }
                        // An org with no auth fields leaves the button enabled unless another item
                        // reports missing data.
                        setCompleteButtonEnableByAllDataEnable();
                        refresh();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On fetch failure no fields are added and the generic join failure
                        // message shows.
                        toast(R.string.nduc_join_fail);
                    }
                });
    }

    /**
     * 以填写的认证信息加入（或申请加入）组织，成功时交给 onSuccess(joinedType)
     */
    protected void joinOrg(long orgId) {
        // Collects current texts by field key: fields name and id filled with "A" and "7" send
        // {name=A, id=7}.
        Map<String, String> authInfo = new HashMap<>();
        for (Map.Entry<String, ItemEditText> item : mAuthInfoItems.entrySet()) {
            authInfo.put(item.getKey(), item.getValue().getText());
        }
        // No loading dialog is shown here, but both outcomes dismiss any tracked one.
        RemoteDataHelper.joinOrgObservable(orgId, authInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        // Known SDK error codes map to specific messages; other errors and unknown
                        // codes fall back to the join failure text, and UC/ORG_FORBID_JOIN, for
                        // example, shows the forbidden tip.
                        int errorMsg = R.string.nduc_join_fail;
                        if (e instanceof NdUcSdkException) {
                            errorMsg = ErrorCodeUtil.getMessageId(((NdUcSdkException) e).getErrorCode(), errorMsg);
                        }
                        toast(errorMsg);
                    }

                    @Override
                    public void onNext(Integer joinedType) {
                        // The dialog is dismissed before onSuccess runs.
                        dismissLoadingDialog();
                        onSuccess(joinedType);
                    }
                });
    }

    protected void showLoadingDialog() {
        // The dialog has a null title, so only the loading message shows.
        mLoadingDialog = ProgressDialog.show(mFragment.getActivity(), null,
                getResources().getString(R.string.nduc_loading));
    }

    protected void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            // Clearing the reference makes a second dismiss do nothing.
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    protected void toast(int resId) {
        Toast.makeText(mFragment.getActivity(), resId, Toast.LENGTH_SHORT).show();
    }

    protected void switchFragment(Fragment fragment) {
        // Replaces whatever fragment sits in the container that holds this fragment's view, so the
        // view must exist and its parent must have an id. commitAllowingStateLoss lets this run
        // after state is saved, but such a change can be lost on restore.
        mFragment.getFragmentManager().beginTransaction()
                .replace(((View) mFragment.getView().getParent()).getId(), fragment)
                .commitAllowingStateLoss();
    }

    protected void setResult(int resultCode, Bundle data) {
        Activity activity = mFragment.getActivity();
        // Sends the bundle as the activity's result extras and finishes the activity at once.
        activity.setResult(resultCode, new Intent().putExtras(data));
        activity.finish();
    }

    protected void startActivityForResult(int requestCode, Class<? extends Activity> activityClass, Bundle data,
                                          OnResultListener listener) {
        // The listener is registered before the start, keyed by request code, so onActivityResult
        // can find it.
        mResultListeners.put(requestCode, listener);
        Intent intent = new Intent(mFragment.getActivity(), activityClass);
        if (data != null) {
            intent.putExtras(data);
        }
        // Starting from the fragment routes the result to the fragment's onActivityResult, which
        // ContainerFragment forwards here.
        mFragment.startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Removing means each listener fires at most once, and results for unknown codes are
        // ignored.
        OnResultListener listener = mResultListeners.remove(requestCode);
        if (listener != null) {
            // A null Intent gives the listener null data, not an empty bundle.
            listener.onResult(requestCode, resultCode, data == null ? null : data.getExtras());
        }
    }

    protected void showBottomSheetDialog(final List<Pair<String, OnBottomSheelDialogItemClickListener>> items) {
        // Labels come from each pair's first value in order, so the dialog's which index selects
        // the matching pair.
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).first;
        }
        // Tapping an entry in this AlertDialog list closes the dialog and runs that pair's
        // listener.
        new AlertDialog.Builder(mFragment.getActivity())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        items.get(which).second.onItemClick();
                    }
                })
                .show();
    }

    /**
     * 每项按布局显示：文字与提示；输入框的输入写回项，点击交给项（完成按钮可用时完成）
     */
    private class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {
        @Override
        public int getItemViewType(int position) {
            // Since the layout id is the view type, onCreateViewHolder inflates viewType directly,
            // and each layout gets its own recycle pool.
            return mLayoutDataHelper.getItems().get(position).getLayoutId();
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every layout must contain a TextView with id nduc_item_text, which the holder looks
            // up.
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            // The holder's item is swapped before its text is set, so the watcher fired by setText
            // compares against the current item.
            holder.mItem = (Item) mLayoutDataHelper.getItems().get(position);
            // Equal text is skipped, which avoids resetting an input's cursor and extra watcher
            // calls on rebinds while typing.
            if (!TextUtils.equals(holder.mText.getText(), holder.mItem.getText())) {
                holder.mText.setText(holder.mItem.getText());
            }
            holder.mText.setHint(holder.mItem.getHint());
            if (holder.mItem instanceof ItemButton) {
                // Only button items have their enabled state applied to the view.
                holder.mText.setEnabled(((ItemButton) holder.mItem).isEnable());
            }
        }

        @Override
        public int getItemCount() {
            return mLayoutDataHelper.getItems().size();
        }
    }

    private class ItemHolder extends RecyclerView.ViewHolder implements TextWatcher, View.OnClickListener {
        private final TextView mText;
        /**
         * Item currently bound; it is reassigned on each bind because holders are recycled.
         */
        private Item mItem;

        ItemHolder(View itemView) {
            super(itemView);
            mText = (TextView) itemView.findViewById(R.id.nduc_item_text);
            // One watcher and one click listener per holder for its lifetime; they act on
            // whichever item is bound at that moment.
            mText.addTextChangedListener(this);
            mText.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A click on a disabled button does nothing, while any other item's click goes to the
            // item itself.
            if (mItem instanceof ItemButton) {
                if (((ItemButton) mItem).isEnable()) {
                    onComplete();
                }
            } else {
                mItem.performClick();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only input items store typed text, and the equality check skips the echo from
            // onBindViewHolder's setText.
            if (mItem instanceof ItemEditText && !TextUtils.equals(s, mItem.getText())) {
                mItem.setText(s.toString());
            }
        }
    }
}
