/*
 * Tests AgentUserManager against a running ImSession. A user seeded on the agent service is
 * returned by getAgentUserSync, then written to the database in the background with the current
 * locale. An id the service lacks gives null. Deleting the stored user and initialising again
 * still marks sync as done.
 */
package com.nd.android.coresdk.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nd.android.coresdk.message.ImSession;
import com.nd.android.coresdk.common.environmentConfig.AgentUrlConfig;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

/** An agent user is fetched from the agent service, cached and kept in the common DB; an unknown one is null. */
@RunWith(RobolectricTestRunner.class)
public class AgentUserManagerTest {
    private static final String AGENT = "281474976720555";

    @After
    public void tearDown() {
        ImSession.stop();
    }

    @Test
    public void agentUserFromServerIsCachedInTheDb() throws Exception {
        ImSession.start();
        // Seeds the agent service with agent "ACME" for AGENT through the HTTP proxy, so the sync
        // fetch has something to return.
        HttpDaoProxyFactory.createProxy().put(AgentUrlConfig.getAgentUrl() + "/agents/users/" + AGENT,
                Collections.singletonMap("agent", "ACME"), null, Map.class);

        assertEquals("ACME", AgentUserManager.getAgentUserSync(AGENT).getAgent());
        // The database write is asynchronous, so the test waits for the row before reading it.
        ImSession.await(() -> AgentUserManager.getAgentUserFromDb(AGENT) != null);
        AgentUser stored = AgentUserManager.getAgentUserFromDb(AGENT);
        assertEquals("ACME", stored.getAgent());
        assertEquals(AgentUserManager.getCurLocale(), stored.getLocale());
        assertNull(AgentUserManager.getAgentUserSync("281474976720556"));
    }

    @Test
    public void loadingNoStoredAgentUsersStillFinishes() {
        // Deleting first means initAgentUser finds no stored agent user.
        AgentUserManager.delAgentUser(AGENT);
        AgentUserManager.initAgentUser();
        assertTrue(AgentUserManager.isIsSynOk());
    }
}
