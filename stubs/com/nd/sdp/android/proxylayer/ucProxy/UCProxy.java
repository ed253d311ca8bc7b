// Stand-in for the maker's sign-in service (UC): a run or a test sets the current user; until one
// does, the user the settings name (com.nd.sdp.uc_component/current_user) is signed in, as a
// sign-in kept from an earlier run. There is no password check and no server.
package com.nd.sdp.android.proxylayer.ucProxy;

import com.nd.sdp.android.proxylayer.configProxy.ConfigProxy;

public final class UCProxy {
    private static volatile IUser sCurrentUser;
    private static volatile boolean sSet;

    private UCProxy() {
    }

    /** The signed-in user, or null before sign-in. */
    public static IUser getCurrentUser() {
        if (!sSet) {
            signInFromSettings();
        }
        return sCurrentUser;
    }

    private static synchronized void signInFromSettings() {
        if (!sSet) {
            setCurrentUser(ConfigProxy.getService("com.nd.sdp.uc_component", "current_user", null));
        }
    }

    /** Signs a user in by uri (null signs out). */
    public static synchronized void setCurrentUser(final String uri) {
        sCurrentUser = uri == null ? null : new IUser() {
            public String getUri() {
                return uri;
            }
        };
        sSet = true;
    }
}
