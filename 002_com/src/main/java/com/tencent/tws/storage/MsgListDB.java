/*
 * Keeps MsgItem entries in the SQLite table msg_list, one row per msg_id, with each item saved
 * whole as Gson JSON in msg_data. Each public database method takes the static mDatabaseSync lock,
 * opens a handle from the helper and closes it before returning. Constructing the helper seeds
 * three defaults when the table is empty. getMsgItems returns entries sorted by mOrder,
 * getNextMsgOrder gives the order after the newest row's, and addMsgItems replaces the whole table
 * with a given list.
 */
package com.tencent.tws.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import qrom.component.log.QRomLog;

public class MsgListDB extends SQLiteOpenHelper {
	public static final String TAG = "MsgListDB";
	
    /**
     * Shared by all instances; the nested locking in addMsg and addMsgItems works because Java
     * monitors are reentrant.
     */
    public static final Object mDatabaseSync = new Object();
	
	public static final String DATABASE_NAME = "msg_list.db";
    /**
     * Raising this makes onUpgrade drop the table, losing every stored message.
     */
    public static final int DATABASE_VERSION = 1;
	
	public static final String TABLE_NAME = "msg_list";
	public static final String _ID = "id";
	public static final String MSG_ID = "msg_id";
	public static final String MSG_DATA = "msg_data";

	/**
	 * Column order matters: index 2 is msg_data, which every getString(2) below reads.
	 */
	private static final String[] FROM = { _ID, MSG_ID, MSG_DATA };
	/**
	 * Highest id first, which is newest insert first.
	 */
	private static final String ORDER_BY = _ID + " DESC";
	
	private static MsgListDB mDatabase;

	/**
	 * Builds the helper on the first call only, so the context from that first call is the one
	 * kept.
	 */
	public static MsgListDB getInstance(Context context) {
		if (mDatabase == null) {
			mDatabase = new MsgListDB(context);
		}
		return mDatabase;
	}

	public MsgListDB(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		
        // Opens the database here (running onCreate on first use) and may write seed rows, so
        // construction touches disk.
        this.initDataBase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// msg_id carries no UNIQUE constraint; one row per msg_id is kept only by addMsg choosing
		// update over insert.
		String createSql = "CREATE TABLE "
				+ TABLE_NAME + " (" + _ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ MSG_ID + " INTEGER NOT NULL, " + MSG_DATA
				+ " TEXT);";
		db.execSQL(createSql);
		return;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// No migration: the old table and its data are dropped and rebuilt empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
		return;
	}

	/**
	 * Upsert keyed on the msgId argument, not on data.mMsgId. Example: addMsg(1, item) when msg_id
	 * 1 exists updates that row in place, so its id and its position in id order stay the same.
	 */
	public void addMsg(long msgId, MsgItem data) {
		ContentValues values = new ContentValues();
		values.put(MSG_ID, msgId);
		values.put(MSG_DATA, fromBean2Json(data));
		synchronized (mDatabaseSync) {
			SQLiteDatabase db = this.getWritableDatabase();
			
			// Used only for the log line; this call re-enters mDatabaseSync, and the branch below
			// queries again on the open handle.
			boolean isExist = hasMsg(msgId);
			
	        QRomLog.v(TAG, "msgId = " + msgId + "-" + data.mContent + " , isExist = " + isExist);
			
			if (hasMsg(db, msgId)) {                     //update
				String where = MsgListDB.MSG_ID + "=" + msgId;
                int res = db.update(MsgListDB.TABLE_NAME, values, where, null);
                QRomLog.v(TAG, "update effected rows number = " + res);
			} else {                                     //insert
				// Throws SQLException on failure instead of returning -1.
				long rowId = db.insertOrThrow(MsgListDB.TABLE_NAME, null, values);
				QRomLog.v(TAG, "add effected  Row Id = " + rowId);
			}
			// Closing here means the next helper call reopens the database.
			db.close();
		}
	}

    /**
     * Runs on the caller's open handle and takes no lock, so callers must already hold
     * mDatabaseSync, as addMsg does.
     */
    boolean hasMsg(SQLiteDatabase db, long msgId) {
        String where = MSG_ID + "=" + msgId;
        boolean hasCht = false;
        Cursor c = db.query(MsgListDB.TABLE_NAME, MsgListDB.FROM, where, null, null, null, MsgListDB.ORDER_BY);
        if (c != null) {
            hasCht = c.getCount() > 0;
            c.close();
        }

        return hasCht;
    }
    
	public boolean hasMsg(long msgId) {
        String where = MSG_ID + "=" + msgId;
        boolean hasCht = false;
        synchronized (mDatabaseSync) {
        	SQLiteDatabase db = this.getWritableDatabase();
        	Cursor c = db.query(MsgListDB.TABLE_NAME, MsgListDB.FROM, where, null, null, null, MsgListDB.ORDER_BY);
        	if (c != null) {
        		hasCht = c.getCount() > 0;
        		c.close();
        	}
		}
        return hasCht;
    }
	
