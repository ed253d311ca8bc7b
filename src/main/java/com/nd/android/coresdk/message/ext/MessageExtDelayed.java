/*
 * Extension whose isLocal always reports false; MessageExtHelper.packExt still writes it to JSON
 * by testing for this type.
 */
package com.nd.android.coresdk.message.ext;

import com.nd.sdp.imapp.fix.Hack;

public class MessageExtDelayed extends MessageExt {

    public MessageExtDelayed( String key, String value ) {
        super(key, value);
        if ( Boolean.FALSE ) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isLocal() {
        return false;
    }

}
