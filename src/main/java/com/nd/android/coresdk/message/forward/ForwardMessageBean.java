/*
 * Jackson-mapped record of one message inside a multi-message forward: sender, message id,
 * conversation id, time, content and custom type. Unknown JSON properties are ignored. Fields
 * start as empty strings or zero, so an absent property leaves no null unless a setter stores one.
 * equals and hashCode both use all six fields, so beans work as set or map keys.
 */
package com.nd.android.coresdk.message.forward;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ForwardMessageBean implements Serializable {

    @JsonProperty( "sender" )
    private String sender = "";
    @JsonProperty( "msg_id" )
    private long msgId = 0;
    @JsonProperty( "conv_id" )
    private String conversationId = "";
    @JsonProperty( "time" )
    private long time = 0;
    @JsonProperty( "content" )
    private String content = "";
    @JsonProperty( "custom_type" )
    private String customType = "";

    public ForwardMessageBean() {
        if ( Boolean.FALSE ) {
            System.out.println(Hack.class);
        }
    }

    public String getSender() {
        return sender;
    }

    public void setSender( String sender ) {
        this.sender = sender;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId( long msgId ) {
        this.msgId = msgId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId( String conversationId ) {
        this.conversationId = conversationId;
    }

    public long getTime() {
        return time;
    }

    public void setTime( long time ) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent( String content ) {
        this.content = content;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType( String customType ) {
        this.customType = customType;
    }

    @Override
    public boolean equals( Object o ) {
        if ( o != null ) {
            if ( this == o ) {
                return true;
            }
            if ( o instanceof ForwardMessageBean ) {
                ForwardMessageBean ob = ( ForwardMessageBean ) o;
                // Null-safe comparison of all six fields. Because the test is instanceof, an
                // instance of a subclass with equal fields also counts as equal here.
                return msgId == ob.msgId &&
                        time == ob.time &&
                        ( sender != null ? sender.equals(ob.sender) : ob.sender == null ) &&
                        ( conversationId != null ? conversationId.equals(ob.conversationId) : ob.conversationId == null ) &&
                        ( content != null ? content.equals(ob.content) : ob.content == null ) &&
                        ( customType != null ? customType.equals(ob.customType) : ob.customType == null );
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null string contributes 0, which matches equals treating two nulls as equal. Each step
        // multiplies by 31 before adding the next field.
        int result = sender != null ? sender.hashCode() : 0;
        // A long is folded into an int by XOR of its high and low 32 bits. For example, msgId
        // 4294967297 (high 1, low 1) gives 4294967296, which casts to 0.
        result = 31 * result + ( int ) ( msgId ^ ( msgId >>> 32 ) );
        result = 31 * result + ( conversationId != null ? conversationId.hashCode() : 0 );
        result = 31 * result + ( int ) ( time ^ ( time >>> 32 ) );
        result = 31 * result + ( content != null ? content.hashCode() : 0 );
        result = 31 * result + ( customType != null ? customType.hashCode() : 0 );
        return result;
    }
}
