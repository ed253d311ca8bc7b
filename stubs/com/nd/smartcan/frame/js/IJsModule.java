// Stand-in for the maker's JS bridge: a native module that web pages call by its entry name.
package com.nd.smartcan.frame.js;

public interface IJsModule {
    String getEntryName();
}
