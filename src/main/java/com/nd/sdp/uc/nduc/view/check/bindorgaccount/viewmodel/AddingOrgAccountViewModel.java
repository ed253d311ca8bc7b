/*
 * Builds and drives a form for adding an organization account. The user either binds an existing
 * organization account or joins an organization without one. The form keeps a title item first and
 * the complete button last. Mode selectors, an organization selector and account/password inputs
 * are inserted before the button with addItemBeforeLast, and they are trimmed again when a choice
 * changes. Pressing complete dispatches on the stored adding mode. Binding runs an Rx chain that
 * may stop to ask for a verification code, which is then sent on the next attempt. Joining
 * delegates to the inherited joinOrg, whose outcome arrives through onSuccess.
 */
package com.nd.sdp.uc.nduc.view.check.bindorgaccount.viewmodel;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.nd.app.factory.yhxy.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.nduc.GlobalConfigData;
import com.nd.sdp.uc.nduc.bean.OrgAccountInfoByJoining;
import com.nd.sdp.uc.nduc.bean.databinding.Item;
import com.nd.sdp.uc.nduc.bean.databinding.ItemEditText;
import com.nd.sdp.uc.nduc.bean.databinding.ItemSelector;
import com.nd.sdp.uc.nduc.bean.databinding.base.IDataBindingAdapterItem;
import com.nd.sdp.uc.nduc.helper.BundleHelper;
import com.nd.sdp.uc.nduc.helper.ConfigPropertyHelper;
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.sdp.uc.nduc.listener.OnBottomSheelDialogItemClickListener;
import com.nd.sdp.uc.nduc.listener.OnResultListener;
import com.nd.sdp.uc.nduc.mld.handler.ToolbarMldHandler;
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil;
import com.nd.sdp.uc.nduc.util.ResourceUtil;
import com.nd.sdp.uc.nduc.view.activity.NdUcChooseOrgActivity;
import com.nd.sdp.uc.nduc.view.check.bindorgaccount.AddingOrgAccountResultFragment;
import com.nd.sdp.uc.nduc.view.container.FragmentFactory;
import com.nd.sdp.uc.nduc.view.verificationcode.NdUcIdentifyCodeActivity;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.Org;
import com.nd.uc.account.bean.User;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The selector listeners capture the exact item they were built for. Several fields cache or carry
 * state between the layout callbacks and the final submit.
 */
public class AddingOrgAccountViewModel extends AuthInfoViewModel {
    private static final String TAG = AddingOrgAccountViewModel.class.getSimpleName();
    /**
     * Set only in the without-account mode, when an organization is chosen; joinOrg reads it in
     * onComplete.
     */
    private long mOrgId;
    /**
     * Organization code for binding; set by whichever path chooses or pre-fills the organization.
     */
    private String mOrgCode;
    /**
     * Read from the launch bundle; isApplying scans it to tell whether an organization was already
     * joined or applied for.
     */
    private List<OrgAccountInfoByJoining> mJoinedAccountList;
    /**
     * Lazily built adding-mode dialog entries; null or empty means they must be rebuilt against
     * the current selector item.
     */
    private List<Pair<String, OnBottomSheelDialogItemClickListener>> mAddingModeItems;
    /**
     * Either "with_org_account" or "without_org_account"; it stays null while two modes are
     * configured and none has been picked.
     */
    private String mAddingOrgAccountMode;
    private List<Pair<String, OnBottomSheelDialogItemClickListener>> mBindingModeItems;
    /**
     * Either "account_101" or "org_user_code"; it decides both the input items shown and how
     * bindOrgAccount resolves the account and organization codes.
     */
    private String mBindOrgAccountMode;
    /**
     * Filled by the verification-code screen after a bind fails with a code-required error, and
     * sent with every later bind attempt.
     */
    private String mIdentifyCode;
    /**
     * Number of leading layout items that resetVerifyLayout keeps.
     */
    private int mCountOfSavingItems;

