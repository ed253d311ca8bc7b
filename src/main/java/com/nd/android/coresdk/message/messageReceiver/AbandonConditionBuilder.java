/*
 * Builds a SQL select over the messages table that finds stored rows making an incoming message
 * redundant. A stored row matches when it has the message's msgId and the message is unread, or
 * when it shares the message's replaceId and has a later time. getAbandonString wraps the clause
 * from getUnReadCondition, which merges in getReplaceCondition. It returns null when neither
 * clause applies, so a caller gets no query for a read message without a replaceId.
 */
package com.nd.android.coresdk.message.messageReceiver;

import android.text.TextUtils;

import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.imapp.fix.Hack;

public class AbandonConditionBuilder {

    public AbandonConditionBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Example: an unread message with msgId 5, replaceId r, time 100 in conversation c yields
     * select msgId,replaceId,time from messages where conversationId = 'c' and (msgId = 5 or
     * (replaceId = 'r' and time > 100)).
     */
    public static String getAbandonString(IMMessage message) {
        if (message != null){
            String abandonCondition = getUnReadCondition(message);
            if (abandonCondition != null) {
                StringBuilder builder = new StringBuilder();
                builder.append("select ")
                        .append("msgId").append(",")
                        .append("replaceId").append(",")
                        .append("time")
                        .append(" from ").append("messages")
                        .append(" where ").append("conversationId")
                        .append(" = '").append(escapeSql(message.getConversationId())).append("'")
                        .append(" and (").append(abandonCondition).append(")");
                return builder.toString();
            }
        }

        return null;
    }

    private static String getUnReadCondition(IMMessage message) {
        String condition = null;
        // A read message gets no msgId clause, so only the replace clause can match it.
        if (!message.isRead()) {
            condition = "msgId".concat(" = ").concat("" + message.getMsgId());
        }

        String replaceCondition = getReplaceCondition(message);

        if (condition != null) {
            // When both clauses exist they are joined with or; otherwise whichever one exists is
            // returned alone, or null.
            replaceCondition = replaceCondition == null ? condition : condition.concat(" or ").concat(replaceCondition);
        }
        return replaceCondition;
    }

    private static String getReplaceCondition(IMMessage message) {
        String replaceCondition = null;
        String replaceId = message.getReplaceId();
        // TextUtils.isEmpty treats null and an empty string alike, and both give no replace
        // clause.
        if (!TextUtils.isEmpty(replaceId)) {
            StringBuilder builder = new StringBuilder();
            builder.append("(")
                    .append("replaceId").append(" = '").append(escapeSql(replaceId)).append("'")
                    .append(" and ").append("time").append(" > ").append(message.getTime())
                    .append(")");
            replaceCondition = builder.toString();
        }
        return replaceCondition;
    }

    // Doubles single quotes so a value can be embedded in a quoted SQL literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
