// Stand-in for the app-factory host's key-value data provider, which a component registers with
// AppFactory for others to read.
package com.nd.smartcan.appfactory.dataProvider;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;
import java.util.Map;

public abstract class KvDataProviderBase {
    public Object getObject(String key, MapScriptable param) {
        return null;
    }

    public String getProviderName() {
        return null;
    }

    /** The names a reader listens on for this provider's changes. */
    public List<String> getProviderFilter() {
        return null;
    }

    public String getString(String key) {
        return null;
    }

    public Integer getInt(String key) throws NumberFormatException {
        return null;
    }

    public Long getLong(String key) throws NumberFormatException {
        return null;
    }

    public Float getFloat(String key) throws NumberFormatException {
        return null;
    }

    public void upDate(String key, String value) {
    }

    public void upDate(Map<String, String> map) {
    }

    /** Tells the listeners of each filter that a key changed: an event named after the filter. */
    protected void notifyChange(String key, String value) {
        List<String> filters = getProviderFilter();
        if (filters == null) {
            return;
        }
        MapScriptable<String, String> change = new MapScriptable<>();
        change.put(key, value);
        for (String filter : filters) {
            AppFactory.instance().getIApfEvent().triggerEvent(
                    AppFactory.instance().getIApfApplication().getApplicationContext(), filter, change);
        }
    }
}