    public AddingOrgAccountViewModel() {
        // never runs; only references the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cached dialog entries hold listeners tied to earlier selector items, so clearing
        // them on restore forces selectAddingMode and selectBindingMode to rebuild them.
        if (savedInstanceState != null) {
            mAddingModeItems = null;
            mBindingModeItems = null;
        }

        // Starts at 2 and grows by one only when the adding-mode selector is inserted, so that
        // selector survives a verify-layout reset.
        mCountOfSavingItems = 2;

        init();
    }

    private void init() {
        BundleHelper callBund = BundleHelper.createByBundle(getBundle());
        mJoinedAccountList = callBund.getJoinedOrgAccountList();

        // The title and complete button go in first, so every later addItemBeforeLast lands
        // between them and the button stays last.
        getLayoutDataHelper().addItem(generateTitleItem(R.string.nduc_add_new_org_account_title));
        getLayoutDataHelper().addItem(generateCompleteButtonItem());

        initAddingOrgAccountModeItem();
        initRecycleView();
    }

    /**
     * Exactly two configured modes show a selector and defer the choice to the user. Exactly one
     * mode is applied at once. Any other count, or an unknown single value, throws
     * IllegalArgumentException.
     */
    private void initAddingOrgAccountModeItem() {
        List<String> addingOrgAccountModes = ConfigPropertyHelper.getAddingOrgAccountMode();
        int size = addingOrgAccountModes.size();
        if (size == 2) {
            getLayoutDataHelper().addItemBeforeLast(generateAddingModeItem());
            mCountOfSavingItems++;
        } else if (size == 1) {
            // With a single mode there is no selector, so the mode is fixed here and its items are
            // added straight away.
            mAddingOrgAccountMode = addingOrgAccountModes.get(0);

            if (TextUtils.equals(mAddingOrgAccountMode, "with_org_account")) {
                withOrgAccount();
            } else if (TextUtils.equals(mAddingOrgAccountMode, "without_org_account")) {
                withoutOrgAccount();
            } else {
                throw new IllegalArgumentException();
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the toolbar is reset to an empty title even after returning
        // from the chooser or verification screens.
        getMldController().sendSetEvent(ToolbarMldHandler.create()
                .withTitle(R.string.nduc_empty)
                .resetAction(true));
    }

    @Override
    protected void resetVerifyLayout() {
        // Passes the saved-item count to the same trimming call that the selector listeners use
        // with the index just past their own item.
        getLayoutDataHelper().subLayoutOfIndexWithLast(mCountOfSavingItems);
    }

    @Override
    protected void onComplete() {
        // The loading dialog is dismissed in bindOrgAccount's subscriber on the bind path.
        showLoadingDialog();

        // If two modes are configured and none was picked, the mode is still null and this falls
        // through to the exception.
        if (TextUtils.equals("with_org_account", mAddingOrgAccountMode)) {
            bindOrgAccount();
        } else if (TextUtils.equals("without_org_account", mAddingOrgAccountMode)) {
            joinOrg(mOrgId);
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    protected void onSuccess(int joinedType) {
        // A joined type of 0 switches to the result fragment with result type 2. Any other value
        // is treated as an immediate success: a toast, then RESULT_OK with an empty bundle.
        if (joinedType == 0) {
            switchFragment(FragmentFactory.create(BundleHelper.create()
                    .withFragmentClass(AddingOrgAccountResultFragment.class)
                    .withAddingResultType(2)
                    .build()));
        } else {
            toast(R.string.nduc_org_bind_success);

            Bundle bundle = new Bundle();
            setResult(Activity.RESULT_OK, bundle);
        }
    }

    /**
     * Resolves the pair (organization user code, organization code) off the main thread and
     * submits it with the password and any stored verification code. The result is handled on the
     * main thread, and emitted values are ignored; only completion and errors matter. The mode is
     * captured when the chain is built, while the inputs are read inside the operators on the io
     * thread.
     */
    private void bindOrgAccount() {
        Observable.just(mBindOrgAccountMode)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<Pair<String, String>>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<Pair<String, String>> call(String bindOrgAccountMode) {
                        // In 101-account mode the typed account is looked up, and the organization
                        // codes come from that user's public info. No organization selector is
                        // shown in this mode.
                        if (TextUtils.equals(bindOrgAccountMode, "account_101")) {
                            return RemoteDataHelper.getPublicInfoObservable(getAccountInput(), "")
                                                          .map(new Func1<User, Pair<String, String>>() {
                                                              {
                                                                  if (Boolean.FALSE) {
                                                                      System.out.println(Hack.class);
                                                                  }
                                                              }

                                                              @Override
                                                              public Pair<String, String> call(User user) {
                                                                  return Pair.create(user.getOrgUserCode(),
                                                                          user.getOrgCode());
                                                              }
                                                          });
                        } else {
                            // In every other mode the typed text is the organization user code,
                            // paired with the organization chosen in the selector. For example,
                            // typing "abc" with organization code X selected gives the pair
                            // ("abc", X).
                            return Observable.just(Pair.create(getAccountInput(), mOrgCode));
                        }
                    }
                })
                .flatMap(new Func1<Pair<String, String>, Observable<?>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<?> call(Pair<String, String> pair) {
                        // mIdentifyCode is null until a verification round trip has stored one.
                        return RemoteDataHelper.boundByOrgAccountObservable(pair.first, pair.second,
                                getPasswordInput(), mIdentifyCode);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // A completed bind only toasts and returns RESULT_OK; it does not go
                        // through onSuccess.
                        dismissLoadingDialog();

                        toast(R.string.nduc_org_bind_success);

                        Bundle bundle = new Bundle();
                        setResult(Activity.RESULT_OK, bundle);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();

                        // Non-SDK errors keep this default message; SDK errors may map their error
                        // code to a more specific message.
                        int errorMsg = R.string.nduc_bind_fail;
                        if (e instanceof NdUcSdkException) {
                            String errorCode = ((NdUcSdkException) e).getErrorCode();
                            // When a verification code is required, request code 1 opens the code
                            // screen and no error toast is shown. The bind is not retried
                            // automatically; the user presses complete again, and the stored code
                            // is then sent.
                            if (ErrorCodeUtil.needIdentifyCode(errorCode)) {
                                startActivityForResult(1,
                                        NdUcIdentifyCodeActivity.class, null, new OnResultListener() {
                                            {
                                                if (Boolean.FALSE) {
                                                    System.out.println(Hack.class);
                                                }
                                            }

                                            @Override
                                            public void onResult(int requestCode, int resultCode, Bundle data) {
                                                // Only a RESULT_OK with data updates the stored
                                                // code; a cancel keeps any earlier value.
                                                if (resultCode == Activity.RESULT_OK) {
                                                    if (data != null) {
                                                        mIdentifyCode = data.getString("identify_code");
                                                    }
                                                }
                                            }
                                        });
                                return;
                            }

                            // The error code is mapped to a message, falling back to the generic
                            // bind-fail text.
                            errorMsg = ErrorCodeUtil.getMessageId(errorCode, errorMsg);
                        }

                        toast(errorMsg);
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }

    /**
     * 加入方式选择框
     *
     * @return item
     */
    private IDataBindingAdapterItem generateAddingModeItem() {
        // Starts empty with only a hint, so the complete button stays disabled until a mode is
        // picked. Tag 7 marks the selector item.
        final ItemSelector item = new ItemSelector("", R.string.nduc_add_new_org_account_join_mode_hint);
        item.setTag(7);
        item.setOnItemClickListener(new Item.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(Item i) {
                selectAddingMode(item);
            }
        });

        item.setOnItemDataListener(new Item.OnItemDateListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean isDataEnable(Item i) {
                // Counts as filled once a mode label has been written into the selector; each
                // change re-evaluates the complete button over all items.
                return !TextUtils.isEmpty(item.getText());
            }

            @Override
            public void onDataEnableChange() {
                setCompleteButtonEnableByAllDataEnable();
            }
        });

        return item;
    }

    /**
     * 创建填写帐号的输入框
     *
     * @return itemEditText
     */
    private IDataBindingAdapterItem generateAccountInputItem(String hint) {
        // Tag 2 is the key getAccountInput uses to read this field back; the hint differs by
        // binding mode.
        final ItemEditText itemEditText = new ItemEditText(R.layout.nduc_item_text_input,
                2, "", hint);

        itemEditText.setOnItemDataListener(new Item.OnItemDateListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean isDataEnable(Item i) {
                return !TextUtils.isEmpty(itemEditText.getText());
            }

            @Override
            public void onDataEnableChange() {
                setCompleteButtonEnableByAllDataEnable();
            }
        });

        return itemEditText;
    }

    /**
     * 创建填写密码的输入框
     *
     * @return itemEditText
     */
    private IDataBindingAdapterItem generatePasswordInputItem() {
        // Tag 5 is the key getPasswordInput uses to read this field back.
        final ItemEditText itemEditText = new ItemEditText(R.layout.nduc_item_password_input,
                5);

        itemEditText.setOnItemDataListener(new Item.OnItemDateListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean isDataEnable(Item i) {
                return !TextUtils.isEmpty(itemEditText.getText());
            }

            @Override
            public void onDataEnableChange() {
                setCompleteButtonEnableByAllDataEnable();
            }
        });

        return itemEditText;
    }

