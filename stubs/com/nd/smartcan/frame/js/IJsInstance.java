// Stand-in for the maker's JS bridge: a per-page JS object type.
package com.nd.smartcan.frame.js;

public interface IJsInstance {
}
