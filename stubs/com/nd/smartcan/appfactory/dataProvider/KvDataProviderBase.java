// Stand-in for the app-factory host's key-value data provider, which a component registers with
// AppFactory for others to read. A provider answers the kinds of values it offers; the others
// answer null and updates are ignored.
package com.nd.smartcan.appfactory.dataProvider;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;
import java.util.Map;

public abstract class KvDataProviderBase {
    public Object getObject(String key, MapScriptable param) {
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

    /** The name the provider is registered under. */
    public String getProviderName() {
        return null;
    }

    public List<String> getProviderFilter() {
        return null;
    }

    public void upDate(Map<String, String> map) {
    }

    public void upDate(String key, String value) {
    }
}