	/**
	 * Reads the order from the highest-id row only, not the largest order across all rows.
	 * Example: the newest row has order 5, so the result is 6. An empty table gives 1, and JSON
	 * that parses to null also gives 1.
	 */
	public int getNextMsgOrder() {
		int maxMsgOrder = 0;
		synchronized (mDatabaseSync) {
			SQLiteDatabase db = this.getReadableDatabase();
	        Cursor c = db.query(TABLE_NAME, FROM, null, null, null, null, ORDER_BY);
	        // rows are sorted by id descending, so the newest row comes first
	        if(c.moveToFirst()){
	        	MsgItem bean = fromJson2Bean(c.getString(2));
	        	if (bean != null) {
	        		maxMsgOrder = bean.mOrder;
	        	}
	        }
	        
	        c.close();
	        db.close();
		}
		return maxMsgOrder+1;
	}

	public MsgItem getMsg(long msgId){
        String where = MSG_ID + "=" + msgId;
        String jsonBeanStr = null;
        MsgItem bean = null;
        synchronized (mDatabaseSync) {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor c = db.query(TABLE_NAME, FROM, where, null, null, null, ORDER_BY);
            // Rows are newest first, so moveToLast picks the oldest row if several share this
            // msg_id.
            if(c.moveToLast()){
            	jsonBeanStr = c.getString(2);
            }
            
            c.close();
            db.close();
		}

        // Returns null when there is no row or msg_data is empty.
        if(!TextUtils.isEmpty(jsonBeanStr)){
        	bean = fromJson2Bean(jsonBeanStr);
        }
		return bean;
	}
	
	/**
	 * Removes every row with this msg_id.
	 */
	public void delMsg(long maxMsgId) {
		String where = MSG_ID + "=" + maxMsgId;
		synchronized (mDatabaseSync) {
			SQLiteDatabase db = getWritableDatabase();
			db.delete(MsgListDB.TABLE_NAME, where, null);
			db.close();
		}
		return;
	}
	
	/**
	 * A null where clause deletes every row.
	 */
	public void delAllMsgs() {
		String where = null;
		synchronized (mDatabaseSync) {
			SQLiteDatabase db = getWritableDatabase();
			db.delete(MsgListDB.TABLE_NAME, where, null);
			db.close();
		}
		return;
	}
	
	public int getMsgCount() {
		int msgCount = 0;
		synchronized (mDatabaseSync) {
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor c = db.query(TABLE_NAME, FROM, null, null, null, null,ORDER_BY);
			if(c != null){
				msgCount = c.getCount();
			}
			c.close();
			db.close();
		}
		return msgCount;
	}

	/**
	 * Parses rows newest first, then sorts by mOrder ascending. Collections.sort is stable, so
	 * equal orders keep newest-first order. Example: orders 2, 0, 1 come back as 0, 1, 2.
	 */
	public List<MsgItem> getMsgItems() {
		final List<MsgItem> msgs = new ArrayList<MsgItem>();
		synchronized (mDatabaseSync) {
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor c = db.query(TABLE_NAME, FROM, null, null, null, null,ORDER_BY);
			while(c.moveToNext()){
				MsgItem mBean = fromJson2Bean(c.getString(2));
				msgs.add(mBean);
			}
			
			c.close();
			db.close();
		}

		Collections.sort(msgs, new Comparator<MsgItem>() {
            @Override
            public int compare(MsgItem lhs, MsgItem rhs) {
            	int ret = lhs.mOrder.compareTo(rhs.mOrder);
                return ret;
            }
        });

		return msgs;
	}
	
	public void addMsgItems(List<MsgItem> Msgs){
		
		// A null list leaves the table untouched, but an empty list still clears it.
		if(Msgs == null) return;
		
		MsgItem bean =null;
		synchronized (mDatabaseSync) {
			SQLiteDatabase db = getWritableDatabase();
			// Clears the table before re-adding, so the result holds exactly the given list.
			int num = db.delete(TABLE_NAME, null, null);
			QRomLog.v(TAG, "delete all MsgItems items  :::::::::: " +num);
			try {
				QRomLog.v(TAG, "add Msg Items items size is :::::::::: " + Msgs.size());
				for(int i = 0;i<Msgs.size();i++){
					bean = Msgs.get(i);
					// Each addMsg reopens and closes the database under the same reentrant lock.
					// An exception stops the loop and leaves only the items added before it.
					addMsg(bean.mMsgId,bean);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Builds a new Gson per call; a null string gives a null item.
	 */
	public static MsgItem fromJson2Bean(String str){
		Gson gson =new Gson();
		return (MsgItem)gson.fromJson(str, MsgItem.class);
	}
	
	public static String fromBean2Json(MsgItem str){
		Gson gson =new Gson();
		return gson.toJson(str);
	}
	
	/**
	 * Seeds three default texts with msg_id and order 0, 1 and 2 only when the table has no rows,
	 * so the next order handed out is 3.
	 */
	private void initDataBase(){
		int size=getMsgCount();
		if(size == 0){  //no data,insert test data.
			MsgItem msgItem1 = new MsgItem(0,"稍后联系你",0);
			this.addMsg(msgItem1.mMsgId,msgItem1);
			
			MsgItem msgItem2 = new MsgItem(1,"待会儿见",1);
			this.addMsg(msgItem2.mMsgId,msgItem2);
			
			MsgItem msgItem3 = new MsgItem(2,"好的",2);
			this.addMsg(msgItem3.mMsgId,msgItem3);
		}
	}
}
