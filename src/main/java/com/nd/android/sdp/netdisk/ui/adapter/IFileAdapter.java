/*
 * Declares the click callbacks that the adapter forwards to and the view holder for one entry row.
 * The adapter sets the holder's dentry on every bind, so getDentry returns whichever entry the row
 * showed last.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.app.factory.yhxy.R;

public interface IFileAdapter {

    interface OnDentryClickListener {
        void onItemClick(View view, DentryViewHolder holder);

        boolean onItemLongClick(View view, DentryViewHolder holder);
    }

    class DentryViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final CheckBox select;
        NetDiskDentry dentry;

        /**
         * Both layouts, list and icon, need views with the ids tv_name and cb_select.
         */
        public DentryViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            select = (CheckBox) itemView.findViewById(R.id.cb_select);
        }

        public NetDiskDentry getDentry() {
            return dentry;
        }
    }
}
