/*
 * Registered as a login-status listener service: after each successful IM login it loads the
 * user's groups through MyGroups on an IO thread, and it does nothing on a forced offline.
 */
package nd.sdp.android.im.sdk.group;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.imcore.callback.OnLoginStatusChangedListener;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.sdk.util.SdkRxUtil;
import rx.functions.Action0;

/** Loads the user's groups from the group service each time the user logs in to IM. */
@Keep
@Service(OnLoginStatusChangedListener.class)
public class MyGroupsLoginListener implements OnLoginStatusChangedListener {

    public MyGroupsLoginListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLoginSuccess(long pPointId, long pTime) {
        // The load is scheduled through SdkRxUtil, so the login callback returns before the groups
        // are loaded.
        SdkRxUtil.startAction(new Action0() {
            @Override
            public void call() {
                try {
                    MyGroups.INSTANCE.loadMyGroups();
                } catch (GroupException e) {
                    // A failed load is only printed, and nothing here retries it.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onForceOffline() {
    }
}
