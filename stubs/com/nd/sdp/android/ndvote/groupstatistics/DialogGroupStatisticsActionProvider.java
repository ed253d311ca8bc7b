// Stand-in for the vote component's conversation activity entry (the maker's ndvote library).
package com.nd.sdp.android.ndvote.groupstatistics;

import com.nd.sdp.im.extender.flow_interact_sdk.IDialogActionProvider;

public class DialogGroupStatisticsActionProvider implements IDialogActionProvider {
}
