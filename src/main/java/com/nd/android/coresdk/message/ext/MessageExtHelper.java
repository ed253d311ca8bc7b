/*
 * Converts a collection of extensions to a JSON object string and back. unpackExt rebuilds a
 * concurrent map keyed by extension key. A round trip keeps no subclasses or flags: every rebuilt
 * entry is a plain MessageExt marked for the database, with remote and forwardable left off.
 */
package com.nd.android.coresdk.message.ext;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageExtHelper {

    public MessageExtHelper() {
        if ( Boolean.FALSE ) {
            System.out.println(Hack.class);
        }
    }

    public static String packExt( Collection<MessageExt> mSetExt ) {
        // A null collection gives an empty string, and an empty collection gives "{}".
        if ( mSetExt == null ) {
            return "";
        }
        try {
            JSONObject extJson = new JSONObject();
            for ( MessageExt ext : mSetExt ) {
                // MessageExtDelayed always answers false to isLocal, so this type test is what
                // lets delayed entries in. Entries set with toLocalDb(false) are left out, and a
                // repeated key keeps the last value.
                if ( ext.isLocal() || ext instanceof MessageExtDelayed ) {
                    extJson.put(ext.getKey(), ext.getValue());
                }
            }
            return extJson.toString();
        }
        catch ( JSONException e ) {
            e.printStackTrace();
            return "";
        }
    }

    public static ConcurrentHashMap<String, MessageExt> unpackExt( String ext ) {
        ConcurrentHashMap<String, MessageExt> mSetExt = new ConcurrentHashMap<String, MessageExt>();
        if ( !TextUtils.isEmpty(ext) ) {
            try {
                // Text that is not a JSON object fails here, so the map comes back empty. A JSON
                // key that is an empty string makes the MessageExt constructor throw
                // IllegalArgumentException, which this catch does not handle.
                JSONObject extJson = new JSONObject(ext);
                Iterator<String> extKeyIterator = extJson.keys();
                while ( extKeyIterator.hasNext() ) {
                    String key = extKeyIterator.next();
                    MessageExt ext2 = new MessageExt(key, extJson.optString(key)).toLocalDb(true);
                    mSetExt.put(key, ext2);
                }
            }
            catch ( JSONException e ) {
                e.printStackTrace();
            }
        }
        return mSetExt;
    }

}
