/*
 * Drives FileListActivity against the stub netdisk server and reads the server's tree over HTTP to
 * check what the UI did. setUp starts the stub, deletes every top-level entry, starts the activity
 * and waits for its first listing, so each test begins with an empty list. Tests act through
 * clicks, long-click menus, dialog fragments found by tag and popups taken as the last window.
 * They synchronize with waitFor, which pumps the main looper and sleeps until a condition holds;
 * row lays the list out at a fixed size so view holders exist.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fasterxml.jackson.databind.JsonNode;
import com.nd.android.sdp.netdisk.ui.view.FileListContent;
import com.nd.app.factory.yhxy.R;
import com.nd.sdp.android.proxylayer.configProxy.ConfigProxy;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;
import com.nd.sdp.im.stub.server.StubServer;

import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import rx.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The netdisk file list against the netdisk stand-in: create a folder, browse into it (its own
 * empty listing), rename it, delete it, share it.
 */
@RunWith(RobolectricTestRunner.class)
public class FileListActivityTest {
    /**
     * Netdisk base URL from config, with "" as fallback; every direct HTTP check builds on it.
     */
    private static final String URL = ConfigProxy.getService("com.nd.sdp.component.netdisk", "NETDISK_URL", "");
    private FileListActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // the stand-in keeps its tree for the whole run: each test starts from an empty netdisk
        for (JsonNode dentry : children(0)) {
            // Deletes each top-level entry by id; only parent 0 is listed.
            HttpDaoProxyFactory.createProxy().delete(URL + "/dentries/" + dentry.get("id").asLong(), null, Void.class);
        }
        activity = Robolectric.setupActivity(FileListActivity.class);
        // Every helper reads this list, so a test that starts a new activity must reassign it.
        list = (RecyclerView) activity.findViewById(R.id.rv_dentries);
        // a folder created before the first listing arrives would be listed over by it
        FileListContent content = (FileListContent) activity.findViewById(R.id.flc_Content);
        // Reads the private loading subscription by reflection and waits until it reports
        // unsubscribed.
        waitFor(() -> ((Subscription) ReflectionHelpers.getField(content, "loading")).isUnsubscribed());
    }

    @Test
    public void createBrowseRenameDelete() throws Exception {
        createFolder("Docs");
        // Checks the server side as well: the folder exists under parent 0 with is_dir 1.
        JsonNode docs = child(0, "Docs");
        assertEquals(1, docs.get("is_dir").asInt());

        row(0).performClick();
        // Entering the folder sets the title to its name and shows its own listing, which is
        // empty.
        waitFor(() -> "Docs".equals(activity.getTitle().toString()) && list.getAdapter().getItemCount() == 0);

        activity.onBackPressed();
        // Back at the root, waits for the listing to return before long-clicking its row.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        row(0).performLongClick();
        // Menu item 1 is the one that leads to the rename dialog, so the test depends on the menu
        // order.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        typeInDialog("rename_dialog_tag", R.id.et_rename, "Papers");
        waitFor(() -> "Papers".equals(name(row(0))));
        // The id is unchanged, so the rename changed the entry in place rather than making a new
        // one.
        assertEquals(docs.get("id"), child(0, "Papers").get("id"));

        row(0).performLongClick();
        // Menu item 3 deletes, after confirmation through the material dialog's positive button.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // Neither the root nor the deleted folder's id has any children left on the server.
        assertEquals(0, children(0).size());
        assertEquals(0, children(docs.get("id").asLong()).size());
    }

    /** Sorting by name reversed (from the sort popup) reorders the list and is kept for the next start. */
    @Test
    public void sortByNameReversed() {
        createFolder("Beta");
        createFolder("alpha");
        assertEquals("alpha", name(row(0))); // a new folder goes on top

        activity.findViewById(R.id.fl_sort).performClick();
        // The sort popup is taken as the last view added to the window manager.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        View popup = windows.get(windows.size() - 1);
        ArrayList<View> items = new ArrayList<>();
        popup.findViewsWithText(items, activity.getString(R.string.netdisk_sort_name_reverse),
                View.FIND_VIEWS_WITH_TEXT);
        items.get(0).performClick();
        // Reversed name order puts Beta first, and the sort label shows the chosen order.
        assertEquals("Beta", name(row(0)));
        assertEquals(activity.getString(R.string.netdisk_sort_name_reverse),
                ((TextView) activity.findViewById(R.id.tv_sort)).getText().toString());

        // A fresh activity on the same data must come up in the kept order without touching the
        // popup.
        FileListActivity again = Robolectric.setupActivity(FileListActivity.class);
        // row() reads through list, so it now points at the new activity's list.
        list = (RecyclerView) again.findViewById(R.id.rv_dentries);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Beta", name(row(0)));
    }

    /** A second folder of the same name is refused by the service: the list keeps one, the error is shown. */
    @Test
    public void duplicateFolderNameIsRefused() throws Exception {
        createFolder("Docs");
        // The second create goes through the dialog directly, since createFolder would wait for a
        // row count that never grows.
        activity.findViewById(R.id.fl_create_folder).performClick();
        typeInDialog("create_folder_fragment_tag", R.id.et_folder_name, "Docs");
        // No count change to wait on, so the test waits for the toast carrying the service's
        // error.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("name exists"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, children(0).size());
    }

    /** Sharing for 7 days gives a link that keeps the 7 days; sharing for good gives another. */
    @Test
    public void shareKeepsTheDays() {
        createFolder("Docs");
        assertTrue(shareLink(R.string.netdisk_share_7_days).contains("days=7"));
        assertFalse(shareLink(R.string.netdisk_share_forever).contains("days=7"));
    }

    /** Opening a file hands a viewer its content through the app's file provider. */
    @Test
    public void openFileHandsTheContentToAViewer() throws Exception {
        // A file entry is posted straight to the server, its content the base64 of "hello".
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("parent_id", 0);
        file.put("name", "notes.txt");
        file.put("is_dir", 0);
        file.put("content", Base64.getEncoder().encodeToString("hello".getBytes(StandardCharsets.UTF_8)));
        HttpDaoProxyFactory.createProxy().post(URL + "/dentries", file, null, JsonNode.class);
        // A new activity lists the posted file; the one from setUp had listed the empty root.
        activity = Robolectric.setupActivity(FileListActivity.class);
        list = (RecyclerView) activity.findViewById(R.id.rv_dentries);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        row(0).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The started intent carries the viewer intent in EXTRA_INTENT, and the URI is read from
        // that inner intent.
        Uri uri = ((Intent) shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getData();
        assertEquals("content", uri.getScheme());
        // Reading through the content resolver checks that the provider serves the file's bytes.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertEquals("hello", IOUtils.toString(in, StandardCharsets.UTF_8));
        }
    }

    private String shareLink(int item) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Clears the clipboard first so the wait below sees only the link copied by this share.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, ""));
        row(0).performLongClick();
        // Menu item 0 shares; its duration options appear in a popup window.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        ArrayList<View> items = new ArrayList<>();
        windows.get(windows.size() - 1).findViewsWithText(items, activity.getString(item), View.FIND_VIEWS_WITH_TEXT);
        items.get(0).performClick();
        // The link arrives asynchronously; an empty clip means it is not copied yet.
        waitFor(() -> clipboard.getPrimaryClip().getItemAt(0).getText().length() > 0);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private void createFolder(String name) {
        // Waits for exactly one more row, so the new folder is listed before returning.
        int before = list.getAdapter().getItemCount();
        activity.findViewById(R.id.fl_create_folder).performClick();
        typeInDialog("create_folder_fragment_tag", R.id.et_folder_name, name);
        waitFor(() -> list.getAdapter().getItemCount() == before + 1);
    }

    private void typeInDialog(String tag, int editId, String text) {
        // the dialog of an earlier use of the same tag may still be on its way out
        waitFor(() -> {
            // Pending fragment transactions run on each try so a newly shown dialog fragment can
            // be found by its tag.
            activity.getFragmentManager().executePendingTransactions();
            DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
            return fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing();
        });
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag))
                .getDialog();
        ((EditText) dialog.findViewById(editId)).setText(text);
        // Confirms with the positive button after the text is set.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private View row(int position) {
        // Measuring and laying out at 480 by 800 makes the RecyclerView bind holders; a row past
        // what fits has none and the lookup below fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(View row) {
        return ((android.widget.TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    private JsonNode child(long parentId, String name) throws Exception {
        for (JsonNode dentry : children(parentId)) {
            if (dentry.get("name").asText().equals(name)) {
                return dentry;
            }
        }
        throw new AssertionError("no " + name + " in " + parentId);
    }

    /**
     * Lists a parent's entries from the "items" array of the server's JSON; parent 0 is the root.
     */
    private static JsonNode children(long parentId) throws Exception {
        return HttpDaoProxyFactory.createProxy().get(
                URL + "/dentries",
                Collections.<String, Object>singletonMap("parent_id", parentId), JsonNode.class).get("items");
    }

    private static void waitFor(BooleanSupplier condition) {
        // Up to 500 tries with 10 ms sleeps, about 5 s plus looper work, pumping the main looper
        // each time so posted callbacks run.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as an error instead of being swallowed.
                throw new IllegalStateException(e);
            }
        }
        // Checked once more after the loop, so a timeout fails here while the condition is still
        // false.
        assertTrue(condition.getAsBoolean());
    }
}
