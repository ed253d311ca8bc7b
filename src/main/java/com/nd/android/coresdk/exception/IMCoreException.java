/*
 * Checked exception of the core SDK, created empty, with a message, or wrapping another throwable
 * as its cause.
 */
package com.nd.android.coresdk.exception;

import com.nd.sdp.imapp.fix.Hack;

public class IMCoreException extends Exception {

    public IMCoreException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IMCoreException(String msg) {
        super(msg);
    }

    public IMCoreException(Throwable th) {
        super(th);
    }
}
