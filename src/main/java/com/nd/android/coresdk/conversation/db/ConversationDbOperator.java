/*
 * Reads, writes and deletes rows of the "conversation" table in the default IM database from
 * IMDbUtils.createDefaultIM(), and turns each row into an IIMConversation through
 * IMConversationImpl.createInstance. Query methods build a Selector or a raw SQL string and pass
 * it to one of a few private helpers, and those helpers drop any row whose conversation comes back
 * null. Each method that opens the database itself falls back to an empty list, null, false or 0
 * when DbUtils is null or the call throws, and logs the error through ErrorUtils.
 * saveOrUpdateWithoutTransaction is the exception: it works on a DbUtils the caller passes in and
 * lets DbException reach that caller.
 */
package com.nd.android.coresdk.conversation.db;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;
import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods, and each one fetches the DbUtils again on every call.
 */
public class ConversationDbOperator {
    /**
     * The constructor is private, so the class cannot be instantiated; all access goes through the
     * static methods.
     */
    private ConversationDbOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Rows with time 0 are excluded, and the result is capped at limitNum; a limitNum below 1
     * returns an empty list without querying.
     */
    public static List<IIMConversation> getAllConversation(int limitNum) {
        Selector selector = Selector.from(ConversationBean.class)
                .where("time", "<>", 0);// 就是过滤掉时间为0 的会话信息
        return getAllConversationBySelector(selector, limitNum);
    }

    /**
     * Applies the same non-zero time filter, restricted to rows whose entityGroupType is 1.
     */
    public static List<IIMConversation> getAllGroupConversation(int limitNum) {
        Selector selector = Selector.from(ConversationBean.class)
                .where("time", "<>", 0)// 就是过滤掉时间为0 的会话信息
                .and("entityGroupType", "=", 1);

        return getAllConversationBySelector(selector, limitNum);
    }

    /**
     * Keeps rows with entityGroupType 0 whose contactId lies between the two constants; both
     * bounds are inclusive because the conditions use >= and <=.
     */
    public static List<IIMConversation> getAllAgentConversation(int limitNum) {
        Selector selector = Selector.from(ConversationBean.class)
                .where("time", "<>", 0)// 就是过滤掉时间为0 的会话信息
                .and("entityGroupType", "=", 0)
                .and("contactId", ">=", 281474976710656L)
                .and("contactId", "<=", 4222124650659840L);
        return getAllConversationBySelector(selector, limitNum);
    }

    /**
     * The orderBy and limit calls are appended to the Selector the caller passes in, so every
     * public caller builds a fresh Selector. For example, limitNum 0 returns [] before the
     * database is touched.
     */
    private static List<IIMConversation> getAllConversationBySelector(
            Selector selector, int limitNum) {
        List<IIMConversation> conversationList = new ArrayList<>();
        if (limitNum < 1) {
            return conversationList;
        }
        DbUtils db = IMDbUtils.createDefaultIM();
        if (db != null) {
            try {
                // Sorts on time in the direction that the true flag to orderBy selects, and then
                // keeps at most limitNum rows.
                List<ConversationBean> tmp = db.findAll(
                        selector.orderBy("time", true).limit(limitNum),
                        "conversation");
                if (tmp != null) {
                    List<IIMConversation> searchList = new ArrayList<>();
                    for (ConversationBean bean : tmp) {
                        final IIMConversation conversation = IMConversationImpl.createInstance(bean);
                        if (conversation != null) {
                            searchList.add(conversation);
                        }
                    }
                    conversationList.addAll(searchList);
                }
            } catch (DbException e) {
                e.printStackTrace();
                ErrorUtils.logger("getAllConversationBySelector", e);
            }
        }
        return conversationList;
    }

