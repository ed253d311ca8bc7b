/*
 * Drives AddingOrgAccountViewModel inside the fragment that FragmentFactory creates from its class
 * name, against UC endpoints served by StubServer. setUp seeds those endpoints with PUTs through
 * IHttpDaoProxy. Tests find views by their text or hint, choose modes in AlertDialogs, and pick an
 * org in NdUcChooseOrgActivity, whose result is handed back by hand. They then check toasts, page
 * state, and records read back over HTTP. idle() runs pending main-looper work after each UI step,
 * and await() polls a condition up to 500 times, 10 ms apart (about five seconds), then asserts
 * it.
 */
package com.nd.sdp.uc.nduc.view.check.bindorgaccount.viewmodel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.android.proxylayer.configProxy.ConfigProxy;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;
import com.nd.sdp.android.proxylayer.httpProxy.IHttpDaoProxy;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;
import com.nd.sdp.im.stub.server.StubServer;
import com.nd.sdp.uc.nduc.Const;
import com.nd.sdp.uc.nduc.GlobalConfigData;
import com.nd.sdp.uc.nduc.bean.OrgAccountInfoByJoining;
import com.nd.sdp.uc.nduc.view.activity.NdUcChooseOrgActivity;
import com.nd.sdp.uc.nduc.view.container.FragmentFactory;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding an org account through AddingOrgAccountViewModel in its container fragment, against
 * the UC stand-in server; the org is picked in NdUcChooseOrgActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class AddingOrgAccountViewModelTest {
    /**
     * The same proxy seeds the server and reads back bindings and joins, so both go to the same
     * base URL.
     */
    private final IHttpDaoProxy mHttp = HttpDaoProxyFactory.createProxy();
    private String mUc;
    private FragmentActivity mActivity;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // The UC base URL comes from the component's config, and every seed and read below is
        // relative to it.
        mUc = ConfigProxy.getService("com.nd.sdp.component.nduccomponent", "uc_base_url", null);
        // Two orgs keyed by code, with ids 101 and 102 and person_join_type 0 and 1. The join test
        // relies on Org A's join behaviour.
        mHttp.put(mUc + "/orgs/nduc-a", org(101, "Org A", 0), null, Map.class);
        mHttp.put(mUc + "/orgs/nduc-b", org(102, "Org B", 1), null, Map.class);
        Map<String, Object> user = new HashMap<>();
        user.put("password", "secret");
        // User u1 of org nduc-a gets the password "secret"; the bind test first tries "wrong",
        // then this one.
        mHttp.put(mUc + "/orgs/nduc-a/users/u1", user, null, Map.class);
        // the single-real-org check has not been done in this process
        GlobalConfigData.sHasCheckedOnlyOrg = false;
        // These are static fields, so they keep their values across tests in the process unless
        // reset before each test.
        GlobalConfigData.sOnlyRealOrg = null;

        mActivity = Robolectric.setupActivity(FragmentActivity.class);
        Bundle args = new Bundle();
        // The view model's class name in the arguments tells the factory's fragment which view
        // model to use.
        args.putString(Const.KEY_VIEW_MODEL_CLASS, AddingOrgAccountViewModel.class.getName());
        mActivity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FragmentFactory.create(args)).commitNow();
        idle();
    }

    @Test
    public void bindsAnExistingOrgAccountAndMapsAWrongPassword() throws Exception {
        UCProxy.setCurrentUser("nduc-binder");
        chooseMode(0);
        pickOrg("Org A");
        type(textView("Please enter the organization account"), "u1");
        // In tree order, the second EditText is the password field; the first is the account
        // field, typed into through its hint above.
        EditText password = editTexts().get(1);
        type(password, "wrong");

        click("Done");
        // A wrong password shows this toast, and the server must hold no binding for the user
        // afterwards.
        await(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(bindings().isEmpty());

        type(password, "secret");
        click("Done");
        // A successful bind finishes the activity with RESULT_OK. The test waits for finishing,
        // since the bind completes asynchronously.
        await(() -> mActivity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(mActivity).getResultCode());
        assertEquals("Organization account added", ShadowToast.getTextOfLatestToast());
        // The binding stores the org by its code "nduc-a", not by its numeric id, together with
        // the account typed.
        assertEquals("u1", ((Map<?, ?>) bindings().get(0)).get("org_user_code"));
        assertEquals("nduc-a", ((Map<?, ?>) bindings().get(0)).get("org_code"));
    }

    @Test
    public void picksAnOrgAndAppliesToJoinIt() throws Exception {
        UCProxy.setCurrentUser("nduc-joiner");
        chooseMode(1);
        pickOrg("Org A");
        // Org A's auth_infos ask for "Real name", so the form gains that field only after the org
        // is picked.
        await(() -> findText("Real name") != null);
        type(textView("Real name"), "Li Lei");

        click("Done");
        // Org A asks for approval: the result page tells the application awaits it
        await(() -> findText("Your application has been sent and awaits approval") != null);
        Map<?, ?> join = null;
        // Joins are listed under the org's numeric id 101. The loop keeps the last record whose
        // user is this test's user.
        for (Object each : mHttp.get(mUc + "/orgs/101/joins", null, List.class)) {
            if ("nduc-joiner".equals(((Map<?, ?>) each).get("user"))) {
                join = (Map<?, ?>) each;
            }
        }
        // The stored apply_status is 1, the same value that appliedOrgLeavesDoneOff seeds to stand
        // for an application already made.
        assertEquals(1, join.get("apply_status"));
        assertEquals(Collections.singletonMap("real_name", "Li Lei"), join.get("auth_info"));
    }

    /** An org the user has applied to: picking it tells so and leaves Done off. */
    @Test
    public void appliedOrgLeavesDoneOff() throws Exception {
        Map<String, Object> applied = new HashMap<>();
        applied.put("org_id", 101);
        applied.put("apply_status", 1);
        Bundle args = new Bundle();
        args.putString(Const.KEY_VIEW_MODEL_CLASS, AddingOrgAccountViewModel.class.getName());
        // The joined-org list passed in the arguments holds one record for org 101, converted from
        // a map by Jackson into the bean the fragment reads.
        args.putSerializable(Const.KEY_JOINED_ORG_ACCOUNT_LIST, new ArrayList<>(Collections.singletonList(
                new ObjectMapper().convertValue(applied, OrgAccountInfoByJoining.class))));
        // replace swaps out the fragment that setUp added, so only the one with these arguments is
        // on screen.
        mActivity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, FragmentFactory.create(args)).commitNow();
        idle();
        chooseMode(1);
        pickOrg("Org A");
        // The toast is read right after pickOrg returns, and Done must stay disabled for an org
        // already applied to.
        assertEquals("You have applied to join this organization", ShadowToast.getTextOfLatestToast());
        assertFalse(textView("Done").isEnabled());
    }

    /** With two bind modes, the join mode switched away and back, picking the other bind mode keeps the form's head. */
    @Test
    @SuppressWarnings("unchecked")
    public void otherBindModeAfterSwitchingJoinModeKeepsTheForm() throws Exception {
        // This edits the live page config map shared by the whole process; the finally block puts
        // the old value back.
        Map<String, Object> properties = (Map<String, Object>) AppFactory.instance()
                .getPageConfig("cmp://com.nd.sdp.component.nduccomponent/login").get("properties");
        // put returns the previous value, possibly null, which is the value restored.
        Object bindModes = properties.put("bind_org_account_mode", "org_user_code||account_101");
        try {
            Bundle args = new Bundle();
            args.putString(Const.KEY_VIEW_MODEL_CLASS, AddingOrgAccountViewModel.class.getName());
            mActivity.getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, FragmentFactory.create(args)).commitNow();
            idle();
            // Sequence: bind mode, then the second bind option, then join mode, then bind mode
            // again, then the second bind option again. The lookups after it assert that the
            // heading, the mode selector and the "101 account" field are still there.
            chooseMode(0);
            chooseBindMode(1);
            chooseMode(1);
            chooseMode(0);
            chooseBindMode(1);
            textView("Add an organization account");
            textView("Choose how to join");
            textView("101 account");
        } finally {
            properties.put("bind_org_account_mode", bindModes);
        }
    }

    /**
     * One org as the UC server stores it, with a single auth field whose key is "real_name" and
     * whose label is "Real name".
     */
    private static Map<String, Object> org(long id, String name, int joinType) {
        Map<String, Object> org = new HashMap<>();
        org.put("org_id", id);
        org.put("org_name", name);
        org.put("person_join_type", joinType);
        org.put("real", true);
        org.put("auth_infos", Collections.singletonMap("real_name", "Real name"));
        return org;
    }

    /**
     * Bindings are read for the current user's uri, so the user must be set before this is called.
     */
    private List<?> bindings() throws Exception {
        return mHttp.get(mUc + "/users/" + UCProxy.getCurrentUser().getUri() + "/org_accounts", null, List.class);
    }

    private void chooseMode(int which) {
        textView("Choose how to join").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The item index follows the dialog's list order; idle lets the view model apply the
        // choice.
        shadowOf(dialog).clickOnItem(which);
        idle();
    }

    private void chooseBindMode(int which) {
        textView("Organization account").performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        idle();
    }

    /** Clicks the org selector, picks the org in the chooser and hands its result back. */
    private void pickOrg(String name) throws Exception {
        textView("Please select an organization").performClick();
        ShadowActivity.IntentForResult started = shadowOf(mActivity).getNextStartedActivityForResult();
        // Picking an org must start NdUcChooseOrgActivity for a result, which the assertion checks
        // before the activity is built.
        assertEquals(NdUcChooseOrgActivity.class.getName(), started.intent.getComponent().getClassName());
        NdUcChooseOrgActivity chooser = Robolectric.buildActivity(NdUcChooseOrgActivity.class, started.intent)
                .setup().get();
        // The chooser's list is the first child of its content view.
        final ListView orgs = (ListView) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        await(() -> orgs.getAdapter() != null);
        for (int i = 0; i < orgs.getAdapter().getCount(); i++) {
            if (name.equals(orgs.getAdapter().getItem(i))) {
                // A click with a null view is enough for the chooser to set its result for the
                // matching org name.
                orgs.performItemClick(null, i, i);
            }
        }
        Intent result = shadowOf(chooser).getResultIntent();
        // Hands the chooser's result code and intent back to the fragment's activity, as Android
        // would on return.
        shadowOf(mActivity).receiveResult(started.intent, shadowOf(chooser).getResultCode(), result);
        idle();
        // The selector's text changes from its placeholder to the org name once the result has
        // been handled.
        await(() -> name.equals(textView("Please select an organization").getText().toString()));
    }

    private void click(String text) {
        textView(text).performClick();
        idle();
    }

    private void type(TextView view, String text) {
        // idle after setText runs any work the text watchers posted, so the form state is updated
        // before the next step.
        view.setText(text);
        idle();
    }

    private List<EditText> editTexts() {
        List<EditText> found = new ArrayList<>();
        collect(mActivity.getWindow().getDecorView(), found);
        return found;
    }

    /**
     * Depth-first, in child order; it does not look inside an EditText's own children.
     */
    private static void collect(View view, List<EditText> found) {
        if (view instanceof EditText) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private TextView textView(String textOrHint) {
        TextView view = findText(textOrHint);
        assertTrue("no view " + textOrHint, view != null);
        return view;
    }

    private TextView findText(String textOrHint) {
        return find(mActivity.getWindow().getDecorView(), textOrHint);
    }

    private static TextView find(View view, String textOrHint) {
        // Matches on text or on hint. A null hint becomes "null" through String.valueOf, so it
        // never matches an ordinary label.
        if (view instanceof TextView && (textOrHint.equals(((TextView) view).getText().toString())
                || textOrHint.equals(String.valueOf(((TextView) view).getHint())))) {
            // The first match in depth-first order is returned, so a label must be unique on
            // screen to find the intended view.
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), textOrHint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Each failed check sleeps 10 ms and runs the looper, so results posted from background
        // work reach the UI.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        // The final check asserts the condition, so a timeout fails with a plain assertion.
        assertTrue(condition.call());
    }
}