    private ItemSelector initSelectOrgItemByRealOrg(@NonNull Org org) {
        // Storing the code here is a side effect: building the item also sets the organization
        // used for binding.
        mOrgCode = org.getOrgCode();
        ItemSelector item = new ItemSelector(org.getOrgName(),
                ResourceUtil.getString(R.string.nduc_please_select_org));
        item.setTag(4);
        return item;
    }

    private ItemSelector initSelectOrgItem() {
        ItemSelector item = new ItemSelector("",
                ResourceUtil.getString(R.string.nduc_please_select_org));
        item.setTag(4);
        return item;
    }

    /**
     * 创建选择组织项
     *
     * @return itemSelector
     */
    private IDataBindingAdapterItem generateSelectOrgItem() {
        final ItemSelector item;

        // There are three cases. If the single real organization has not been checked yet, it is
        // fetched asynchronously. If it is cached, it is pre-filled. If it was checked and none
        // exists, the item stays blank and the user picks an organization.
        if (!GlobalConfigData.sHasCheckedOnlyOrg) {
            item = initSelectOrgItem();

            // Each non-null organization emitted fills the item, records its code and locks the
            // item. It then loads the follow-up form items for its id and join type.
            RemoteDataHelper.getOnlyRealOrgInfosObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Org>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Org org) {
                            if (org != null) {
                                item.setText(org.getOrgName());
                                mOrgCode = org.getOrgCode();
                                // Marked unclickable because the organization is fixed. The click
                                // listener is still attached below, so whether a click is blocked
                                // depends on the Item.
                                item.setClickable(false);

                                loadAuthInfoLayoutItemsByOrg(org.getOrgId(), org.getPersonJoinType());
                            }
                        }
                    });
        } else if (GlobalConfigData.sHasCheckedOnlyOrg && GlobalConfigData.sOnlyRealOrg != null) {
            Org org = GlobalConfigData.sOnlyRealOrg;
            item = initSelectOrgItemByRealOrg(org);

            item.setClickable(false);

            // The load is posted through the main-thread scheduler rather than called directly. It
            // therefore runs after the caller has inserted this item into the layout and after the
            // caller has set the adding mode.
            Observable.just(org)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Org>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Org org) {
                            loadAuthInfoLayoutItemsByOrg(org.getOrgId(), org.getPersonJoinType());
                        }
                    });
        } else {
            item = initSelectOrgItem();
        }

        item.setOnItemClickListener(new Item.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(Item i) {
                // Request code 3 opens the organization chooser. Only a RESULT_OK with a non-empty
                // organization code updates the selection.
                startActivityForResult(3,
                        NdUcChooseOrgActivity.class, null, new OnResultListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onResult(int requestCode, int resultCode, Bundle data) {
                                if (resultCode == Activity.RESULT_OK) {
                                    if (data != null) {
                                        BundleHelper helper = BundleHelper.createByBundle(data);
                                        String orgCode = helper.getOrgCode();
                                        if (!TextUtils.isEmpty(orgCode)) {
                                            mOrgCode = orgCode;

                                            item.setText(data.getString("nodeName"));
                                            // Bundle.getLong returns 0 when "nodeId" is absent, so
                                            // that id would then be passed on.
                                            long nodeId = data.getLong("nodeId");

                                            loadAuthInfoLayoutItemsByOrg(nodeId,
                                                    helper.getOrgJoinedType());
                                        }
                                    }
                                }
                            }
                        });
            }
        });

        item.setOnItemDataListener(new Item.OnItemDateListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean isDataEnable(Item i) {
                return !TextUtils.isEmpty(item.getText());
            }

            @Override
            public void onDataEnableChange() {
                setCompleteButtonEnableByAllDataEnable();
            }
        });

        return item;
    }

    /**
     * 根据所选择的组织加载相关表单项
     *
     * @param orgId    组织id
     * @param joinType 加入该组织的类型
     */
    private void loadAuthInfoLayoutItemsByOrg(long orgId, int joinType) {
        // Only the without-account mode builds extra items from the organization; in binding mode
        // the selection just refreshes the layout.
        if (TextUtils.equals(mAddingOrgAccountMode, "without_org_account")) {
            mOrgId = orgId;

            // isApplying returns a three-way answer. Null means no decisive record, true means an
            // application is pending, and false means already joined.
            Boolean isApplying = isApplying(mOrgId);
            if (isApplying == null) {
                // Join type 2 blocks joining: the user gets a toast, the button is disabled and
                // any earlier verification items are removed. Any other join type enables the
                // button and rebuilds the inherited auth-info items for this organization.
                if (joinType == 2) {
                    toast(R.string.nduc_add_new_org_account_forbidden_tip);

                    setCompleteButtonEnable(false);

                    resetVerifyLayout();

                    refresh();
                } else {
                    setCompleteButtonEnable(true);

                    resetVerifyLayout();

                    generateAuthInfoItems(mOrgId);
                }
            } else {
                // Already joined or applied for: the button stays disabled.
                setCompleteButtonEnable(false);
                if (isApplying) {
                    toast(R.string.nduc_add_new_org_account_applying_tip);
                } else {
                    toast(R.string.nduc_add_new_org_account_joined_tip);
                }

                resetVerifyLayout();
            }
        }

        // Runs in every case, so the forbidden branch refreshes twice.
        refresh();
    }

    /**
     * Returns the status of the first entry for orgId whose apply status is 1 (true) or 2 (false).
     * Matching entries with other statuses are skipped. For example, the list [{5, status 3}, {5,
     * status 1}] gives true for org 5, and an empty or null list gives null.
     */
    private Boolean isApplying(long orgId) {
        if (!CollectionUtils.isEmpty(mJoinedAccountList)) {
            for (OrgAccountInfoByJoining bound : mJoinedAccountList) {
                if (bound.getOrgId() == orgId) {
                    switch (bound.getApplyStatus()) {
                        case 1:
                            return true;

                        case 2:
                            return false;
                    }
                }
            }
        }

        return null;
    }

    /**
     * 选择加入方式
     *
     * @param item 当前选择状态
     */
    private void selectAddingMode(final ItemSelector item) {
        // Each entry skips work when the selector already shows its label. Otherwise it sets the
        // label, enables the button, drops every item after the selector, adds that mode's items
        // and stores the mode.
        if (CollectionUtils.isEmpty(mAddingModeItems)) {
            mAddingModeItems = new ArrayList<>();

            final String withOrgAccount = getResources().getString(
                    R.string.nduc_add_new_org_account_join_mode_with_org_account);
            OnBottomSheelDialogItemClickListener withOrgAccountItem = new OnBottomSheelDialogItemClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onItemClick() {
                    if (!TextUtils.equals(item.getText(), withOrgAccount)) {
                        item.setText(withOrgAccount);

                        setCompleteButtonEnable(true);

                        // The trim starts just past the selector, so the selector and the items
                        // before it survive while the previous mode's items are removed.
                        getLayoutDataHelper().subLayoutOfIndexWithLast(getLayoutDataHelper().indexOf(item) + 1);
                        withOrgAccount();

                        // Set after the items are built. The organization load that the
                        // without-account items can trigger is posted to the main thread, so it
                        // runs after this assignment.
                        mAddingOrgAccountMode = "with_org_account";
                        refresh();
                    }
                }
            };
            mAddingModeItems.add(Pair.create(withOrgAccount, withOrgAccountItem));

            final String withoutOrgAccount = getResources().getString(
                    R.string.nduc_add_new_org_account_join_mode_without_org_account);
            OnBottomSheelDialogItemClickListener withoutOrgAccountItem = new
                    OnBottomSheelDialogItemClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onItemClick() {
                    if (!TextUtils.equals(item.getText(), withoutOrgAccount)) {
                        item.setText(withoutOrgAccount);

                        setCompleteButtonEnable(true);

                        getLayoutDataHelper().subLayoutOfIndexWithLast(getLayoutDataHelper().indexOf(item) + 1);
                        withoutOrgAccount();

                        mAddingOrgAccountMode = "without_org_account";
                        refresh();
                    }
                }
            };
            mAddingModeItems.add(Pair.create(withoutOrgAccount, withoutOrgAccountItem));
        }

        showBottomSheetDialog(mAddingModeItems);
    }

    private void withOrgAccount() {
        // An empty binding-mode list throws IllegalArgumentException. Otherwise the first entry
        // becomes the default binding mode.
        List<String> modes = ConfigPropertyHelper.getBindOrgAccountModes();
        int size = modes.size();
        if (size == 0) {
            throw new IllegalArgumentException("绑定方式不可为空！");
        }

        mBindOrgAccountMode = modes.get(0);

        if (size == 2) {
            // The old binding entries captured the previous selector, so they are dropped before a
            // new selector is created. The selector is shown only when exactly two binding modes
            // are configured.
            mBindingModeItems = null;
            String modeName;
            if (TextUtils.equals(mBindOrgAccountMode, "account_101")) {
                modeName = ResourceUtil.getString(R.string.nduc_org_account_101);
            } else {
                modeName = ResourceUtil.getString(R.string.nduc_org_account_code);
            }
            getLayoutDataHelper().addItemBeforeLast(generateBindingOrgAccountModeItem(modeName));
        }

        // A mode value other than the two known ones adds no input items.
        if (TextUtils.equals(mBindOrgAccountMode, "account_101")) {
            addBindOrgAccountByAccount101Items();
        } else if (TextUtils.equals(mBindOrgAccountMode, "org_user_code")) {
            addBindOrgAccountByOrgUserCodeItems();
        }
    }

    /**
     * 创建用以显示绑定方式文案的项
     *
     * @param orgAccountTypeName item显示的文案
     * @return IDataBindingAdapterItem
     */
    protected IDataBindingAdapterItem generateBindingOrgAccountModeItem(String orgAccountTypeName) {
        final ItemSelector item = new ItemSelector(orgAccountTypeName, "");
        // Tag 1 marks this item. It is pre-filled with the default mode's label, so it counts as
        // filled from the start.
        item.setTag(1);

        item.setOnItemClickListener(new Item.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(Item i) {
                selectBindingMode(item);
            }
        });

        item.setOnItemDataListener(new Item.OnItemDateListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean isDataEnable(Item i) {
                return !TextUtils.isEmpty(item.getText());
            }

            @Override
            public void onDataEnableChange() {
                setCompleteButtonEnableByAllDataEnable();
            }
        });

        return item;
    }

    /**
     * 选择绑定方式
     *
     * @param item 当前选择状态
     */
    private void selectBindingMode(final ItemSelector item) {
        // These entries compare against the stored binding mode rather than the label. Choosing
        // the current mode therefore does nothing, and choosing the other mode swaps the items
        // that follow the selector.
        if (CollectionUtils.isEmpty(mBindingModeItems)) {
            mBindingModeItems = new ArrayList<>();

            final String orgUserCode = ResourceUtil.getString(R.string.nduc_org_account_code);
            OnBottomSheelDialogItemClickListener orgUserCodeItem = new OnBottomSheelDialogItemClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onItemClick() {
                    if (!TextUtils.equals(mBindOrgAccountMode, "org_user_code")) {
                        item.setText(orgUserCode);
                        mBindOrgAccountMode = "org_user_code";

                        // The inherited subLayoutDataList removes the items after the selector
                        // before the new mode's items are added.
                        subLayoutDataList(getLayoutDataHelper().indexOf(item) + 1);

                        addBindOrgAccountByOrgUserCodeItems();

                        refresh();
                    }
                }
            };
            mBindingModeItems.add(Pair.create(orgUserCode, orgUserCodeItem));

            final String account101 = getResources().getString(R.string.nduc_org_account_101);
            OnBottomSheelDialogItemClickListener account101Item = new OnBottomSheelDialogItemClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onItemClick() {
                    if (!TextUtils.equals(mBindOrgAccountMode, "account_101")) {
                        item.setText(account101);
                        mBindOrgAccountMode = "account_101";

                        subLayoutDataList(getLayoutDataHelper().indexOf(item) + 1);

                        addBindOrgAccountByAccount101Items();

                        refresh();
                    }
                }
            };
            mBindingModeItems.add(Pair.create(account101, account101Item));
        }

        showBottomSheetDialog(mBindingModeItems);
    }

    /**
     * 添加使用组织帐号绑定需要的表单项
     */
    private void addBindOrgAccountByOrgUserCodeItems() {
        // The organization selector comes first, then the organization-code input, then the
        // password. The bind pairs the typed code with the selected organization's code.
        getLayoutDataHelper().addItemBeforeLast(generateSelectOrgItem());

        getLayoutDataHelper().addItemBeforeLast(generateAccountInputItem(ResourceUtil.getString(R.string
                .nduc_please_input_org_code)));

        getLayoutDataHelper().addItemBeforeLast(generatePasswordInputItem());
    }

    /**
     * 添加使用101帐号绑定需要的表单项
     */
    private void addBindOrgAccountByAccount101Items() {
        // No organization selector is added here, because bindOrgAccount takes the organization
        // code from the looked-up user.
        getLayoutDataHelper().addItemBeforeLast(generateAccountInputItem(ResourceUtil.getString(R.string
                .nduc_101_account_login_acount_input_hint)));

        getLayoutDataHelper().addItemBeforeLast(generatePasswordInputItem());
    }

    /**
     * Only the organization selector is added; loadAuthInfoLayoutItemsByOrg adds the remaining
     * items once an organization is known.
     */
    private void withoutOrgAccount() {
        getLayoutDataHelper().addItemBeforeLast(generateSelectOrgItem());
    }

    /**
     * Reads the item tagged 2 by generateAccountInputItem; bindOrgAccount calls it on the io
     * thread.
     */
    private String getAccountInput() {
        return getLayoutDataHelper().getTextFromItemByTag(2);
    }

    private String getPasswordInput() {
        return getLayoutDataHelper().getTextFromItemByTag(5);
    }
}
