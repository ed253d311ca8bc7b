/*
 * Builds RxJava 1 streams of a group member's display name. The viewer's remark for that user is
 * preferred, and the member's group nickname is used otherwise. The single-name methods differ in
 * whether they react to later updates and in their output type. getGroupMemberNamesObs fans out
 * one name stream per URI and combines them into a list that is emitted again whenever any name
 * changes.
 */
package com.nd.sdp.im.group.banned.ui.helper;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.NameValue;
import com.nd.module_im.common.helper.RealRemarkHelper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.member.GroupMemberNickHelper;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.FuncN;

public class GroupMemberNickHelperProxy {
    public GroupMemberNickHelperProxy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * For each remark, emits it as is. When the remark is null or empty, it switches to the group
     * nickname lookup and passes the contact cache's user display name for the URI. flatMap keeps
     * inner streams started for earlier remarks running alongside newer ones.
     */
    public static Observable<CharSequence> getGroupMemberNameObs(final String gid, final String uri) {
        return RealRemarkHelper.getInstance().getRemarkObs(uri).flatMap(new Func1<CharSequence, Observable<CharSequence>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<CharSequence> call(CharSequence remark) {
                if (TextUtils.isEmpty(remark)) {
                    return GroupMemberNickHelper.getGroupMemberNameObs(gid, uri, ContactCacheManager.getInstance().getDisplayName(ContactCacheType.USER, uri));
                } else {
                    return Observable.just(remark);
                }
            }
        });
    }

    /**
     * Same rule as above, built on the remark stream with update listener; switchMap drops the
     * inner stream started for an earlier remark when a newer remark arrives.
     */
    public static Observable<CharSequence> getGroupMemberNameObsWithUpdateListener(final String gid, final String uri) {
        // An empty remark falls back to the updating nickname stream, so later nickname changes
        // are emitted as well.
        return RealRemarkHelper.getInstance().getRemarkObsWithUpdateListener
                (uri).switchMap(new Func1<CharSequence, Observable<CharSequence>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<CharSequence> call(CharSequence remark) {
                if (TextUtils.isEmpty(remark)) {
                    return GroupMemberNickHelper.getGroupMemberNameObsWithUpdateListener(gid, uri, ContactCacheManager.getInstance().getDisplayName(ContactCacheType.USER, uri));
                } else {
                    return Observable.just(remark);
                }
            }
        });
    }

    /**
     * Uses the remark stream with update listener. When the remark is empty, it switches to the
     * whole getGroupMemberNameObsWithUpdateListener stream, which subscribes to the remark stream
     * again on its own. Each resulting name is wrapped with NameValue.fromKey.
     */
    public static Observable<NameValue> getGroupMemberNameValueObs(final String gid, final String uri) {
        return RealRemarkHelper.getInstance().getRemarkObsWithUpdateListener(uri).switchMap(new Func1<CharSequence, Observable<CharSequence>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<CharSequence> call(CharSequence remarkName) {
                        if (!TextUtils.isEmpty(remarkName)) {
                            return Observable.just(remarkName);
                        } else {
                            return getGroupMemberNameObsWithUpdateListener(gid, uri);
                        }
                    }
                })
                .map(new Func1<CharSequence, NameValue>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public NameValue call(CharSequence charSequence) {
                        return NameValue.fromKey(charSequence);
                    }
                });
    }

    /**
     * Each URI's stream is tagged with that URI so results can be matched back; a URI listed twice
     * gives two entries.
     */
    public static Observable<List<Pair<String, NameValue>>> getGroupMemberNamesObs(String gid, List<String> uris) {
        List<Observable<Pair<String, NameValue>>> observables = new ArrayList<>();
        for (final String uri : uris) {
            observables.add(getGroupMemberNameValueObs(gid, uri).map(new Func1<NameValue, Pair<String, NameValue>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public Pair<String, NameValue> call(NameValue namevalue) {
                    return Pair.create(uri, namevalue);
                }
            }));
        }
        // combineLatest emits nothing until every per-URI stream has produced a name, then emits a
        // fresh list each time any of them updates. List order follows the order of uris, so [a,
        // b] yields the pair for a, then the pair for b.
        return Observable.combineLatest(observables, new FuncN<List<Pair<String, NameValue>>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public List<Pair<String, NameValue>> call(Object... cidNamevalues) {
                List<Pair<String, NameValue>> result = new ArrayList<Pair<String, NameValue>>();
                for (Object cidNamevalue : cidNamevalues) {
                    // The cast holds because every source was mapped to a Pair above.
                    result.add((Pair<String, NameValue>) cidNamevalue);
                }
                return result;
            }
        });
    }
}
