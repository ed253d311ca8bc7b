/*
 * Binds a list of messages to plain TextView rows, and each bind tags the row with its message. An
 * ordinary message shows its sender and content at once. A system message whose command has a
 * registered supplier class is blanked, handed to a fresh supplier instance, and filled in when
 * that supplier's text observable emits on the main thread. The command-to-class map is built once
 * per process from every ISysMsgViewSuppliers the service loader finds, and all adapters share it.
 * A tap on a row goes to the optional head-click listener together with the bound message.
 */
package com.nd.module_im.im.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.coresdk.message.body.impl.systemMessageBody.SystemMessageBody;
import com.nd.android.im.extend.interfaces.view.ISysMsgViewSupplierExt;
import com.nd.android.im.extend.interfaces.view.ISysMsgViewSuppliers;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A chat's messages, one row each: the sender (the avatar's place, tappable) and the content. A
 * system message shows the text of the plug-in supplier for its command (ISysMsgViewSuppliers).
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Built lazily under the class lock on the first system message. If two providers map the same
     * command, the one loaded later wins, because putAll overwrites existing keys.
     */
    private static Map<String, Class<? extends ISysMsgViewSupplierExt>> sSysMsgViewSuppliers;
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
        final TextView view = (TextView) holder.itemView;
        // The tag records which message the row currently shows. A recycled row gets a new tag,
        // which lets the asynchronous text callback below notice that its result is stale.
        view.setTag(message);
        ISysMsgViewSupplierExt supplier = getSysMsgViewSupplier(message);
        if (supplier == null) {
            view.setText(message.getSender() + ": " + message.getBody().getContent());
        } else {
            // Cleared first, so a recycled row does not show the previous message's text while the
            // supplier's text is loading.
            view.setText("");
            supplier.initParam(view.getContext(), new SystemMessageImpl(message.getBody().getContent()));
            supplier.getContentStringObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CharSequence>() {
                        @Override
                        public void call(CharSequence text) {
                            // Identity check. If the row was rebound to another message before the
                            // text arrived, the late text is dropped instead of overwriting the
                            // new content.
                            if (view.getTag() == message) {
                                view.setText(text);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headClickListener != null) {
                    headClickListener.onClick(v, message);
                }
            }
        });
    }

    /** A new text supplier for a system message's command, or null when it is no such message. */
    private static ISysMsgViewSupplierExt getSysMsgViewSupplier(ISDPMessage message) {
        if (!(message.getBody() instanceof SystemMessageBody)) {
            return null;
        }
        synchronized (ChatMessageAdapter.class) {
            if (sSysMsgViewSuppliers == null) {
                sSysMsgViewSuppliers = new HashMap<>();
                for (ISysMsgViewSuppliers suppliers : ServiceLoaderUtils.getFromServiceLoader(ISysMsgViewSuppliers.class)) {
                    sSysMsgViewSuppliers.putAll(suppliers.getViewSuppliers());
                }
            }
        }
        Class<? extends ISysMsgViewSupplierExt> supplier =
                sSysMsgViewSuppliers.get(((SystemMessageBody) message.getBody()).getCommand());
        try {
            // A new supplier is made for each bind, since initParam gives each one its own
            // message. A command without a registered class yields null, and the row falls back to
            // plain text.
            return supplier == null ? null : supplier.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
