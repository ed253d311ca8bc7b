/*
 * Long-press menu whose items depend on the entry kind. FOLDER shows share, rename, move and
 * delete; FILE_WITHOUT_IM adds download; FILE adds download and forward. The labels are built from
 * the resource ids kept in items, so a tapped position maps back to its id and then to one
 * MenuItemClick method.
 */
package com.nd.android.sdp.netdisk.ui.widget;

import android.app.AlertDialog;
import android.content.Context;

import com.nd.app.factory.yhxy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 长按菜单:文件夹可分享、改名、移动、删除;文件另可下载,IM 可用时还可转发。
 */
public class LongClickMenuDialog {

    public enum MenuMode {
        FOLDER, FILE, FILE_WITHOUT_IM
    }

    public interface MenuItemClick {
        void share();

        void rename();

        void download();

        void forward();

        void moveDentry();

        void delete();
    }

    private final AlertDialog dialog;

    public LongClickMenuDialog(Context context, MenuMode menuMode, final MenuItemClick click, String name) {
        final List<Integer> items = new ArrayList<>();
        items.add(R.string.netdisk_share);
        items.add(R.string.netdisk_rename);
        if (menuMode != MenuMode.FOLDER) {
            items.add(R.string.netdisk_download);
        }
        if (menuMode == MenuMode.FILE) {
            items.add(R.string.netdisk_forward);
        }
        items.add(R.string.netdisk_move);
        items.add(R.string.netdisk_delete);
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = context.getString(items.get(i));
        }
        dialog = new AlertDialog.Builder(context).setTitle(name).setItems(labels, (d, which) -> {
            // Dispatch goes by string id, not by position, because positions shift between modes:
            // position 2 is move in FOLDER mode but download in FILE mode.
            int item = items.get(which);
            if (item == R.string.netdisk_share) {
                click.share();
            } else if (item == R.string.netdisk_rename) {
                click.rename();
            } else if (item == R.string.netdisk_download) {
                click.download();
            } else if (item == R.string.netdisk_forward) {
                click.forward();
            } else if (item == R.string.netdisk_move) {
                click.moveDentry();
            } else {
                click.delete();
            }
        }).create();
    }

    public void show() {
        dialog.show();
    }
}
