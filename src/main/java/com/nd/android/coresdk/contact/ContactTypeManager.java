/*
 * Resolves a contact uri to the IContactType that handles it. A few fixed uris are bound to their
 * types up front in a concurrent map. Any other uri is tested against a priority-sorted list of
 * pattern-based types, and the first match is cached in the same map, so later lookups are a
 * single map hit. Types added later join the list and are re-sorted, but a uri that is already
 * cached keeps its earlier type.
 */
package com.nd.android.coresdk.contact;

import android.util.Log;

import com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable;
import com.nd.android.coresdk.contact.impl.ContactType_Agent;
import com.nd.android.coresdk.contact.impl.ContactType_FileAssistant;
import com.nd.android.coresdk.contact.impl.ContactType_FriendAgent;
import com.nd.android.coresdk.contact.impl.ContactType_GroupAgent;
import com.nd.android.coresdk.contact.impl.ContactType_Person;
import com.nd.android.coresdk.contact.impl.ContactType_PspAgent;
import com.nd.android.coresdk.contact.interfaces.IContactType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ContactTypeManager implements SingleInstantiatable {
    private static final String TAG = "ContactTypeManager";

    private static final String GROUP_AGENT_URI = "281474976720001";
    private static final String FRIEND_AGENT_URI = "281474976720002";
    private static final String PSP_AGENT_URI = "281474976720009";

    public static final String FILE_ASSISTANT_URI = "281474976720003";

    /**
     * Cache from uri to type, seeded with the fixed uris and filled by getTypeByUri; nothing in
     * this class ever removes an entry.
     */
    private final ConcurrentHashMap<String, IContactType> mTypeMap = new ConcurrentHashMap<>();
    /**
     * Kept sorted by descending priority after each add, so with the constructor's two entries
     * Person is tested before Agent.
     */
    private final List<IContactType> mContactTypes = new ArrayList<>();

    public ContactTypeManager() {
        mTypeMap.put(FRIEND_AGENT_URI, new ContactType_FriendAgent());
        mTypeMap.put(GROUP_AGENT_URI, new ContactType_GroupAgent());
        mTypeMap.put(PSP_AGENT_URI, new ContactType_PspAgent());
        mTypeMap.put(FILE_ASSISTANT_URI, new ContactType_FileAssistant());

        addContactType(new ContactType_Agent());
        addContactType(new ContactType_Person());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null argument is ignored; re-sorting after each add keeps higher priority types tested
     * first.
     */
    public void addContactType(IContactType contactType) {
        if (contactType != null) {
            mContactTypes.add(contactType);

            Collections.sort(mContactTypes);
        }
    }

    /**
     * Returns null for a null uri or for one no type accepts, and such misses are not cached, so
     * they are retested on every call.
     */
    public IContactType getTypeByUri(String uri) {
        IContactType contactType;
        if (uri == null) {
            contactType = null;
        } else {
            contactType = mTypeMap.get(uri);
            if (contactType == null) {
                // keep checking the remaining types so that ambiguous uris get reported
                for (IContactType item : mContactTypes) {
                    if (item.isValid(uri)) {
                        // putIfAbsent keeps the first match, so a later type that also accepts the
                        // uri finds it already stored and only logs the clash.
                        IContactType contactTypeTmp = mTypeMap.putIfAbsent(uri, item);
                        if (contactTypeTmp == null) {
                            contactType = item;
                        } else {
                            contactType = contactTypeTmp;
                            System.out.println("more than one contact type is valid for uri");
                            Log.e(TAG, "more than one contact type is valid for uri:" + uri);
                        }
                    }
                }
            }
        }

        return contactType;
    }
}
