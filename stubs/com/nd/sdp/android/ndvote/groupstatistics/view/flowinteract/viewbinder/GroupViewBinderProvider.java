// Stand-in for the vote component's flow-interaction view binder (the maker's ndvote library).
package com.nd.sdp.android.ndvote.groupstatistics.view.flowinteract.viewbinder;

import com.nd.sdp.im.extender.flow_interact_sdk.IViewDataBinderProvider;

public class GroupViewBinderProvider implements IViewDataBinderProvider {
}
