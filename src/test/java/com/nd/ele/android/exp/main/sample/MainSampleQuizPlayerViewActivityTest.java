/*
 * Launches MainSampleQuizPlayerViewActivity and captures the "show_quiz_player_view" event it
 * fires through AppFactory. The test checks the parameter map: the activity's fl_container frame
 * as the target view, a question JSON of type 201, and a user answer whose first sub holds "A" as
 * the value of RESPONSE_1-1.
 */
package com.nd.ele.android.exp.main.sample;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.nd.app.factory.yhxy.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainSampleQuizPlayerViewActivityTest {

    @Test
    public void startingTheSampleAsksThePlayerToDrawTheQuizIntoItsContainer() throws Exception {
        final List<MapScriptable> received = new ArrayList<>();
        // The receiver only records the parameter, and it returns an empty MapScriptable as the
        // reply to the sender.
        AppFactory.instance().registerEvent("show_quiz_player_view", (context, param) -> {
            received.add(param);
            return new MapScriptable();
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainSampleQuizPlayerViewActivity.class);
        MainSampleQuizPlayerViewActivity activity = Robolectric
                .buildActivity(MainSampleQuizPlayerViewActivity.class, intent).setup().get();
        // Idling the main looper lets any event posted during setup run before the count is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        MapScriptable param = received.get(0);
        assertSame(activity.findViewById(R.id.fl_container), (FrameLayout) param.get("fl_container"));
        assertEquals(201, new JSONObject((String) param.get("question")).getInt("type"));
        // The answer field is itself a JSON string inside the user_answer JSON, so it is parsed a
        // second time.
        String answer = new JSONObject((String) param.get("user_answer")).getJSONArray("subs")
                .getJSONObject(0).getString("answer");
        assertEquals("A", new JSONObject(answer).getJSONObject("RESPONSE_1-1").getJSONArray("value").getString(0));
    }
}
