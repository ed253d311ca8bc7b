/*
 * Loads the three flow-interaction provider interfaces through AnnotationServiceLoader and checks
 * which vote-component classes come back. Only the dialog action list is checked to hold exactly
 * one provider. For the flow and binder lists only the first element's class is checked, so extra
 * providers there would not fail the test.
 */
package com.nd.sdp.im.extender.flow_interact_sdk;

import static org.junit.Assert.assertEquals;

import com.nd.sdp.android.ndvote.groupstatistics.DialogGroupStatisticsActionProvider;
import com.nd.sdp.android.ndvote.groupstatistics.FlowInteractStatisticsProvider;
import com.nd.sdp.android.ndvote.groupstatistics.view.flowinteract.viewbinder.GroupViewBinderProvider;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The service loader finds the vote component's flow-interaction providers. */
@RunWith(RobolectricTestRunner.class)
public class FlowInteractProvidersTest {

    @Test
    public void loaderFindsTheVoteProviders() {
        List<IDialogActionProvider> dialog = AnnotationServiceLoader.load(IDialogActionProvider.class);
        List<IFlowInteractProvider> flow = AnnotationServiceLoader.load(IFlowInteractProvider.class);
        List<IViewDataBinderProvider> binders = AnnotationServiceLoader.load(IViewDataBinderProvider.class);

        assertEquals(1, dialog.size());
        assertEquals(DialogGroupStatisticsActionProvider.class, dialog.get(0).getClass());
        assertEquals(FlowInteractStatisticsProvider.class, flow.get(0).getClass());
        assertEquals(GroupViewBinderProvider.class, binders.get(0).getClass());
    }
}
