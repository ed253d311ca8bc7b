// Stand-in for the app-factory host's key-value data provider, which a component registers with
// AppFactory for others to read.
package com.nd.smartcan.appfactory.dataProvider;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public abstract class KvDataProviderBase {
    public abstract Object getObject(String key, MapScriptable param);
}
