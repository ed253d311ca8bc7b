// Stand-in for the app-factory host's interface of the generated config classes (G_*).
package com.nd.smartcan.appfactory.businessInterface;

import java.util.Map;

public interface IJsonMapCreator {
    Map<String, Object> createMap();
}
