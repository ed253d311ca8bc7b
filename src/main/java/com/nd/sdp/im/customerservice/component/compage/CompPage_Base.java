/*
 * Base for the customer-service page handlers. Its ICompPage methods do nothing or return null by
 * default, so a subclass overrides only what it supports. It gives subclasses the conversation
 * cache, the conversation DAO and the HTTP API from BasicServiceManager. It also holds one loading
 * dialog per handler instance: showLoading creates it and dismissLoading tears it down, and
 * callers pair the two around asynchronous work.
 */
package com.nd.sdp.im.customerservice.component.compage;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.yhxy.R;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.appFactoryComponent.comppage.ICompPage;
import com.nd.module_im.common.utils.ImMaterialDialogUtil;
import com.nd.sdp.im.customerservice.basicService.BasicServiceManager;
import com.nd.sdp.im.customerservice.basicService.cache.ConvCacheService;
import com.nd.sdp.im.customerservice.basicService.db.AppConvDao;
import com.nd.sdp.im.customerservice.basicService.http.CustomerServiceApi;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public abstract class CompPage_Base implements ICompPage {
    /**
     * Prefix of component page URLs; a page name and a query string follow it, as jumpIntoService
     * builds.
     */
    public static final String IM_CMP_BASE = "cmp://com.nd.sdp.component.imcustomservice/";

    /**
     * Null when no dialog is showing or after dismissLoading. There is one per handler instance,
     * and all of that handler's requests share it.
     */
    private MaterialDialog loadingDialog;

    public CompPage_Base() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each getter asks BasicServiceManager at call time, so it returns whatever service object the
     * manager holds at that moment, not one captured at construction.
     */
    ConvCacheService getConvManager() {
        return BasicServiceManager.getInstance().getCacheService();
    }

    AppConvDao getAppConvDao() {
        return BasicServiceManager.getInstance().getAppConvDao();
    }

    CustomerServiceApi getCustomerServiceApi() {
        return BasicServiceManager.getInstance().getCustomerServiceApi();
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    protected Context getAvaiableContext() {
        return IMGlobalVariable.getContext();
    }

    /**
     * Resolves the string against the global IM context, so no activity is needed.
     */
    protected String getString(int id){
        return getAvaiableContext().getString(id);
    }

    void showLoading(Context context) {
        // Dropping any earlier dialog first means a new one is built for the activity that is
        // current now, not one tied to an older screen.
        dismissLoading();
        // With no current activity nothing is shown, and the later dismissLoading then has nothing
        // to close.
        if(AppFactory.instance().getCurrentActivityContext() != null) {
            if (loadingDialog == null) {
                loadingDialog = ImMaterialDialogUtil.createMaterialProgressDialog(AppFactory.instance().getCurrentActivityContext(), null, getString(R.string.im_customer_service_loading));
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * The reference is cleared, also for a dialog the user has cancelled. The next showLoading then
     * builds a fresh dialog for whatever activity is current. Exceptions from cancel or dismiss are
     * logged and swallowed.
     */
    void dismissLoading() {
        if (loadingDialog != null) {
            try {
                if (loadingDialog.isShowing()) {
                    loadingDialog.cancel();
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadingDialog = null;
        }
    }
}
