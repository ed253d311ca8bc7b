/*
 * Key-value provider for the blacklist notice dialog. The keys title and detail return localized
 * strings from the application's resources, priority returns 0, and every other key returns null.
 * Single key-value updates are passed to notifyChange, and map updates are ignored.
 */
package com.nd.module_im.appFactoryComponent.provider;

import android.support.annotation.Keep;

import com.nd.app.factory.yhxy.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Keep
public class IMBlacklistProvider extends KvDataProviderBase {
    public IMBlacklistProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void upDate(String s, String s1) {
        //KeyValue
        notifyChange(s, s1);

    }

    @Override
    public void upDate(Map<String, String> map) {
    }

    @Override
    public List<String> getProviderFilter() {
        List<String> ls = new ArrayList<>();
        ls.add("com.nd.sdp.blacklist.dialog");
        return ls;
    }

    @Override
    public String getProviderName() {
        return "com.nd.social.im.blacklist.provider";
    }

    @Override
    public Float getFloat(String s) throws NumberFormatException {
        return null;
    }

    @Override
    public String getString(String s) {
        // Strings come from the application context obtained through AppFactory, so no Activity is
        // needed. For example, getString of "title" gives the notice title resource, and getString
        // of "other" gives null.
        return "title".equals(s) ?
                AppFactory.instance().getIApfApplication().getApplicationContext()
                        .getString(R.string.im_chat_blacklist_notice_title)
                : "detail".equals(s) ?
                AppFactory.instance().getIApfApplication().getApplicationContext()
                        .getString(R.string.im_chat_blacklist_notice_content)
                : null;
    }

    @Override
    public Integer getInt(String s) throws NumberFormatException {
        // Any key other than priority yields null, which callers receive as "no value".
        return "priority".equals(s) ? 0 : null;
    }

    @Override
    public Long getLong(String s) throws NumberFormatException {
        return null;
    }
}