    /**
     * 删除会话
     *
     * @param conversationId 会话id
     * @return 是否成功
     */
    public static boolean deleteConversation(String conversationId) {
        boolean isSuccess = false;
        // A null or empty id returns false without opening the database.
        if (!TextUtils.isEmpty(conversationId)) {
            DbUtils db = IMDbUtils.createDefaultIM();
            if (db != null) {
                try {
                    // Matches on either conversationId or local_conversationId, so a row that so
                    // far carries only its local id is removed as well.
                    db.delete(
                            ConversationBean.class,
                            WhereBuilder.b("conversationId", "=",
                                    conversationId).or(
                                    "local_conversationId", "=",
                                    conversationId),
                            "conversation");
                    // True only means delete did not throw; deleting an id that matches no row
                    // still returns true.
                    isSuccess = true;
                } catch (com.nd.android.coresdk.common.orm.frame.exception.DbException e) {
                    e.printStackTrace();
                    ErrorUtils.logger("deleteConversation", e);
                }
            }
        }
        return isSuccess;
    }

    /**
     * 获取指定 contactId 的 IIMConversation 对象
     *
     * @param contactId       API2.0id
     * @param entityGroupType 会话类型
     * @return 相关的 IIMConversation 对象
     */
    public static IIMConversation getConversationByUri(String contactId, int entityGroupType) {
        IIMConversation conversation = null;
        // Only null is skipped here, so an empty contactId is still queried, unlike the isEmpty
        // check in deleteConversation.
        if (contactId != null) {
            // Both contactId and entityGroupType must match, so the same contactId stored under
            // another group type is a separate row.
            WhereBuilder where = WhereBuilder.b("contactId", "=", contactId).and("entityGroupType", "=", entityGroupType);
            Selector selector = Selector.from(ConversationBean.class, "conversation").where(where);
            conversation = getConversationBySelector(selector);
        }
        return conversation;
    }

    /**
     * 获取指定 conversationId 的 IIMConversation 对象
     *
     * @param conversationId 会话id
     * @return 相关的 IIMConversation 对象
     */
    public static IIMConversation getConversation(String conversationId) {
        IIMConversation conversation = null;
        // Uses the same either-id match as deleteConversation, so a caller may pass the server id
        // or the local id.
        if (conversationId != null) {
            WhereBuilder where = WhereBuilder.b("conversationId", "=", conversationId)
                    .or("local_conversationId", "=", conversationId);
            Selector selector = Selector.from(ConversationBean.class, "conversation").where(where);
            conversation = getConversationBySelector(selector);
        }
        return conversation;
    }

    /**根据选择器获取会话**/
    private static IIMConversation getConversationBySelector(Selector selector) {
        // Returns null when DbUtils is null, when no row matches, or when the query throws.
        DbUtils db = IMDbUtils.createDefaultIM();
        if (db != null) {
            try {
                // If both id columns match different rows, whichever row findFirst returns first
                // wins.
                ConversationBean bean = (ConversationBean) db.findFirst(selector, "conversation");
                if (bean != null) {
                    return IMConversationImpl.createInstance(bean);
                }
            } catch (com.nd.android.coresdk.common.orm.frame.exception.DbException e) {
                e.printStackTrace();
                ErrorUtils.logger("getConversationBySelector", e);
            }
        }
        return null;
    }

    /**
     * Writes only when the bean reports isNeedSave(). A skipped save returns false, the same value
     * as a failed one, so callers cannot tell the two apart.
     */
    public static boolean saveOrUpdateConversation(IMConversationImpl conversation) {
        boolean isSucc = false;
        if (conversation != null && conversation.getBean() != null
                && conversation.getBean().isNeedSave()) {
            ChatLog.d("ConversationDbOperator", "updateConversation:" + conversation.toString());
            DbUtils db = IMDbUtils.createDefaultIM();
            if (db != null) {
                try {
                    db.saveOrUpdate(conversation.getBean(), "conversation");
                    isSucc = true;
                } catch (com.nd.android.coresdk.common.orm.frame.exception.DbException e) {
                    e.printStackTrace();
                    ErrorUtils.logger("saveOrUpdateConversation", e);
                    // Besides logging, a failed save here is also reported through
                    // ErrorUtils.uploadError.
                    ErrorUtils.uploadError(
                            "save conversation", 4,
                            "save conversation error", e);
                }
            }
        }
        return isSucc;
    }

