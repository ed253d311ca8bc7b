package com.nd.module_im.appFactoryComponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.message.ImSession;
import com.nd.android.coresdk.message.constDefine.IMConnectionStatusConst;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IApfEvent;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The IM component and its parts as other components reach them through AppFactory. */
@RunWith(RobolectricTestRunner.class)
public class IMComponentTest {

    /** The start creates IMComponent, which offers the three providers under their names. */
    @Test
    public void startRegistersTheProviders() {
        for (String name : new String[]{"com.nd.im.conversation.id_provider",
                "com.nd.social.im.BatchGetGroupMemberNickName", "com.nd.social.im.blacklist.provider"}) {
            assertEquals(name, AppFactory.instance().getKvDataProvider(name).getProviderName());
        }
    }

    /** The blacklist dialog's texts and priority. */
    @Test
    public void blacklistProviderGivesTheNoticeTexts() {
        KvDataProviderBase provider = AppFactory.instance().getKvDataProvider("com.nd.social.im.blacklist.provider");
        assertEquals(RuntimeEnvironment.getApplication().getString(
                com.nd.app.factory.yhxy.R.string.im_chat_blacklist_notice_content), provider.getString("detail"));
        assertEquals(Integer.valueOf(0), provider.getInt("priority"));
    }

    /** A connection-state query is answered with an event; not signed in, the state is 0. */
    @Test
    public void connectStateQueryIsAnsweredWithAnEvent() {
        // the start began IM for the user signed in then, if any
        ImSession.stop();
        ImSession.await(() -> CoreSdkImpl.getConnectService().getConnectionStatus() == IMConnectionStatusConst.DISCONNECT);
        final List<Object> answers = new ArrayList<>();
        AppFactory.instance().registerEvent(IMComponent.EVENT_CONNECT_STATUS_RESPONSE, new IApfEvent.Receiver() {
            public MapScriptable onRecieveEvent(Context context, MapScriptable param) {
                answers.add(param.get("status"));
                return null;
            }
        });
        AppFactory.instance().getIApfEvent().triggerEvent(RuntimeEnvironment.getApplication(),
                "im_event_query_connect_status_request", new MapScriptable());
        shadowOf(Looper.getMainLooper()).idle();
        // the host keeps its registrations for the JVM, so earlier tests' starts answer too
        assertFalse(answers.isEmpty());
        for (Object status : answers) {
            assertEquals(0, status);
        }
    }
}
