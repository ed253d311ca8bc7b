/*
 * Looks up contact types by uri on the ContactTypeManager from Instance.get. The cases are the
 * file assistant's fixed uri, a fixed uri described as psp_agent, a short person uri, an app agent
 * uri, and a uri that matches nothing.
 */
package com.nd.android.coresdk.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.contact.impl.ContactType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The contact type of a uri: the fixed service uris, persons, agents, and none. */
@RunWith(RobolectricTestRunner.class)
public class ContactTypeManagerTest {

    @Test
    public void contactTypesByUri() {
        ContactTypeManager manager = Instance.get(ContactTypeManager.class);
        assertEquals(ContactType.FILE_ASSISTANT.getValue(), manager.getTypeByUri(ContactTypeManager.FILE_ASSISTANT_URI).getType());
        assertEquals("psp_agent", manager.getTypeByUri("281474976720009").getDesc());
        assertEquals(ContactType.PERSON.getValue(), manager.getTypeByUri("2002").getType());
        assertEquals(ContactType.APP_AGENT.getValue(), manager.getTypeByUri("281474976720100").getType());
        // No type matches this uri, so null comes back instead of a default type.
        assertNull(manager.getTypeByUri("9999999999999999"));
    }
}
