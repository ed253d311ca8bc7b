/*
 * Caches the group service's join policy templates in a volatile field. Each subscription fetches
 * them from the policy_templates endpoint only when forced or when nothing is cached yet.
 * Otherwise it replays the cached list.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import nd.sdp.android.im.contact.group.dao.ClientResource;
import nd.sdp.android.im.reconstruct.GroupDaoConfig;
import rx.Observable;
import rx.functions.Func0;

/** The group service's join policy templates, fetched once and kept until a forced update. */
public enum JoinPolicyTempUpdateManager {
    INSTANCE;

    private volatile List<GroupJoinPolicy> mTemplates;

    public Observable<List<GroupJoinPolicy>> getAllTemplateObservable(Context context, final boolean forceUpdate) {
        return Observable.defer(new Func0<Observable<List<GroupJoinPolicy>>>() {
            @Override
            public Observable<List<GroupJoinPolicy>> call() {
                // A failed fetch emits onError and leaves any earlier list in place, so a forced
                // update that fails does not clear the cache.
                if (forceUpdate || mTemplates == null) {
                    try {
                        GroupJoinPolicy[] templates = new ClientResource(GroupDaoConfig.getGroupUrl()
                                + "/policy_templates").get(GroupJoinPolicy[].class);
                        mTemplates = Arrays.asList(templates);
                    } catch (Exception e) {
                        return Observable.error(e);
                    }
                }
                return Observable.just(mTemplates);
            }
        });
    }
}
