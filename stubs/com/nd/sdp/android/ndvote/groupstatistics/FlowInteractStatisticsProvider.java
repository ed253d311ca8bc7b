// Stand-in for the vote component's flow-interaction entry (the maker's ndvote library).
package com.nd.sdp.android.ndvote.groupstatistics;

import com.nd.sdp.im.extender.flow_interact_sdk.IFlowInteractProvider;

public class FlowInteractStatisticsProvider implements IFlowInteractProvider {
}
