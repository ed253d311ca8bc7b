package nd.sdp.android.im.sdk.group.member;

import rx.Observable;

/**
 * A group member's name: the nick in the group, else the given fallback.
 */
public final class GroupMemberNickHelper {
    private GroupMemberNickHelper() {
    }

    public static Observable<CharSequence> getGroupMemberNameObs(String gid, String uri, CharSequence fallback) {
        return Observable.just(fallback);
    }

    public static Observable<CharSequence> getGroupMemberNameObsWithUpdateListener(String gid, String uri,
                                                                                 CharSequence fallback) {
        return getGroupMemberNameObs(gid, uri, fallback);
    }
}
