/*
 * Forwarded-message entry that adds two values Jackson skips: a decoded IMessage and an
 * upload-success flag that starts true. The copy constructor takes the six bean fields from a
 * plain ForwardMessageBean. getMessage decodes the content on first use when no custom type is
 * set.
 */
package com.nd.android.coresdk.message.forward;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.message.messageCodec.MessageDecoder;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ForwardMessageItem extends ForwardMessageBean implements Serializable {

    @JsonIgnore
    private IMessage mMessage = null;
    @JsonIgnore
    private boolean mIsUploadSuccess = true;

    public ForwardMessageItem() {
        if ( Boolean.FALSE ) {
            System.out.println(Hack.class);
        }
    }

    @JsonIgnore
    public ForwardMessageItem( @NonNull ForwardMessageBean src ) {
        setContent(src.getContent());
        setTime(src.getTime());
        setMsgId(src.getMsgId());
        setCustomType(src.getCustomType());
        setConversationId(src.getConversationId());
        setSender(src.getSender());
    }

    @JsonIgnore
    public void setMessage( IMessage message ) {
        mMessage = message;
    }

    @JsonIgnore
    public IMessage getMessage() {
        // Decoding happens only when nothing is cached and the custom type is empty. For custom
        // types only a message given through setMessage is returned, and a null decode result is
        // retried on the next call.
        if ( mMessage == null && TextUtils.isEmpty(getCustomType()) ) {
            mMessage = MessageDecoder.parseChatContent(getContent(), getSender(), getMsgId(),
                    getTime(), 0L, getConversationId(), true, 0);
        }
        return mMessage;
    }

    @Override
    public boolean equals( Object o ) {
        if ( o != null ) {
            if ( this == o ) {
                return true;
            }
            if ( o instanceof ForwardMessageItem ) {
                // Only another ForwardMessageItem can match, judged by the six bean fields. The
                // cached message and the upload flag are ignored, which keeps the inherited
                // hashCode consistent.
                if ( super.equals(o) ) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @JsonIgnore
    public boolean isUploadSuccess() {
        return mIsUploadSuccess;
    }

    @JsonIgnore
    public void setIsUploadSuccess( boolean isSuccess ) {
        mIsUploadSuccess = isSuccess;
    }

}
