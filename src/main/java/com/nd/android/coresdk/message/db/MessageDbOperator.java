/*
 * Persists and reads chat messages in a single SQLite table through the IM DbUtils wrapper, and
 * keeps a separate search index in step on writes and deletes. Writes check a message, run it
 * through every registered IMessageProcessor's beforeSaveToDb chain, then save it. Reads fetch
 * rows with a Selector and pass each through getConcreteMessage, which runs the afterReadFromDb
 * chain and rebuilds header, data and body. The processor list is static, filled once when the
 * class loads, and shared by every method. Most methods catch database errors, log them and return
 * false, null, zero or an empty list; saveMessageOnReceived instead lets DbException reach its
 * caller.
 */
package com.nd.android.coresdk.message.db;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;
import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.android.coresdk.message.body.impl.BoxMessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.pool.DeletedMessagePool;
import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.im.transportlayer.Utils.IMLogger;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 消息DB
 */
public class MessageDbOperator {

	/**
	 * Processors found by the service loader, kept in iterator order; each one receives the
	 * previous one's result, which may be a replacement object or null.
	 */
	private static final List<IMessageProcessor> messageProcessors = new ArrayList<>();

	static {
		// Filled once at class load; nothing in this class adds to or clears the list afterwards.
		Iterator<IMessageProcessor> processorIterator = ServiceLoaderUtils
				.getFromServiceLoader(IMessageProcessor.class).iterator();
		while (processorIterator.hasNext()) {
			IMessageProcessor processor = processorIterator.next();
			messageProcessors.add(processor);
		}
	}

	private MessageDbOperator() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 保存或者更新，带事务操作
	 */
	public static boolean saveOrUpdate(IMMessage message) {
		// 无效消息不入库
		if (!isValidMessage(message)) {
			// A null message, or one lacking a conversation id or local id, is rejected with
			// false, the only pre-save case reported as failure.
			return false;
		}

		// Messages flagged as not stored count as success, so callers treat skipping as normal.
		if (!message.isSaveDb()) {
			return true;
		}

		// 已删除的消息不再入库
		if (Instance.get(DeletedMessagePool.class).contains(message.getLocalMsgID())) {
			// A local id already in the deleted pool is dropped with true, so a late save cannot
			// bring back a message that was already deleted.
			return true;
		}
		// pack runs before the processor chain, so processors see the packed message.
		message.pack();

		for (IMessageProcessor processor : messageProcessors) {
			message = processor.beforeSaveToDb(message);
		}
		// A processor may return null or an incomplete message to stop the save; that is reported
		// as success, not failure.
		if (!isValidMessage(message)) {
			return true;
		}
		// Uses the wrapper's transactional saveOrUpdate, unlike saveWithoutTransaction, which
		// calls saveOrUpdateWithNoTransaction.
		DbUtils dbUtils = IMDbUtils.createDefaultIM();
        try {
			dbUtils.saveOrUpdate(message, getTableName(message.getConversationId()));
		} catch (DbException e) {
			e.printStackTrace();

			// The failure is both logged and uploaded through ErrorUtils with the message's debug
			// string before false is returned.
			String msg = "saveOrUpdate message error:" + e.getMessage() + ",msg:" + message.getDebugString();
			IMLogger.e("MessageDbOperator", msg);
			ErrorUtils.uploadError("saveOrUpdate message", 3, msg, e);
			return false;
		}
        return true;
	}

