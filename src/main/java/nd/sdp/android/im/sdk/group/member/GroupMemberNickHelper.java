/*
 * Resolves the name to show for a member of a group. The name is the note stored on the member's
 * GroupMember row in the IM database, found by the key gid + "_" + uri. The caller's fallback is
 * used instead when there is no row, the note is empty or the read throws. One observable reads
 * once for each subscription. The other reads at subscribe time and reads again whenever members
 * are added to that group.
 */
package nd.sdp.android.im.sdk.group.member;

import android.text.TextUtils;

import com.nd.android.coresdk.common.orm.IMDbUtils;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.GroupMemberChangedObserverAdapter;
import nd.sdp.android.im.sdk.group.MyGroups;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func0;
import rx.subscriptions.Subscriptions;

/** A member's name in a group: its nick there, else the name given by the caller. */
public final class GroupMemberNickHelper {
    private GroupMemberNickHelper() {
    }

    /** The member's nick as kept locally, else fallback. */
    public static Observable<CharSequence> getGroupMemberNameObs(final String gid, final String uri,
                                                                 final CharSequence fallback) {
        // Because of defer, the database read runs on each subscription, on the subscriber's
        // thread, and not when the observable is built.
        return Observable.defer(new Func0<Observable<CharSequence>>() {
            @Override
            public Observable<CharSequence> call() {
                return Observable.just(name(gid, uri, fallback));
            }
        });
    }

    /** As getGroupMemberNameObs, then again each time the group's members change. */
    public static Observable<CharSequence> getGroupMemberNameObsWithUpdateListener(final String gid, final String uri,
                                                                                   final CharSequence fallback) {
        return Observable.create(new Observable.OnSubscribe<CharSequence>() {
            @Override
            public void call(final Subscriber<? super CharSequence> subscriber) {
                final GroupMemberChangedObserverAdapter observer = new GroupMemberChangedObserverAdapter() {
                    @Override
                    public void onAddGroupMember(long changedGid, List<GroupMember> members) {
                        // Only additions cause a re-read. The gid is compared as text, so a gid of
                        // "42" matches a changedGid of 42.
                        if (String.valueOf(changedGid).equals(gid)) {
                            subscriber.onNext(name(gid, uri, fallback));
                        }
                    }
                };
                MyGroups.INSTANCE.addGroupMemberChangedObserver(observer);
                // Unsubscribing takes the observer off MyGroups, so it does not outlive the
                // subscriber.
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        MyGroups.INSTANCE.removeGroupMemberChangedObserver(observer);
                    }
                }));
                // The first value is emitted after the observer is registered, so an addition that
                // happens during this read still causes a re-read. distinctUntilChanged then drops
                // any re-read equal to the last name.
                subscriber.onNext(name(gid, uri, fallback));
            }
        }).distinctUntilChanged();
    }

    private static CharSequence name(String gid, String uri, CharSequence fallback) {
        try {
            GroupMember member = IMDbUtils.createDefaultIM().findById(GroupMember.class, gid + "_" + uri);
            if (member != null && !TextUtils.isEmpty(member.getNote())) {
                return member.getNote();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fallback;
    }
}
