/*
 * On construction, registers a page handler with AppFactory for the customer-service cmp base, so
 * page URLs under it are routed to CSCompPageFactory. Plain navigation wraps the URL string in a
 * PageUri, while result navigation passes the caller's PageUri and listener through unchanged.
 */
package com.nd.sdp.im.customerservice.component;

import android.content.Context;

import com.nd.sdp.im.customerservice.component.compage.CSCompPageFactory;
import com.nd.sdp.im.customerservice.component.compage.CompPage_Base;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IApfPage;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * The app-factory component "com.nd.sdp.component:imcustomservice": created at start, it hands
 * the pages under its cmp:// base to the customer-service page router.
 */
public class CustomerServiceComponent {
    public CustomerServiceComponent() {
        AppFactory.instance().registerCompPages(CompPage_Base.IM_CMP_BASE, new IApfPage() {
            @Override
            public boolean goPage(Context context, String pageUrl) {
                CSCompPageFactory.getInstance().goPage(context, new PageUri(pageUrl));
                // Always reports the page as handled, whatever the factory does with the URI.
                return true;
            }

            @Override
            public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
                CSCompPageFactory.getInstance().goPageForResult(pageUri, listener);
            }
        });
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
