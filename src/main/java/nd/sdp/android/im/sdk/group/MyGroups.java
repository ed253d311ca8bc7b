package nd.sdp.android.im.sdk.group;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Minimal placeholder of the IM SDK's "my groups" (its owner, the IM SDK helper, writes the full
 * one with the local group table): here no group is stored locally.
 */
public final class MyGroups {
    public static final MyGroups INSTANCE = new MyGroups();

    private final List<IGroupChangedObserver> mObservers = new CopyOnWriteArrayList<>();

    public static MyGroups getInstance() {
        return INSTANCE;
    }

    public void addGroupChangedObserver(IGroupChangedObserver observer) {
        mObservers.add(observer);
    }

    public Group getLocalGroupByGid(long gid) {
        return null;
    }
}