	/**
	 * 保存收到的消息，不带事务
	 */
	public static boolean saveMessageOnReceived(IMMessage message) throws DbException {
		// Unlike saveOrUpdate, this path checks for a missing DbUtils, does not consult the
		// deleted pool, and lets DbException from the write reach the caller.
		DbUtils dbUtils = IMDbUtils.createDefaultIM();
		if (dbUtils == null) {
			IMLogger.i("MessageDbOperator", "saveMessageOnReceived dbUtils == null msg:" + message.getDebugString());
			return false;
		}
		if (!isValidMessage(message)) {
			IMLogger.i("MessageDbOperator",
					"saveMessageOnReceived !isValidMessage(message) msg:" + message.getDebugString());
			return false;
		}
		if (!message.isSaveDb()) {
			IMLogger.i("MessageDbOperator", "saveMessageOnReceived !message.isSaveDb() msg:" + message.getDebugString());
			return true;
		}
		// replaceId links a received message to an earlier stored one in the same conversation;
		// with an empty replaceId getReplaceMessage returns null and the message is saved as is.
		String replaceId = message.getReplaceId();

		IMMessage toBeReplaced = getReplaceMessage(message.getConversationId(), replaceId);
		// When a match exists, the new message takes over its local id, so the write targets that
		// same local id rather than a new one.
		if (toBeReplaced != null) {
			IMLogger.i("MessageDbOperator", "saveMessageOnReceived replaceid=" + replaceId + ", toBeReplaced:"
					+ toBeReplaced.getDebugString() + ",src:" + message.getDebugString());

			// Replacement takes the new time by default; only a BoxMessageBody can opt out through
			// isNeedReplaceTime.
			boolean needUpdateTime = true;
			Object messageBody = message.getBody();
			if (messageBody instanceof BoxMessageBody) {
				BoxMessageBody boxMessageBody = (BoxMessageBody) messageBody;
				needUpdateTime = boxMessageBody.isNeedReplaceTime();
			}

			// 不需要替换时间时，沿用被替换消息的时间、已读状态和msgId
			message.setLocalMessageId(toBeReplaced.getLocalMsgID());
			if (!needUpdateTime) {
				message.setTime(toBeReplaced.getTime());
				message.setRead(toBeReplaced.isRead());
				message.setMsgId(toBeReplaced.getMsgId());
			}

		}
		// With or without a replacement, the result is true once the write does not throw.
		saveWithoutTransaction(message, dbUtils);
		return true;
	}

	/**
	 * 无事务保存
	 */
	private static void saveWithoutTransaction(IMMessage message, DbUtils dbUtils) throws DbException {
		if (!isValidMessage(message))
			return;

		// The search index is updated from the message as received, before the processor chain may
		// change or replace it; recall flags 5 and 2 remove the index entry instead of saving it.
		int recallFlag = message.getRecallFlag();
		if (recallFlag == 5 || recallFlag == 2) {
			MessageSearchDb.delete(message.getLocalMsgID());
		} else {
			MessageSearchDb.saveMessage(message);
		}

		// Same beforeSaveToDb chain as saveOrUpdate, but this path does not call pack first.
		for (IMessageProcessor processor : messageProcessors) {
			message = processor.beforeSaveToDb(message);
		}
		// A processor that stops the save is logged and the method returns quietly, so
		// saveMessageOnReceived still reports true.
		if (!isValidMessage(message)) {
			IMLogger.e("MessageDbOperator",
					"saveWithoutTransaction message is not valid msg:" + (message == null ? null : message.getDebugString()));
			return;
		}

		// No transaction is opened here; a DbException travels up through saveMessageOnReceived.
		dbUtils.saveOrUpdateWithNoTransaction(message, getTableName(message.getConversationId()));

		IMLogger.i("MessageDbOperator", "saveWithoutTransaction msg:" + message.getDebugString());
	}

