/*
 * Stores QQ messages in the QQ_MSG SQLite table through the shared QQDbHelper and reads them back
 * by message id. One shared instance serves all callers. insertMessage copies a MessageItem's
 * fields into a row, and hasDuplicateMsgId and getMsgIds let callers skip ids already stored.
 * queryMessage rebuilds a QQMessageItem from the first row with a given id, and updateMediaPath
 * rewrites that id's stored media path.
 */
package com.tencent.tws.phoneside.qq;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.tencent.mobileqq.openapi.sdk.MessageItem;
import com.tencent.tws.proto.QQMessageItem;

import java.util.ArrayList;

import qrom.component.log.QRomLog;

public class MsgDao {
	
	private static final String logTag = "QQ.PHONE_DM.QQMsgDao";
	
	private Context context;
	private QQDbHelper dbHelper;
	private static MsgDao instance;
	private MsgDao(Context context){
		this.context = context;
		this.dbHelper = QQDbHelper.getInstance(this.context);
		
	}
	/**
	 * Synchronized so that concurrent first calls build one instance; the context from the first
	 * call is the one kept.
	 */
	public static synchronized  MsgDao getInstance(Context context){
		if(instance == null){
			instance = new MsgDao(context);
		}
		return instance;
	}
	
	/**
	 * _id is the INTEGER PRIMARY KEY assigned by SQLite. msg_id has no unique constraint, so
	 * duplicates are avoided only when callers check hasDuplicateMsgId before insertMessage.
	 */
	public  class MsgTable {
        public static final String TABLE_NAME = "QQ_MSG";

        public static final String ID = "_id";
        public static final String UIN = "uin";
        public static final String UIN_TYPE = "uin_type";
        public static final String MSG_TYPE = "msg_type";
        public static final String MSG_ID = "msg_id";
        public static final String IS_SEND_FROM_LOCAL = "is_send_from_local";
        public static final String MSG_CONTENT = "msg_content";
        public static final String MEDIA_PATH = "media_path";
        public static final String MEDIA_STATUS = "media_status";
        
        public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                ID + " INTEGER PRIMARY KEY , " + UIN + " TEXT , " + UIN_TYPE + " INTEGER , " +
                MSG_TYPE + " INTEGER , " + MSG_ID + " TEXT , " +
                IS_SEND_FROM_LOCAL + " INTEGER , " + MSG_CONTENT + " TEXT ,"
                +MEDIA_PATH + " TEXT ,"
                +MEDIA_STATUS + " INTEGER" +
                " );";
	}
	
	
    /**
     * Every field is copied as is, nulls included; the return value is whatever QQDbHelper.insert
     * reports for the new row.
     */
    public long insertMessage(MessageItem messageItem) {
		ContentValues values = new ContentValues();
		values.put(MsgTable.UIN, messageItem.uin);
		values.put(MsgTable.UIN_TYPE, messageItem.uinType);
		values.put(MsgTable.MSG_TYPE, messageItem.msgType);
		values.put(MsgTable.MSG_ID, messageItem.msgId);
		values.put(MsgTable.IS_SEND_FROM_LOCAL, messageItem.isSendFromLocal);
		values.put(MsgTable.MSG_CONTENT, messageItem.msgContent);
		values.put(MsgTable.MEDIA_PATH, messageItem.mediaPath);
		values.put(MsgTable.MEDIA_STATUS, messageItem.mediaStatus);
        return dbHelper.insert(MsgTable.TABLE_NAME, null, values);
	}
	
	/**
	 * Only the first matching row is read, and it counts when its _id is positive. A failed query
	 * is logged and reports false, so the message would be treated as new.
	 */
	public boolean hasDuplicateMsgId(String msgId) {
		boolean result = false;
		Cursor cursor = null;
	    String whereClause = MsgTable.MSG_ID+" = ?";
	    String[] whereArgs = new String[] { msgId };
	    try {
	        cursor = dbHelper.query(MsgTable.TABLE_NAME, null, whereClause, whereArgs, null, null, null);
	        if (cursor != null ) {
	            if (cursor.moveToFirst()) {
	            	int id = cursor.getInt(cursor.getColumnIndex(MsgTable.ID));
	            	if(id>0){
	            		result = true;
	            	}
	            }
	        } 
	    } catch (Exception e) {
	    	QRomLog.e(logTag + ".hasDuplicateMsgId()", e.getMessage());
	    } finally {
	        if (cursor != null) {
	            cursor.close();
	        }
	    }
	    return result;
	
	}
	
