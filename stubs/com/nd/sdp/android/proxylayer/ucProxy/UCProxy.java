// Stand-in for the maker's sign-in service (UC): a run or a test sets the current user; there is
// no password check and no server.
package com.nd.sdp.android.proxylayer.ucProxy;

public final class UCProxy {
    private static volatile IUser sCurrentUser;

    private UCProxy() {
    }

    /** The signed-in user, or null before sign-in. */
    public static IUser getCurrentUser() {
        return sCurrentUser;
    }

    /** Signs a user in by uri (null signs out). */
    public static void setCurrentUser(final String uri) {
        sCurrentUser = uri == null ? null : new IUser() {
            public String getUri() {
                return uri;
            }
        };
    }
}
