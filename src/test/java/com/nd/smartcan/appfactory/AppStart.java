/*
 * Starts the stub REST servers once, launches MainTabActivity in the default configuration and
 * again with zh-rCN resources, and prints the activity's window view tree. print walks the tree
 * depth-first. It writes one line per visible view: class name, resource entry name or hex id, and
 * quoted text for any TextView. Each level is indented two spaces further.
 */
package com.nd.smartcan.appfactory;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.im.stub.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command (README): creates the Application, starts the launcher activity and prints
 * its visible views, with the stand-in REST servers running on 127.0.0.1. Not part of the test
 * run (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @BeforeClass
    public static void startServers() {
        // BeforeClass starts the servers once for both launches.
        StubServer.start();
    }

    @Test
    public void english() {
        print(Robolectric.setupActivity(MainTabActivity.class).getWindow().getDecorView(), "");
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chinese() {
        print(Robolectric.setupActivity(MainTabActivity.class).getWindow().getDecorView(), "");
    }

    static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with all its children, even if they are
        // visible themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                // Ids with no resource entry are printed in hex; for example, id 255 prints as
                // "ff".
                id = Integer.toHexString(view.getId());
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