	/**
	 * Reads every row with no filter or ordering, so the list follows the query's row order and
	 * can hold repeated ids. An error returns whatever was read up to that point.
	 */
	public ArrayList<String> getMsgIds(){
		ArrayList<String> msgIds = new ArrayList<String>();
		Cursor cursor = null;
		
		try {
	        cursor = dbHelper.query(MsgTable.TABLE_NAME, null, null,null, null, null, null);
	        if (cursor != null ) {
	            if (cursor.moveToFirst()) {
	            	do {
	            		String msgId = cursor.getString(cursor.getColumnIndex(MsgTable.MSG_ID));
	            		msgIds.add(msgId);
	            	} while (cursor.moveToNext());
	            }
	        } 
	    } catch (Exception e) {
	    	QRomLog.e(logTag + ".getMsgIds()", e.getMessage());
	    } finally {
	        if (cursor != null) {
	            cursor.close();
	        }
	    }
	    return msgIds;
	} 
	/**
	 * Only the first row for the id is used; null means no row or a failed query.
	 */
	public QQMessageItem queryMessage(String msgId) {
		
		QQMessageItem messageItem =  null;
		
		QQDbHelper dbHelper = QQDbHelper.getInstance(this.context);
		
		Cursor cursor = null;
		
		String whereClause = MsgTable.MSG_ID + " = ?";
	    String[] whereArgs = new String[] { msgId };
	    try {
	        cursor = dbHelper.query(MsgTable.TABLE_NAME, null, whereClause, whereArgs, null, null, null);
	        if (cursor != null ) {
	            if (cursor.moveToFirst()) {
	            	String uin = cursor.getString(cursor.getColumnIndex(MsgTable.UIN));
	            	int uinType = cursor.getInt(cursor.getColumnIndex(MsgTable.UIN_TYPE));
	            	int msgType = cursor.getInt(cursor.getColumnIndex(MsgTable.MSG_TYPE));
	            	int isSendFromLocal = cursor.getInt(cursor.getColumnIndex(MsgTable.IS_SEND_FROM_LOCAL));
	            	String msgContent = cursor.getString(cursor.getColumnIndex(MsgTable.MSG_CONTENT));
	            	String mediaPath = cursor.getString(cursor.getColumnIndex(MsgTable.MEDIA_PATH));
	            	int mediaStatus = cursor.getInt(cursor.getColumnIndex(MsgTable.MEDIA_STATUS));
	            	
	            	messageItem = new  QQMessageItem();
	            	messageItem.uin = uin;
	            	messageItem.uinType = uinType;
	            	messageItem.msgType = msgType;
	            	// msgId is taken from the argument, which equals the matched column.
	            	messageItem.msgId = msgId;
	            	messageItem.isSendFromLocal = isSendFromLocal;
	            	messageItem.msgContent = msgContent;
	            	messageItem.mediaPath = mediaPath;
	            	// The table has no sample-rate column, so sampleRate is not set here;
	            	// MediaMsgManager fills it in after decoding.
	            	messageItem.mediaStatus = mediaStatus;

	            }
	        } 
	    } catch (Exception e) {
	    	QRomLog.e(logTag+".queryContacts()", e.getMessage());
	    } finally {
	        if (cursor != null) {
	            cursor.close();
	        }
	    }
	    return messageItem;
	}
	
	
	/**
	 * Every row with this message id gets the new path. The count is only logged, so the caller
	 * never learns that no row matched.
	 */
	public void updateMediaPath(String msgId,String mediaPath){
		
		QRomLog.d(logTag+".updateMediaPath", "msgId:"+msgId+"|mediaPath:"+mediaPath);
		
		QQDbHelper dbHelper = QQDbHelper.getInstance(this.context);
		
		String whereClause = MsgTable.MSG_ID + " = ?";
	    String[] whereArgs = new String[] { msgId };
	    
	    ContentValues values = new ContentValues();
	    values.put(MsgTable.MEDIA_PATH, mediaPath);
	    
	    int count = dbHelper.update(MsgTable.TABLE_NAME, values, whereClause, whereArgs);
	    
	    QRomLog.d(logTag+".updateMediaPath", "count:"+count);
		
	}
}