    /**
     * Sums unReadCount only over rows with time > 0. This differs from the list queries, which use
     * time <> 0 and would therefore include negative times.
     */
    public static int getAllUnreadMessageCount() {
        int unCount = 0;
        DbUtils db = IMDbUtils.createDefaultIM();
        if (db != null) {
            try {
                String sql = "select sum(unReadCount) as count from conversation where time>0";
                Cursor cursor = db.execQuery(sql);
                if (cursor != null) {
                    // An aggregate query without GROUP BY yields exactly one row, so the code
                    // reads the first row directly.
                    cursor.moveToFirst();
                    unCount = cursor.getInt(cursor.getColumnIndex("count"));
                    PlutoSqliteInstrumentation.cursorClose(cursor);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ErrorUtils.logger("getAllUnreadMessageCount", e);
            }
        }
        return unCount;
    }

    /**
     * Deletes every row with no filter, and returns true only when execNonQuery does not throw.
     */
    public static boolean clearAllConversation() {
        DbUtils db = IMDbUtils.createDefaultIM();
        if (db != null) {
            try {
                String sql = "delete from conversation";
                db.execNonQuery(sql);
                return true;
            } catch (com.nd.android.coresdk.common.orm.frame.exception.DbException e) {
                e.printStackTrace();
                ErrorUtils.logger("clearAllConversation", e);
            }
        }
        return false;
    }

    /**获取有未读消息的所有会话的会话ID**/
    @NonNull
    public static List<String> getAllConversationWithUnreadMessage() {
        // Selects rows with unReadCount > 0 regardless of their time value.
        String sql = "select conversationId from conversation where unReadCount>0";
        return getAllConversationIdBySql(sql);
    }

    /**获取所有的会话的会话ID**/
    @NonNull
    public static List<String> getAllConversationId() {
        String sql = "select conversationId from conversation";
        return getAllConversationIdBySql(sql);
    }

    /**
     * Reads column 0 of each row, so the SQL passed in must select the id first. Ids read before
     * an exception are kept and returned, and both callers log under the same tag.
     */
    @NonNull
    private static List<String> getAllConversationIdBySql(String sql) {
        ArrayList<String> list = new ArrayList<>();
        DbUtils db = IMDbUtils.createDefaultIM();
        if (db != null) {
            try {
                Cursor cursor = db.execQuery(sql);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(0);
                        list.add(id);
                    }
                    PlutoSqliteInstrumentation.cursorClose(cursor);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ErrorUtils.logger("getAllConversationWithUnreadMessage", e);
            }
        }
        return list;
    }

    /**
     * For callers that already run their own transaction: it uses saveOrUpdateWithNoTransaction on
     * the DbUtils they supply, passes DbException up to them, and applies the same isNeedSave()
     * gate.
     */
    public static boolean saveOrUpdateWithoutTransaction(DbUtils db,
                                                         IMConversationImpl conversation) throws DbException {
        boolean isSucc = false;
        if (db != null && conversation != null && conversation.getBean() != null
                && conversation.getBean().isNeedSave()) {
            db.saveOrUpdateWithNoTransaction(conversation.getBean(),
                    "conversation");
            isSucc = true;
        }
        return isSucc;
    }

    /**
     * The Selector is used as given, with no time filter, ordering or limit added; a null Selector
     * returns an empty list.
     */
    public static List<IIMConversation> getConversationsBySelector(Selector selector) {
        DbUtils db = IMDbUtils.createDefaultIM();
        List<IIMConversation> imConversations = new ArrayList<>();
        if (db != null && selector != null) {
            try {
                List<ConversationBean> beans = db.findAll(selector, "conversation");
                if (beans != null) {
                    for (ConversationBean bean : beans) {
                        IIMConversation conversation = IMConversationImpl.createInstance(bean);
                        if (conversation != null) {
                            imConversations.add(conversation);
                        }
                    }
                }
            } catch (DbException e) {
                e.printStackTrace();
                ErrorUtils.logger("getConversationsBySelector", e);
            }
        }
        return imConversations;
    }
}
