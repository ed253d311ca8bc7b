package com.nd.module_im.im.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A chat's messages, one row each: the sender (the avatar's place, tappable) and the content.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<ISDPMessage> messages;
    private BaseChatItemViewHelper.HeadClickListener headClickListener;

    public ChatMessageAdapter(List<ISDPMessage> messages) {
        this.messages = messages;
    }

    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener listener) {
        headClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ISDPMessage message = messages.get(position);
        ((TextView) holder.itemView).setText(message.getSender() + ": " + message.getSendContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headClickListener != null) {
                    headClickListener.onClick(v, message);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