	/**
	 * 执行给定的查询语句
	 * 
	 * @param condition
	 *            查询语句
	 * @return 查询有结果时为 true
	 */
	public static boolean isAbandon(String condition) {
		// An empty condition returns false without touching the database.
		if (TextUtils.isEmpty(condition))
			return false;

		DbUtils dbUtils = IMDbUtils.createDefaultIM();
		try {
			// getTableName ignores its argument, so this only checks that the messages table
			// exists before running the caller's raw SQL.
			if (dbUtils.tableIsExist(IMMessage.class, getTableName(condition))) {
				// condition is run as a complete query string; the result is true only when it
				// yields at least one row, so 3 rows give true and 0 give false.
				Cursor cursor = dbUtils.execQuery(condition);
				if (cursor != null) {
					int size = cursor.getCount();
					PlutoSqliteInstrumentation.cursorClose(cursor);
					return size > 0;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			// Any exception, including malformed SQL, ends in false.
			e.printStackTrace();
			IMLogger.e("MessageDbOperator", "isAbandon error=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Finds the unread message that sorts first under the time ordering, passes its rebuilt form
	 * to the message service's markMessageRead, then marks every message of the conversation read
	 * with one raw update. With no unread message nothing is sent or changed and the result is
	 * still true; a DbException gives false.
	 */
	public static boolean setAllMessageRead(String conversationId) {
		if (TextUtils.isEmpty(conversationId))
			return false;
		DbUtils dbUtils = IMDbUtils.createDefaultIM();
		if (dbUtils == null)
			return false;
		try {
			Selector select = Selector.from(IMMessage.class, getTableName(conversationId))
					.where("conversationId", "=", conversationId).and("isRead", "=", 0)
					.orderBy("time", true);
			IMMessage lastMsg = dbUtils.findFirst(select, getTableName(conversationId));
			if (lastMsg != null) {
				IMCore.instance.getMessageService().markMessageRead(getConcreteMessage(lastMsg));
				// 显示标记当前会话全部消息已读。
				dbUtils.execNonQuery("update messages set isRead = 1 where conversationId = '"
						+ escapeSql(conversationId) + "'");
			}
			return true;
		} catch (DbException e) {
			e.printStackTrace();
			IMLogger.e("MessageDbOperator", "setAllMessageRead error=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Marks read every unread message of the conversation whose msgId is at most fromMsgId:
	 * readCursor is fromMsgId plus one and the filter is msgId < readCursor, so fromMsgId 100
	 * gives msgId < 101, which includes 100. A null dbUtils is replaced by the default instance.
	 */
	public static boolean syncMessageRead(String conversationId, long fromMsgId, DbUtils dbUtils) {
		if (conversationId == null)
			return false;

		if (dbUtils == null)
			dbUtils = IMDbUtils.createDefaultIM();

		try {
			StringBuilder whereClause = new StringBuilder();
			String tableName = getTableName(conversationId);

			long readCursor = fromMsgId + 1;
			// The conversation id goes through escapeSql because the statement is assembled as raw
			// text.
			whereClause.append("update ").append(tableName).append(" set isRead = 1")
					.append(" where isRead = 0 and msgId < ").append(readCursor).append(" and conversationId = '")
					.append(escapeSql(conversationId)).append("'");

			dbUtils.execNonQuery(whereClause.toString());

			return true;
		} catch (DbException e) {
			e.printStackTrace();
			IMLogger.e("MessageDbOperator", "syncMessageRead error=" + e.getMessage());
		}
		return false;
	}

	/**
	 * 删除消息
	 */
	public static boolean deleteMessage(IMMessage message) {
		// Deletes the stored row first, then the search-index entry; if the row delete throws, the
		// index entry stays and false is returned.
		if (message == null)
			return false;
		DbUtils dbUtils = IMDbUtils.createDefaultIM();
		try {
			dbUtils.delete(message, getTableName(message.getConversationId()));
			MessageSearchDb.delete(message.getLocalMsgID());
			return true;
		} catch (DbException e) {
			e.printStackTrace();
			IMLogger.e("MessageDbOperator", "deleteMessage error=" + e.getMessage());
		}
		return false;
	}

	/**
	 * 删除所有消息
	 */
	public static boolean deleteAllMessage(String conversationId) {
		if (TextUtils.isEmpty(conversationId))
			return false;

		// Removes every row of the conversation, then its search-index entries; a failing row
		// delete leaves the index untouched.
		DbUtils dbUtils = IMDbUtils.createDefaultIM();
		try {
			dbUtils.delete(IMMessage.class,
					WhereBuilder.b("conversationId", "=", conversationId),getTableName(conversationId));
			MessageSearchDb.deleteAll(conversationId);
			return true;
		} catch (DbException e) {
			e.printStackTrace();
			IMLogger.e("MessageDbOperator", "deleteAllMessage error=" + e.getMessage());
		}
		return false;
	}

	/**
	 * 获取比给定的时间早的消息，按时间倒序
	 * 
	 * @param conversationId
	 * @param time
	 *            参考时间，为0时不限制时间
	 * @param numberPerPage
	 *            返回的数量
	 * @return
	 */
	public static List<IMMessage> getEarlierMessages(String conversationId, long time, int numberPerPage) {
		List<IMMessage> messageList = new ArrayList<IMMessage>();

		// A page size below 1 returns an empty list without a query.
		if (numberPerPage < 1)
			return messageList;

		// Time 0 becomes Long.MAX_VALUE so the time filter admits every message.
		if (0 == time)
			time = Long.MAX_VALUE;

		// Rows with empty rawMessage are excluded, distinct drops identical rows, and limit caps
		// the page; time 5000 with page size 20 yields at most 20 messages with time below 5000.
		Selector select = Selector.from(IMMessage.class, getTableName(conversationId)).distinct()
				.where("time", "<", time).and("rawMessage", "<>", "")
				.and("conversationId", "=", conversationId).orderBy("time", true).limit(numberPerPage);
		messageList = getMessageListBySelector(select);

		return messageList;
	}

	/**
	 * 获取不早于给定时间的消息
	 * 
	 * @param conversationId
	 * @param locationMsgTime
	 *            目标消息的时间 该消息将被包含在返回结果中
	 * @param numberPerPage
	 *            返回的数量 大于0时才限制数量
	 * @return
	 */
	public static List<IMMessage> getLaterMessages(String conversationId, long locationMsgTime, int numberPerPage) {
		List<IMMessage> messageList = new ArrayList<IMMessage>();

		// The >= comparison keeps the message at locationMsgTime itself, and the sort flag is the
		// opposite of getEarlierMessages.
		Selector select = Selector.from(IMMessage.class, getTableName(conversationId))
				.where("time", ">=", locationMsgTime).and("rawMessage", "<>", "")
				.and("conversationId", "=", conversationId).orderBy("time", false);

		// A page size of 0 or less means no limit, so everything from that time on is read.
		if (numberPerPage > 0) {
			select = select.limit(numberPerPage);
		}

		messageList = getMessageListBySelector(select);
		return messageList;
	}

	/**
	 * Turns a raw row into a usable message: header and extension first, then every
	 * afterReadFromDb processor, then initData. Returns null if a processor drops the message, if
	 * the conversation id is missing (also uploaded as an error), or if no body results.
	 */
	private static IMMessage getConcreteMessage(IMMessage message) {
		if (message == null) {
			return null;
		}

		// Header and extension are set up before the processors run, so they are available to
		// them.
		message.initHeaderAndExt();

		for (IMessageProcessor processor : messageProcessors) {
			message = processor.afterReadFromDb(message);
		}
		if (message == null) {
			return null;
		}

		if (message.getConversationId() == null) {
			String errorInfo = "getConcreteMessage a null conversationId from message:" + message.getDebugString();
			IMLogger.e("MessageDbOperator", errorInfo);
			ErrorUtils.uploadError("coresdk-impl", 2, errorInfo);
			return null;
		}
		// initData runs only after the processor chain and the conversation check; the body is
		// tested afterwards.
		message.initData();
		if (message.getBody() == null) {
			IMLogger.e("MessageDbOperator", "message body is null");
			return null;
		}

		return message;
	}

	public static IMMessage getLatestMessage(String conversationId) {
		// Reads the newest message through getEarlierMessages with time 0 and page size 1.
		List<IMMessage> votes = getEarlierMessages(conversationId, 0, 1);
		if (votes == null || votes.size() == 0)
			return null;

		IMMessage message = votes.get(0);

		// List entries have passed getConcreteMessage, so their conversation id is non-null; a
		// mismatch is logged and uploaded, but the message is still returned.
		if (message != null && !message.getConversationId().equals(conversationId)) {
			String errorInfo = "getLatestMessage conversation id not matched:output = " + "【"
					+ message.getConversationId() + "," + message.getInboxMsgId() + "】, input = "
					+ conversationId;
			ErrorUtils.uploadError("coresdk-impl", 3, errorInfo);
			IMLogger.e("MessageDbOperator", errorInfo);
		}
		return message;
	}

	public static IMMessage getMessageByLocalMsgId(String conversationId, String localMsgId) {
		// An empty local id returns null; an empty conversation id drops the conversation filter,
		// so the lookup spans all conversations.
		if (TextUtils.isEmpty(localMsgId)) {
			return null;
		}
		Selector select = Selector.from(IMMessage.class, getTableName(conversationId)).where("localMsgId", "=",
				localMsgId);
		if (!TextUtils.isEmpty(conversationId)) {
			select.and("conversationId", "=", conversationId);
		}
		IMMessage message = getMessageBySelector(select);
		return getConcreteMessage(message);
	}

	/**
	 * 获取相应时间的消息
	 * 
	 * @param conversationId
	 * @param time
	 * @return
	 */
	public static IMMessage getMessageByTime(String conversationId, long time) {
		// An empty conversation id returns null; when several messages share the time, the first
		// row found is returned.
		if (TextUtils.isEmpty(conversationId)) {
			return null;
		}

		Selector select = Selector.from(IMMessage.class, getTableName(conversationId))
				.where("time", "=", time).and("conversationId", "=", conversationId);
		IMMessage message = getMessageBySelector(select);

		return getConcreteMessage(message);
	}

	/**
	 * 依据消息ID返回消息
	 * 
	 * @param conversationId
	 * @param msgId
	 * @return 对应的消息，找不到 = null
	 */
	public static IMMessage getMessageByMsgId(String conversationId, long msgId) {
		// Ids below 1 are rejected, so rows whose msgId was negated by
		// resetMessageConversationIdAndMsgId cannot be found here.
		if (TextUtils.isEmpty(conversationId) || msgId < 1) {
			return null;
		}
		IMMessage result = null;
		Selector select = Selector.from(IMMessage.class, getTableName(conversationId)).where("msgId", "=", msgId)
				.and("conversationId", "=", conversationId);
		result = getMessageBySelector(select);
		result = getConcreteMessage(result);
		return result;
	}

	/**
	 * Every conversation maps to the one messages table; the argument is ignored, which is why
	 * callers pass null or even a query string.
	 */
	private static String getTableName(String conversationId) {
		return "messages";
	}

	/**
	 * 检查是用户在本地是否存在消息
	 * 
	 * @param conversationId
	 * @return
	 */
	public static boolean hasMessage(String conversationId) {
		// Counts rows rather than loading them; an empty id or a DbException gives false.
		if (TextUtils.isEmpty(conversationId))
			return false;

		DbUtils dbUtils = IMDbUtils.createDefaultIM();
		try {
			int count = (int) dbUtils.count(Selector.from(IMMessage.class, getTableName(conversationId))
					.where("conversationId", "=", conversationId), getTableName(conversationId));
			if (count > 0) {
				return true;
			}
		} catch (DbException e) {
			e.printStackTrace();
			IMLogger.e("MessageDbOperator", "hasMessage error=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Returns the first stored message of the conversation with the same replaceId, rebuilt
	 * through getConcreteMessage; null when DbUtils is missing, replaceId is empty, nothing
	 * matches, or a DbException is thrown, which is only printed.
	 */
	public static IMMessage getReplaceMessage(String conversationId, String replaceId) {
		IMMessage message = null;
		DbUtils dbUtils = IMDbUtils.createDefaultIM();
		if (dbUtils == null || TextUtils.isEmpty(replaceId)) {
			return message;
		}

		String tableName = getTableName(conversationId);
		try {
			Selector select = Selector.from(IMMessage.class, tableName).where("replaceId", "=", replaceId)
					.and("conversationId", "=", conversationId);
			message = dbUtils.findFirst(select, tableName);
			message = getConcreteMessage(message);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return message;
	}

	/**
	 * 重置会话ID
	 * 
	 * @param oldConversationId
	 * @param newConversationId
	 * @return
	 */
	public static boolean resetMessageConversationId(String oldConversationId, String newConversationId) {
		if (TextUtils.isEmpty(oldConversationId) || TextUtils.isEmpty(newConversationId)) {
			return false;
		}

		boolean flag = false;
		DbUtils dbUtils = IMDbUtils.createDefaultIM();
		try {
			// Moves every row of the old conversation to the new id in one raw update; both ids
			// are escaped because they are embedded in SQL text.
			dbUtils.execNonQuery("update messages set conversationId = '" + escapeSql(newConversationId)
					+ "' where conversationId = '" + escapeSql(oldConversationId) + "'");
			flag = true;
		} catch (DbException e) {
			e.printStackTrace();
			IMLogger.e("MessageDbOperator", "resetMessageConversationId error=" + e.getMessage());
		}

		return flag;
	}

	/**
	 * 重置会话ID _MsgId取负值
	 * 
	 * @param oldConversationId
	 * @param newConversationId
	 * @return
	 */
	public static boolean resetMessageConversationIdAndMsgId(String oldConversationId, String newConversationId) {
		// Both ids must be non-empty. msgId is multiplied by -1, so 42 becomes -42, and running it
		// again on the same rows flips it back; negated ids fall below any non-negative readCursor
		// in getUnreadBuilder, so these rows stop counting as unread.
		if (TextUtils.isEmpty(oldConversationId) || TextUtils.isEmpty(newConversationId)) {
			return false;
		}

		boolean flag = false;
		DbUtils dbUtils = IMDbUtils.createDefaultIM();
		try {
			// 重置会话ID，同时msgId取负值
			dbUtils.execNonQuery("update messages set conversationId = '" + escapeSql(newConversationId)
					+ "' , msgId = msgId * -1 where conversationId = '" + escapeSql(oldConversationId) + "'");
			flag = true;
		} catch (DbException e) {
			e.printStackTrace();
			IMLogger.e("MessageDbOperator", "resetMessageConversationIdAndMsgId error=" + e.getMessage());
		}
		return flag;
	}

	/**
	 * 依据消息SEQ获取信息
	 * 
	 * @param conversationId
	 * @param msgSeq
	 * @return 依据消息SEQ获取的信息 失败为null
	 */
	public static IMMessage getMessageByMsgSeq(String conversationId, long msgSeq) {
		// A sequence below 1 returns null; as with getMessageByLocalMsgId, an empty conversation
		// id searches all conversations.
		if (msgSeq < 1) {
			return null;
		}
		Selector select = Selector.from(IMMessage.class, getTableName(conversationId)).where("msgSeq", "=",
				msgSeq);
		if (!TextUtils.isEmpty(conversationId)) {
			select.and("conversationId", "=", conversationId);
		}
		IMMessage message = getMessageBySelector(select);

		return getConcreteMessage(message);
	}

	/**
	 * Returns the first raw row for the selector, not yet rebuilt, so callers apply
	 * getConcreteMessage themselves; null on a null selector, a missing DbUtils or a DbException.
	 */
	private static IMMessage getMessageBySelector(Selector select) {
		if (select == null) {
			return null;
		}
		DbUtils dbUtils = IMDbUtils.createDefaultIM();
		IMMessage message = null;
		try {
			if (dbUtils != null) {
				message = dbUtils.findFirst(select, getTableName(null));
			}
		} catch (DbException e) {
			e.printStackTrace();
			IMLogger.e("MessageDbOperator", "getMessageBySelector error=" + e.getMessage());
		}

		return message;
	}

	/**
	 * Loads all matching rows in query order and rebuilds each through getConcreteMessage,
	 * dropping those that come back null; duplicates are reported but kept in the result.
	 */
	public static List<IMMessage> getMessageListBySelector(Selector select) {
		List<IMMessage> messageList = new ArrayList<IMMessage>();
		if (select == null) {
			return messageList;
		}
		DbUtils dbUtils = IMDbUtils.createDefaultIM();
		try {
			if (dbUtils != null) {
				List<IMMessage> tmp = dbUtils.findAll(select, getTableName(null));
				if (tmp != null) {
					List<MsgRecord> details = new ArrayList<MsgRecord>();
					for (IMMessage srcItem : tmp) {
						IMMessage concreteMessage = getConcreteMessage(srcItem);
						if (concreteMessage != null) {
							MsgRecord msgRecord = new MsgRecord(concreteMessage);
							// indexOf uses MsgRecord.equals, grouping messages that share msgId
							// and conversation id (ignoring case); the scan is linear, so n rows
							// can cost up to n squared comparisons.
							int pos = details.indexOf(msgRecord);
							// 重复
							if (pos > -1) {
								details.get(pos).add(concreteMessage);
							} else {
								details.add(msgRecord);
							}
							messageList.add(concreteMessage);
						}
					}
					// 打印日志
					if (!details.isEmpty()) {
						StringBuilder sb = new StringBuilder("");
						for (MsgRecord msgRecord : details) {
							sb.append(msgRecord.toString());
						}
						String dup = sb.toString();
						// MsgRecord.toString is empty for groups of one, so this is non-empty only
						// when a group holds two or more messages; two rows with msgId 7 in one
						// conversation produce one report.
						if (dup.length() > 0) {
							// The report gains the current user's uri and a call-stack trace
							// before it is logged and uploaded.
							dup = sb.append(",user=").append(IMSDKGlobalVariable.getCurrentUri()).toString();
							dup = "getMessageListBySelector exist duplicated messages:" + dup + ","
									+ ErrorUtils.printInvokeStack("chatLog", 15);
							IMLogger.e("MessageDbOperator", dup);
							// 上报错误
							ErrorUtils.uploadError("coresdk-impl", 2, dup);
						}
					}
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
			IMLogger.e("MessageDbOperator", "getMessageListBySelector error=" + e.getMessage());
		}
		return messageList;
	}

	/**
	 * 根据会话ID获取所有未读消息
	 * 
	 * @param conversationId
	 * @param readCursor
	 * @return
	 */
	public static List<IMMessage> getAllUnreadMessage(String conversationId, long readCursor) {
		// Uses the same filter as getUnreadMessageCount, so the list and the count agree for the
		// same readCursor.
		Selector select = Selector.from(IMMessage.class, getTableName(conversationId))
				.where(getUnreadBuilder(conversationId, readCursor)).orderBy("time", true);
		return getMessageListBySelector(select);
	}

	/**
	 * 根据会话ID获取未读消息的个数
	 * 
	 * @param conversationId
	 * @param readCursor
	 * @return
	 */
	public static int getUnreadMessageCount(String conversationId, long readCursor) {
		// An empty conversation id or a DbException yields 0.
		if (TextUtils.isEmpty(conversationId))
			return 0;

		DbUtils dbUtils = IMDbUtils.createDefaultIM();
		try {
			int count = (int) dbUtils.count(Selector.from(IMMessage.class, getTableName(conversationId))
					.where(getUnreadBuilder(conversationId, readCursor)), getTableName(conversationId));
			return count;
		} catch (DbException e) {
			e.printStackTrace();
			IMLogger.e("MessageDbOperator", "getUnreadMessageCount error=" + e.getMessage());
		}
		return 0;
	}

	/**
	 * 构建查询条件
	 * 
	 * @param conversationId
	 * @param readCursor
	 * @return
	 */
	private static WhereBuilder getUnreadBuilder(String conversationId, long readCursor) {
		// Unread means a non-empty rawMessage, recall_flag other than 5, a sender other than the
		// current user, and msgId above readCursor; readCursor 100 admits msgId 101 and up.
		return WhereBuilder.b("rawMessage", "<>", "").and("recall_flag", "<>", 5).and("sender", "<>", IMSDKGlobalVariable.getCurrentUri())
				.and("msgId", ">", readCursor).and("conversationId", "=", conversationId);
	}

	public static List<IMMessage> getAllSendingMessage(String conversationId) {
		// Only rows with status 1 in the given conversation are returned.
		Selector select = Selector.from(IMMessage.class, getTableName(conversationId))
				.where("status", "=", 1)
				.and("conversationId", "=", conversationId);
		return getMessageListBySelector(select);
	}

	/**
	 * 根据本地消息ID获取消息列表
	 * 
	 * @param localMessageIds
	 * @return
	 */
	public static List<IMMessage> getMessageByIds(List<String> localMessageIds) {
		// When ArrayUtils reports the list empty, a new empty list is returned without a query;
		// otherwise rows in any conversation are matched with an in clause.
		if (!ArrayUtils.isEmpty(localMessageIds)) {
			Selector selector = Selector.from(IMMessage.class, getTableName(null))
					.where("localMsgId", "in", localMessageIds).orderBy("time");
			return getMessageListBySelector(selector);
		} else {
			return new ArrayList<IMMessage>();
		}
	}

	/**
	 * 获取所有发送中和发送失败的消息
	 */
	public static List<IMMessage> getAllUnSuccessMessage() {
		// Not limited to one conversation: the or joins the two status tests across the whole
		// messages table.
		Selector select = Selector.from(IMMessage.class, "messages")
				.where("status", "=", 2)
				.or("status", "=", 1)
				.orderBy("time", false);

		return getMessageListBySelector(select);
	}

	/**
	 * 更新消息的指定列
	 * 
	 * @param message
	 * @param updateColumnNames
	 * @return
	 */
	public static boolean update(IMMessage message, String... updateColumnNames) {
		boolean result = false;
		// A null message or column list, a message not meant to be stored, or a missing DbUtils
		// gives false.
		if ((null == message) || (null == updateColumnNames)) {
			return false;
		}
		if (!message.isSaveDb()) {
			return false;
		}

		DbUtils dbUtils = IMDbUtils.createDefaultIM();
		if (dbUtils == null) {
			return false;
		}

		try {
			// The row is matched by local id alone, and only the named columns are written.
			WhereBuilder b = WhereBuilder.b("localMsgId", "=", message.getLocalMsgID());
			dbUtils.update(message, b, updateColumnNames);

			result = true;
		} catch (DbException e) {
			e.printStackTrace();
			IMLogger.e("MessageDbOperator", "update error=" + e.getMessage());
		}
		return result;
	}

	/**
	 * 获取会话中最新一条有效消息
	 * 
	 * @param conversationId
	 * @return
	 */
	public static IMMessage getLatestValidMessage(String conversationId) {
		// The expression is filled with the escaped conversation id and status values 6 and 3 and
		// sorted by msgid descending, so findFirst picks the highest msgId among them.
		String sql = " messages.conversationId = '%s' and status in (%d,%d) order by msgid desc";
		sql = String.format(Locale.getDefault(), sql, escapeSql(conversationId), 6, 3);
		Selector select = Selector.from(IMMessage.class, getTableName(conversationId)).expr(sql);
		return getConcreteMessage(MessageDbOperator.getMessageBySelector(select));
	}

	/**
	 * 转义 SQL 字符串字面量中的单引号
	 */
	private static String escapeSql(String value) {
		// Doubles each single quote so text can sit inside a quoted literal: a'b becomes a''b;
		// null stays null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * A message must be non-null and carry both a conversation id and a local id to be written.
	 */
	private static boolean isValidMessage(IMMessage message) {
		if (message == null) {
			return false;
		}
		if (message.getConversationId() == null) {
			return false;
		}
		if (message.getLocalMsgID() == null) {

			return false;
		}

		return true;
	}

	/**
	 * Groups messages that share msgId and conversation id while getMessageListBySelector scans
	 * its results, so duplicates can be reported.
	 */
	private static class MsgRecord {
		final List<IMMessage> mMessage = new ArrayList<IMMessage>();
		final long mMsgId;
		final String mConversationId;

		MsgRecord(@NonNull IMMessage message) {
			mMsgId = message.getMsgId();
			mConversationId = message.getConversationId();
			add(message);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		void add(IMMessage message) {
			mMessage.add(message);
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if ((o == null) || (getClass() != o.getClass())) {
				return false;
			}

			MsgRecord msgRecord = (MsgRecord) o;

			// A record with a null conversation id equals only itself.
			return (mMsgId == msgRecord.mMsgId) && (mConversationId != null)
					&& (mConversationId.equalsIgnoreCase(msgRecord.mConversationId));
		}

		@Override
		public int hashCode() {
			// The hash uses only msgId, which equal records always share, so it stays consistent
			// with equals.
			return (int) (mMsgId ^ (mMsgId >>> 32));
		}

		@Override
		public String toString() {
			// Groups of one print nothing, so only real duplicates reach the report.
			if (mMessage.size() < 2) {
				return "";
			}
			StringBuilder sb = new StringBuilder();
			for (IMMessage msg : mMessage) {
				sb.append("[").append(msg.getDebugString()).append(",origin=").append(msg.getMessageOrigin())
						.append("],");
			}
			return sb.toString();
		}
	}

}
