/*
 * Static helpers that read and write InboxItem rows in the default IM database, which is obtained
 * from IMDbUtils.createDefaultIM on every call. Most methods print a DbException and return an
 * empty list, null or false. The one exception, saveInboxItemWithoutTransaction, writes through a
 * caller-supplied DbUtils and lets DbException propagate. All queries order by inbox id with the
 * same orderBy flag. getMaxInboxIdItem and getItemBefore rely on the first row of that order.
 */
package com.nd.android.coresdk.message.messageComplete;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class InboxDbOperator {
	
	public InboxDbOperator(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 读取本地的所有记录
	 */
	public static List<InboxItem> getAllLocalInbox() {
		// The list starts out non-null, so a missing database, a failed query or a null from
		// findAll all return an empty list.
		List<InboxItem> dataList = new ArrayList<InboxItem>();
		DbUtils db = IMDbUtils.createDefaultIM();
		if(db != null) {
			try {
				Selector selector = Selector.from(InboxItem.class).orderBy(InboxItem.COLUMN_INBOX_ID, true);
				dataList = db.findAll(selector);
				if(dataList == null) {
					dataList = new ArrayList<InboxItem>();
				}
			} catch (DbException e) {
				ThrowableExtension.printStackTrace(e);
			}
		}
		return dataList;
	}
	
	/**
	 * 保存记录
	 * @param pInbox
	 * @return ：保存是否成功
	 */
	public static boolean saveOperation(InboxItem pInbox) {
		if(pInbox == null){
			return false;
		}
		// Ids of zero or below are refused before any database work. The inbox id is the row key
		// and is never generated by the database.
		if(pInbox.getInboxId() <=0) {
			return false;
		}
		DbUtils db = IMDbUtils.createDefaultIM();
		if(db != null) {
			try {
				db.saveOrUpdate(pInbox);
				return true;
			} catch (DbException e) {
				ThrowableExtension.printStackTrace(e);
			}
		}
		return false;
	}
	
	
	/**
	 * 保存操作，不开启事务
	 * @param pInbox 保存的数据
	 * @param dbUtils 用户已有的dbUtils
	 * @return 保存是否成功
	 * @throws DbException
	 */
	public static boolean saveInboxItemWithoutTransaction(InboxItem pInbox, DbUtils dbUtils) throws DbException {
		// Each empty branch leaves the result false: a null item, an id of zero or below, or no
		// DbUtils. A DbException from the write reaches the caller, who owns the surrounding
		// transaction.
		boolean isSuccess = false;
		if(pInbox == null){
		} else if(pInbox.getInboxId() <=0) {
		} else if(dbUtils == null) {
		} else {
			dbUtils.saveOrUpdateWithNoTransaction(pInbox, InboxItem.TABLE_NAME);
			isSuccess = true;
		}
		return isSuccess;
	}
	
	/**
	 * 根据发送时间删除旧的记录
	 * @param pMsgTime
	 * @return ：删除是否成功
	 */
	public static boolean deleteInboxBefore(long pMsgTime) {
		DbUtils db = IMDbUtils.createDefaultIM();
		if(db != null) {
			try {
				// The bound is strict, so rows with msg_time equal to pMsgTime survive. The method
				// reports true whether or not any row matched.
				db.delete(InboxItem.class, WhereBuilder.b(InboxItem.COLUMN_MSG_TIME, "<", pMsgTime));
				return true;
			} catch (DbException e) {
				ThrowableExtension.printStackTrace(e);
			}
		}
		return false;
	}
	
	/**
	 * 在本地保存的信息中，找到inbox_id最大的记录
	 */
	public static InboxItem getMaxInboxIdItem() {
		DbUtils db = IMDbUtils.createDefaultIM();
		if(db != null) {
			try {
				// Relies on the orderBy flag putting the largest inbox id first. Gives null if the
				// database is unavailable or the query fails.
				return db.findFirst(Selector.from(InboxItem.class).orderBy(InboxItem.COLUMN_INBOX_ID, true));
			} catch (DbException e) {
				ThrowableExtension.printStackTrace(e);
			}
		}
		return null;
	}
	
	/**
	 * 获取msg_time不小于pMsgTime且inbox_id不大于pInboxId的记录
	 * @param pMsgTime
	 * @param pInboxId
	 */
	public static List<InboxItem> getItemsAfter(long pMsgTime, long pInboxId) {
		List<InboxItem> dataList = new ArrayList<InboxItem>();
		DbUtils db = IMDbUtils.createDefaultIM();
		if(db != null) {
			try {
				// Both bounds are inclusive. With pMsgTime 1000 and pInboxId 50, a row with id 50
				// and time 1000 is returned, while a row with id 51 and time 2000 is not.
				WhereBuilder whereBuilder = WhereBuilder.b(InboxItem.COLUMN_MSG_TIME, ">=", pMsgTime).and(InboxItem.COLUMN_INBOX_ID, "<=", pInboxId); 
				dataList = db.findAll(Selector.from(InboxItem.class).where(whereBuilder).orderBy(InboxItem.COLUMN_INBOX_ID, true));
				if(dataList == null) {
					dataList = new ArrayList<InboxItem>();
				}
			} catch (DbException e) {
				ThrowableExtension.printStackTrace(e);
			}
		}
		return dataList;
	}
	
	
	/**
	 * 找到msg_time小于pMsgTime的inbox中inbox_id最大的记录
	 * @param pMsgTime
	 * @return 本地小于pMsgTime的最后一条记录
	 */
	public static InboxItem getItemBefore(long pMsgTime) {
		DbUtils db = IMDbUtils.createDefaultIM();
		if(db != null) {
			try {
				WhereBuilder whereBuilder = WhereBuilder.b(InboxItem.COLUMN_MSG_TIME, "<", pMsgTime);
				// The strict time bound matches deleteInboxBefore, so the row returned here is one
				// that deleteInboxBefore(pMsgTime) would remove.
				Selector selector = Selector.from(InboxItem.class).where(whereBuilder).orderBy(InboxItem.COLUMN_INBOX_ID, true).limit(1);
				return db.findFirst(selector);
			} catch (DbException e) {
				ThrowableExtension.printStackTrace(e);
			}
		}
		return null;
	}
	
	/**
	 * 判断指定InboxId的记录是否存在
	 * @param inboxId: 指定inboxId值
	 * @return 是否存在
	 */
	public static boolean exist(long inboxId) {
		DbUtils db = IMDbUtils.createDefaultIM();
		if(db != null) {
			try {
				// Looks up the row by primary key. A DbException is printed and reported as not
				// existing.
				InboxItem item = db.findById(InboxItem.class, inboxId);
				if(item != null) {
					return true;
				}
			} catch(DbException e) {
				ThrowableExtension.printStackTrace(e);
			}
		}
		return false;
	}
	
}
