/*
 * Share popup that offers a 7-day or a permanent link. Every tap draws a fresh code and hands the
 * days and the code to OnCopyLinkClick.
 */
package com.nd.android.sdp.netdisk.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.nd.app.factory.yhxy.R;

import java.security.SecureRandom;

/**
 * 分享弹窗:选择有效天数,复制带四位提取码的分享链接。
 */
public class ShareDialog {

    public interface OnCopyLinkClick {
        void onClick(int days, long pwd);
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private final PopupMenuWindow window;

    public ShareDialog(Context context, int height, final OnCopyLinkClick click) {
        window = new PopupMenuWindow(context);
        window.setHeight(height);
        // 复制成功后由界面关闭,失败时保持打开
        window.dismissOnClick = false;
        // 1000 + nextInt(9000) gives 1000 to 9999, so the code always has four digits. The forever
        // item passes 0 as days.
        window.addItem(R.string.netdisk_share_7_days, () -> click.onClick(7, 1000 + RANDOM.nextInt(9000)));
        window.addItem(R.string.netdisk_share_forever, () -> click.onClick(0, 1000 + RANDOM.nextInt(9000)));
    }

    public void show(View parent, int y) {
        window.showAtLocation(parent, Gravity.TOP, 0, y);
    }

    public void dismiss() {
        window.dismiss();
    }
}
