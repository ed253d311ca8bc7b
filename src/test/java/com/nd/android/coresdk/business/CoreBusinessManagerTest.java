/*
 * Starts an IM session, takes the business service from CoreSdkImpl and compares instances by
 * identity. assertSame is used for single-instance businesses and assertNotSame for businesses
 * made per call. Registration goes through a cast to CoreBusinessManager. Conversation businesses
 * are requested on one conversation with the peer.
 */
package com.nd.android.coresdk.business;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.message.ImSession;
import com.nd.android.coresdk.business.burnMessage.BurnMessage;
import com.nd.android.coresdk.business.cloudMessage.CloudMessage;
import com.nd.android.coresdk.business.ip.MultiLogin;
import com.nd.android.coresdk.business.queryOnlineStatus.QueryOnlineStatus;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.service.BusinessService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The core's businesses (single instances come through Instance, others are made per call,
 * registered ones are served, the first of two for one interface) and a conversation's businesses
 * (one each per conversation).
 */
@RunWith(RobolectricTestRunner.class)
public class CoreBusinessManagerTest {

    /**
     * Greeting has two implementations so that registering both under one interface shows which
     * registration is served.
     */
    public interface Greeting extends IBusiness {
    }

    public static class GreetingImpl implements Greeting {
    }

    public static class OtherGreeting implements Greeting {
    }

    @After
    public void tearDown() {
        ImSession.stop();
    }

    @Test
    public void businessesByInterface() {
        ImSession.start();
        BusinessService service = CoreSdkImpl.getBusinessService();
        assertSame(service.getBusiness(MultiLogin.class), service.getBusiness(MultiLogin.class));
        assertNotSame(service.getBusiness(QueryOnlineStatus.class), service.getBusiness(QueryOnlineStatus.class));
        ((CoreBusinessManager) service).registerBusiness(Greeting.class, GreetingImpl.class);
        ((CoreBusinessManager) service).registerBusiness(Greeting.class, OtherGreeting.class);
        // GreetingImpl was registered first, so the second registerBusiness call leaves it in
        // place.
        assertTrue(service.getBusiness(Greeting.class) instanceof GreetingImpl);

        // Asking twice on the same conversation must yield one CloudMessage instance.
        IMConversationImpl conversation = ImSession.conversationWith(ImSession.PEER);
        CloudMessage cloud = conversation.getBusiness(CloudMessage.class);
        assertNotNull(cloud);
        assertSame(cloud, conversation.getBusiness(CloudMessage.class));
        assertNotNull(conversation.getBusiness(BurnMessage.class));
    }
}
