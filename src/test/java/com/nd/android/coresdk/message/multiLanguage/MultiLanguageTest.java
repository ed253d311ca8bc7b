/*
 * Checks the round trip of localized texts: two resources and one template are put on the agent
 * service for the device's locale language, fetched by ResourceDao and saved through
 * ResourcesCacheDao. They are then read back through a second ResourcesCacheDao and filled in by
 * the two replacers in turn. ImSession is started inside the test and stopped after it.
 */
package com.nd.android.coresdk.message.multiLanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nd.android.coresdk.common.environmentConfig.AgentUrlConfig;
import com.nd.android.coresdk.message.ImSession;
import com.nd.android.coresdk.message.multiLanguage.impl.DefaultParamReplaceImpl;
import com.nd.android.coresdk.message.multiLanguage.impl.DefaultReplaceImpl;
import com.nd.sdp.android.proxylayer.environment.EnvironmentProxy;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;
import com.nd.sdp.android.proxylayer.httpProxy.IHttpDaoProxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

/** Resources and templates from the agent service, cached in the DB, filled in by the replacers. */
@RunWith(RobolectricTestRunner.class)
public class MultiLanguageTest {

    @After
    public void tearDown() {
        // Runs after each test even when an assertion failed, so the next test does not inherit a
        // started session.
        ImSession.stop();
    }

    @Test
    public void fetchedTextsAreCachedAndFilledIn() throws Exception {
        ImSession.start();
        // Every text is keyed by this one language value, so the put bodies, the parsing and both
        // cache objects must all use it.
        String language = EnvironmentProxy.getLocaleLanguage();
        IHttpDaoProxy http = HttpDaoProxyFactory.createProxy();
        String langs = AgentUrlConfig.getAgentUrl() + "/agents/langs/";
        // Each resource body is a one-entry map from language to text; ids 1 and 2 are the ones
        // that fill #1# and #2# of the template.
        http.put(langs + "resources/1", Collections.singletonMap(language, "Alice"), null, Map.class);
        http.put(langs + "resources/2", Collections.singletonMap(language, "a meeting"), null, Map.class);
        http.put(langs + "templates/invite", Collections.singletonMap(language, "#1# invites $name$ to #2#"), null, Map.class);

        ResourceDao dao = new ResourceDao();
        LanguageResourceResult resources = dao.getLanguageResource(new String[]{"1", "2"});
        // Picks this language's texts out of the fetched result; getInfoList is read only after
        // this call.
        resources.parsStringList(language);
        LanguageTemplateResult templates = dao.getLanguageTemplate(new String[]{"invite"});
        ResourcesCacheDao cache = new ResourcesCacheDao(language);
        // Two resources were fetched, so two saved rows are expected.
        assertEquals(2, cache.saveLanguageResources(resources.getInfoList()));
        assertTrue(cache.saveLanguageTemplate(templates.parseLanguageTemplate(language)));

        // Reading goes through a fresh cache object for the same language, so the check covers
        // what was saved rather than the objects that saved it.
        ResourcesCacheDao fromDb = new ResourcesCacheDao(language);
        // Worked through: "#1# invites $name$ to #2#" becomes "Alice invites $name$ to a meeting"
        // here, and the name map then turns it into "Alice invites Bob to a meeting".
        CharSequence text = new DefaultReplaceImpl().replace(fromDb.getLanguageTemplate("invite"),
                fromDb.getLanguageResources(new String[]{"1", "2"}));
        text = new DefaultParamReplaceImpl().replace(text, Collections.singletonMap("name", "Bob"));
        assertEquals("Alice invites Bob to a meeting", text.toString());
    }
}
