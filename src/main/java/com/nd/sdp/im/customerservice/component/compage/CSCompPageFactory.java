/*
 * Routes page requests by name to registered ICompPage handlers. A single, lazily built instance
 * registers the init-conversation and question pages when it is constructed. addCompPage stores
 * each handler under its lowercased name, and goPage, getPage and goPageForResult lowercase the
 * requested name before the lookup, so matching ignores case. An unknown name gives a short toast
 * (goPage also logs the URL), or null from getPage.
 */
package com.nd.sdp.im.customerservice.component.compage;

import android.content.Context;
import android.widget.Toast;

import com.nd.app.factory.yhxy.R;
import com.nd.module_im.appFactoryComponent.comppage.ICompPage;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CSCompPageFactory {
    /**
     * Created on the first getInstance call. The second check inside the class lock stops two
     * racing threads from each building an instance.
     */
    private static CSCompPageFactory instance = null;
    /**
     * Keys are lowercased page names. The concurrent map lets handlers be added and looked up from
     * different threads.
     */
    private Map<String, ICompPage> pageMap = new ConcurrentHashMap<String, ICompPage>();

    public static CSCompPageFactory getInstance() {
        if (instance == null) {
            synchronized (CSCompPageFactory.class) {
                if (instance == null) {
                    instance = new CSCompPageFactory();
                }
            }
        }

        return instance;
    }

    private CSCompPageFactory() {
        registerDefaultPages();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void registerDefaultPages() {
        addCompPage(new CompPage_InitConversation());
        addCompPage(new CompPage_Question());
    }

    public void addCompPage(ICompPage page) {
        // A null page is ignored. An entry is not replaced when a key equals the name exactly as
        // given. The put then uses the lowercased name, so "postQuestion" is stored as
        // "postquestion".
        if (page != null && !pageMap.containsKey(page.getPageName())) {
            pageMap.put(page.getPageName().toLowerCase(), page);
        }
    }

    public void goPage(Context context, PageUri pageUri) {
        ICompPage page = pageMap.get(pageUri.getPageName().toLowerCase());
        if (page != null) {
            page.goPage(context, pageUri);
        } else {
            // The user sees a not-supported message, while the log keeps the full URL.
            Toast.makeText(context, R.string.im_customer_service_fun_not_support_check_version, Toast.LENGTH_SHORT).show();
            Logger.w("CustomerService", "goPage is not valid uri:" + pageUri.getPageUrl());
        }
    }

    public PageWrapper getPage(Context context, PageUri pageUri) {
        ICompPage page = pageMap.get(pageUri.getPageName().toLowerCase());
        if (page != null) {
            return page.getPage(context, pageUri);
        }
        // Null tells the caller that no handler matched this name.
        return null;
    }

    public void goPageForResult(PageUri pageUri, final ICallBackListener listener) {
        ICompPage page = pageMap.get(pageUri.getPageName().toLowerCase());
        if (page != null) {
            page.goPageForResult(pageUri, listener);
        } else {
            // This method gets no context argument, so the toast uses the listener's activity
            // context.
            Toast.makeText(listener.getActivityContext(), R.string.im_customer_service_fun_not_support_check_version, Toast.LENGTH_SHORT).show();
        }
    }

}
