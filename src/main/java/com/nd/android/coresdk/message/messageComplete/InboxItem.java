/*
 * An ORM-mapped row for one inbox entry, holding the inbox id, message time and tag. It is stored
 * in table InboxItem with an index on inbox_id. The inbox id is the primary key and is supplied by
 * the caller, never generated. The id alone defines equality and hash code, so two items with the
 * same id but a different time or tag compare equal.
 */
package com.nd.android.coresdk.message.messageComplete;

import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.NoAutoIncrement;
import com.nd.android.coresdk.common.orm.frame.annotation.NotNull;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The index statement runs once the table has been created, covering the inbox_id column named by
 * the constant below.
 */
@Table(name = InboxItem.TABLE_NAME, execAfterTableCreated="CREATE INDEX index_inbox_item ON " + InboxItem.TABLE_NAME + " (" + InboxItem.COLUMN_INBOX_ID + ")")
public class InboxItem {
	/**
	 * These column names are also used in InboxDbOperator's queries, so renaming one changes both
	 * the mapping and those queries.
	 */
	public static final String TABLE_NAME = "InboxItem";	//表名
	public static final String COLUMN_INBOX_ID = "inbox_id";	//字段名
	public static final String COLUMN_MSG_TIME = "msg_time";	//字段名
	public static final String COLUMN_TAG = "tag";	//字段名

	/**
	 * Must be set before saving, because InboxDbOperator refuses ids of zero or below.
	 */
	@Id
	@NoAutoIncrement
	@NotNull
	@Column(column = COLUMN_INBOX_ID)
    private long inboxId;	//收件箱ID
    
	@Column(column = COLUMN_MSG_TIME)
    private long msgTime;	//收件箱内邮件产生的时间戳
	
	@Column(column = COLUMN_TAG)
	private String mTag;	//Inbox的标签
    
    public InboxItem() {
    	if (Boolean.FALSE) {
    		System.out.println(Hack.class);
    	}
    }
    
    /**
     * 获取消息发送时间
     * @return msgTime
     */
    public long getMsgTime() {
		return msgTime;
	}

	/**
	 * 设置消息发送时间
	 * @param msgTime
	 */
	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}

	/**
	 * 获取收件箱记录ID
	 * @return inboxId
	 */
	public long getInboxId() {
		return inboxId;
	}

	/**
	 * 设置收件箱记录ID
	 * @param inboxId
	 */
	public void setInboxId(long inboxId) {
		this.inboxId = inboxId;
	}

	@Override
    public boolean equals(Object o) {
		
    	if(o == null) {
    		return false;
    	}
    	
    	if(this == o) {
    		return true;
    	}
    	
    	if(o instanceof InboxItem) {
    		InboxItem p = (InboxItem)o;
    		if(this.inboxId == p.inboxId) {
    			return true;
    		}
    	}
    	
    	return false;
    }  
    
    @Override
    public int hashCode() {
    	// Folds the 64-bit id into an int in the same way as Long.hashCode, matching equals, which
    	// compares only inboxId. For example, id 5 gives 5.
    	return (int) (inboxId ^ (inboxId >>> 32));
    }
    
    @Override
    public String toString() {
    	// Produces text such as
    	// "[com.nd.android.coresdk.message.messageComplete.InboxItem:inbox_id=5,tag=null,msg_time=1000]".
    	return "[" + this.getClass().getName() + ":"
    			+ "inbox_id" + "=" + inboxId + ","
    			+ "tag" + "=" + mTag + ","
    			+ "msg_time" + "=" + msgTime
    			
    			+ "]";
    }

    /**
     * 设置收件箱记录标签
     * @param tag
     */
	public void setTag(String tag) {
		mTag = tag;
	}
	
	/**
	 * 获取收件箱记录标签
	 * @return mTag
	 */
	public String getTag() {
		return mTag;
	}

}
