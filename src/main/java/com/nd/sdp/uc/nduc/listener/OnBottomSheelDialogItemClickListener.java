package com.nd.sdp.uc.nduc.listener;

/**
 * Callback run when its entry in an item list dialog is tapped.
 */
public interface OnBottomSheelDialogItemClickListener {
    void onItemClick();
}
