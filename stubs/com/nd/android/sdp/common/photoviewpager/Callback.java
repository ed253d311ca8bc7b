// Stand-in for the maker's photo-viewer library: the caller's hooks into the viewer (none is
// called here).
package com.nd.android.sdp.common.photoviewpager;

public interface Callback {
}
