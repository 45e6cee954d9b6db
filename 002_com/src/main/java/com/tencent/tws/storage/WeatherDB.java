/*
 * Uses the same database file, table and columns as MsgListDB, so both helpers read and write the
 * same msg_list rows. Here addMsg stores the given string as msg_data unchanged, getMsgItems
 * returns raw strings newest first without parsing or sorting, and construction seeds nothing. Its
 * mDatabaseSync is a separate object from MsgListDB's, so locking here does not exclude calls made
 * through MsgListDB.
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
import java.util.List;

import qrom.component.log.QRomLog;

public class WeatherDB extends SQLiteOpenHelper {
    /**
     * Log lines from this class appear under the MsgListDB tag.
     */
    public static final String TAG = "MsgListDB";

    public static final Object mDatabaseSync = new Object();

    /**
     * Same file and version as MsgListDB, so onCreate or onUpgrade here acts on the table that
     * MsgListDB also reads.
     */
    public static final String DATABASE_NAME = "msg_list.db";
    public static final int DATABASE_VERSION = 1;

    public static final String TABLE_NAME = "msg_list";
    public static final String _ID = "id";
    public static final String MSG_ID = "msg_id";
    public static final String MSG_DATA = "msg_data";

    private static final String[] FROM = { _ID, MSG_ID, MSG_DATA };
    private static final String ORDER_BY = _ID + " DESC";

    private static WeatherDB mDatabase;

    public static WeatherDB getInstance(Context context) {
        if (mDatabase == null) {
            mDatabase = new WeatherDB(context);
        }
        return mDatabase;
    }

    public WeatherDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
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
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
        return;
    }

    /**
     * Upsert keyed on msgId: an existing row with that msg_id is updated in place, otherwise a new
     * row is inserted with insertOrThrow. The data string is stored as given, with no JSON
     * conversion.
     */
    public void addMsg(long msgId, String data) {
        ContentValues values = new ContentValues();
        values.put(MSG_ID, msgId);
        values.put(MSG_DATA, data);
        synchronized (mDatabaseSync) {
            SQLiteDatabase db = this.getWritableDatabase();

            boolean isExist = hasMsg(db, msgId);

            QRomLog.v(TAG, "msgId = " + msgId + "-" + data + " , isExist = " + isExist);

            if (hasMsg(db, msgId)) {                     //update
                // The MsgListDB constants hold the same values as this class's own, so the same
                // table and column are targeted.
                String where = MsgListDB.MSG_ID + "=" + msgId;
                int res = db.update(MsgListDB.TABLE_NAME, values, where, null);
                QRomLog.v(TAG, "update effected rows number = " + res);
            } else {                                     //insert
                long rowId = db.insertOrThrow(MsgListDB.TABLE_NAME, null, values);
                QRomLog.v(TAG, "add effected  Row Id = " + rowId);
            }
            // Closing here means the next call reopens the database.
            db.close();
        }
    }

    /**
     * Runs on the caller's handle without locking; addMsg calls it while holding mDatabaseSync.
     */
    boolean hasMsg(SQLiteDatabase db, long msgId) {
        String where = MSG_ID + "=" + msgId;
        boolean hasCht = false;
        Cursor c = db.query(TABLE_NAME, FROM, where, null, null, null, ORDER_BY);
        if (c != null) {
            hasCht = c.getCount() > 0;
            c.close();
        }

        return hasCht;
    }

    /**
     * Parses the highest-id row's msg_data as MsgItem JSON and returns its mOrder plus one.
     * Example: the newest row has order 4, so the result is 5. An empty table gives 1, and data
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
            // Rows are newest first, so moveToLast picks the oldest row with this msg_id.
            if(c.moveToLast()){
                jsonBeanStr = c.getString(2);
            }

            c.close();
            db.close();
        }

        // Returns null when there is no row or msg_data is empty; otherwise the string must be
        // MsgItem JSON.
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
     * Returns msg_data strings as stored, newest first, with no parsing and no sort by order.
     */
    public List<String> getMsgItems() {
        final List<String> msgs = new ArrayList<String>();
        synchronized (mDatabaseSync) {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor c = db.query(TABLE_NAME, FROM, null, null, null, null,ORDER_BY);
            while(c.moveToNext()){
                msgs.add(c.getString(2));
            }

            c.close();
            db.close();
        }
        return msgs;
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

}
