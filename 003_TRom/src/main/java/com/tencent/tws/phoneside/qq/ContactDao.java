/*
 * Stores QQ contacts in the SQLite table described by ContactTable and reads them back through the
 * shared QQDbHelper. Rows are keyed by uin, and each row also records the owner uin it was saved
 * under. Lookups therefore filter either by owner (getContacts, getContactUinsByOwner) or by uin
 * alone across all owners (getContactByUin, hasContact and both update methods). Writers store a
 * nickname or face field only when the given value is non-empty, stamping it with the current time
 * in milliseconds, so a partial update keeps earlier values.
 */
package com.tencent.tws.phoneside.qq;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import qrom.component.log.QRomLog;

public class ContactDao {
	
	private static final String logTag = "QQ.PHONE_DM.QQContactDao";

	private Context context;
	private QQDbHelper dbHelper;
	/**
	 * Column names and SQL for the contact table. Each ALTER statement adds one of the four
	 * timestamp, owner and md5 columns to an existing table that lacks it, with the same type
	 * CREATE_TABLE_SQL gives that column.
	 */
	public class ContactTable {
        public static final String TABLE_NAME = "QQ_Contact";

        public static final String ID = "id";
        public static final String UIN = "uin";
        public static final String UIN_TYPE = "uin_type";
        public static final String NICKNAME = "nickname";
        public static final String FACE_PATH = "face_path";
        public static final String LAST_GET_NICKNAME_TIME = "last_get_nickname_time";
        public static final String LAST_GET_FACE_TIME = "last_get_face_time";
        public static final String OWNER_UIN = "owner_uin";
        public static final String FACE_MD5 = "face_md5";
        
        /**
         * id is an INTEGER PRIMARY KEY, so SQLite assigns it on insert and no method here sets it.
         * No column is unique, so the same uin can appear in several rows.
         */
        public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                ID + " INTEGER PRIMARY KEY , " +
                UIN + " TEXT , " + UIN_TYPE + " INTEGER , " +
                NICKNAME + " TEXT , " + FACE_PATH + " TEXT ," +
                LAST_GET_NICKNAME_TIME + " INTEGER , " +
                LAST_GET_FACE_TIME + " INTEGER ,"+
                OWNER_UIN+" TEXT ,"+
                FACE_MD5 + " TEXT" +
                " );";
        public static final String ALTER_ADD_LAST_GET_NICKNAME_TIME = " ALTER TABLE " 
        		+TABLE_NAME+" ADD COLUMN "+
        		LAST_GET_NICKNAME_TIME + " INTEGER ";
        
        public static final String ALTER_ADD_LAST_GET_FACE_TIME = " ALTER TABLE " 
        		+TABLE_NAME+" ADD COLUMN "+
        		LAST_GET_FACE_TIME+ " INTEGER ";
        
        public static final String ALTER_ADD_OWNER_UIN= " ALTER TABLE " 
        		+TABLE_NAME+" ADD COLUMN "+
        		OWNER_UIN+ " TEXT ";
        public static final String ALTER_ADD_FACE_MD5 = " ALTER TABLE " 
        		+TABLE_NAME+" ADD COLUMN "+
        		FACE_MD5 + " TEXT ";
	}
	/**
	 * The context is kept for insertContact, which reads the owner uin through it; the helper is
	 * the shared instance from QQDbHelper.
	 */
	public ContactDao(Context context){		
		this.context = context;
		this.dbHelper = QQDbHelper.getInstance(context);
	}
	
	/**
	 * 根据Uin 获取
	 * @param uin 一般是真实Uin
	 * @return
	 * 
	 */
	public String[] findUinsByUin(String uin) {
		// The result stays null when the query throws or returns no cursor; a cursor with no rows
		// gives an empty array.
		String[] uins = null;
		Cursor cursor = null;
        String whereClause = ContactTable.UIN + " = ?";
        String[] whereArgs = new String[] { uin };
        try {
            cursor = dbHelper.query(ContactTable.TABLE_NAME, null, whereClause, whereArgs, null, null, null);
            if (cursor != null ) {
            	// The array is sized from the row count before reading, so every slot is filled
            	// when the loop runs to the end. Each slot holds the UIN column of a row matched
            	// by equality, so a uin stored in three rows comes back as three copies of that
            	// uin.
            	uins = new String[cursor.getCount()];
            	int index =0;
                if (cursor.moveToFirst()) {
                	do {
                		String openId = cursor.getString(cursor.getColumnIndex(ContactTable.UIN));
                		uins[index++] = openId;
                	} while (cursor.moveToNext());
                }  
            } 
        } catch (Exception e) {
        } finally {
            // Closing in finally releases the cursor on both the normal path and the exception
            // path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return uins;
	}
	

	/**
	 * 通过ownerUin获取联系人列表
	 * @param ownerUin
	 * @return
	 */
	public ArrayList<ContactInfo> getContacts(String ownerUin) {
		
		QRomLog.d(logTag + ".getContacts", "ownerUin:"+ownerUin);
		
		// A null or empty owner returns null without querying, while a valid owner with no rows
		// returns an empty list, so callers must handle both.
		if(ownerUin== null || ownerUin.equals("")) {
			return null ;
		}
		
		ArrayList<ContactInfo> contactList = null;
		Cursor cursor = null;
		String whereClause = ContactTable.OWNER_UIN+" = ?";
		String[] whereArgs = new String[] { ownerUin };
		try {					
		    cursor = dbHelper.query(ContactTable.TABLE_NAME, null, whereClause, whereArgs, null, null, null);
		    if (cursor != null ) {
		    	// The list is created only once a cursor exists, so a null cursor also yields null
		    	// rather than an empty list.
		    	if(contactList == null) {
		    		contactList = new ArrayList<ContactInfo>();
		    	}
		        if (cursor.moveToFirst()) {
		        	do{
		        		String uin = cursor.getString(cursor.getColumnIndex(ContactTable.UIN));
		        		int uinType = cursor.getInt(cursor.getColumnIndex(ContactTable.UIN_TYPE));
		        		String nickname = cursor.getString(cursor.getColumnIndex(ContactTable.NICKNAME));
		        		String facePath = cursor.getString(cursor.getColumnIndex(ContactTable.FACE_PATH));
		        		long lastGetNicknameTime = cursor.getLong(cursor.getColumnIndex(ContactTable.LAST_GET_NICKNAME_TIME));
		        		long lastGetFaceTime = cursor.getLong(cursor.getColumnIndex(ContactTable.LAST_GET_FACE_TIME));
		        		String faceMd5 = cursor.getString(cursor.getColumnIndex(ContactTable.FACE_MD5));
		        		ContactInfo contact = new ContactInfo();
		        		contact.uin = uin;
		        		contact.uinType = uinType;
		        		contact.nickname= nickname;
		        		contact.facePath = facePath;
		        		contact.lastGetNicknameTime = lastGetNicknameTime;
		        		contact.lastGetFaceTime = lastGetFaceTime;
		        		// ownerUin is copied from the argument, since it equals the column value
		        		// for every matched row.
		        		contact.ownerUin = ownerUin;
		        		contact.faceMd5 = faceMd5;
		        		contactList.add(contact);
		        	}while(cursor.moveToNext());
		            
		        }
		    } 
			} catch (Exception e) {
			    // A failure in the middle of reading returns the contacts collected so far.
			    QRomLog.d(logTag + ".getContacts", e.getMessage());
			} finally {
			    if (cursor != null) {
			        cursor.close();
			    }
			}
        return contactList;
	}
	
	/**
	 * Unlike getContacts, this method does not check ownerUin and never returns null: an empty
	 * list comes back when nothing matches or the query fails.
	 */
	public ArrayList<String> getContactUinsByOwner(String ownerUin) {
		
		ArrayList<String> uins = new ArrayList<String>();
		Cursor cursor = null;
		String whereClause = ContactTable.OWNER_UIN+" = ?";
		String[] whereArgs = new String[] { ownerUin };
		try {					
		    cursor = dbHelper.query(ContactTable.TABLE_NAME, null, whereClause, whereArgs, null, null, null);
		    if (cursor != null ) {
		        if (cursor.moveToFirst()) {
		        	do {
		        		String uin = cursor.getString(cursor.getColumnIndex(ContactTable.UIN));
		        		uins.add(uin);
		        	} while (cursor.moveToNext());
		        }
		    } 
			} catch (Exception e) {
			} finally {
			    if (cursor != null) {
			        cursor.close();
			    }
		}
        return uins;
	}
	
	/**
	 * 通过uin获取联系人信息
	 * @param uin
	 * @return
	 */
	public ContactInfo getContactByUin(String uin) {
		// Matches on uin alone, so if several owners saved the same uin, only the first row the
		// query returns is used.
		String whereClause = ContactTable.UIN+" = ?";
		String[] whereArgs = new String[] { uin };
		Cursor cursor = null;
		ContactInfo contact = null;
		try {					
		    cursor = dbHelper.query(ContactTable.TABLE_NAME, null, whereClause, whereArgs, null, null, null);
		    if (cursor != null ) {
		        if (cursor.moveToFirst()) {
		        	contact = new ContactInfo();
		        	int uinType = cursor.getInt(cursor.getColumnIndex(ContactTable.UIN_TYPE));
	        		String nickname = cursor.getString(cursor.getColumnIndex(ContactTable.NICKNAME));
	        		String facePath = cursor.getString(cursor.getColumnIndex(ContactTable.FACE_PATH));
	        		long lastGetFaceTime = cursor.getLong(cursor.getColumnIndex(ContactTable.LAST_GET_FACE_TIME));
	        		long lastGetNicknameTime = cursor.getLong(cursor.getColumnIndex(ContactTable.LAST_GET_NICKNAME_TIME));
	        		String faceMd5 = cursor.getString(cursor.getColumnIndex(ContactTable.FACE_MD5));
	        		// The uin is taken from the argument, and ownerUin is left unset on the
	        		// returned object.
	        		contact.uin = uin; 
	        		contact.uinType = uinType;
	        		contact.nickname= nickname;
	        		contact.facePath = facePath;
	        		contact.lastGetFaceTime = lastGetFaceTime;
	        		contact.lastGetNicknameTime = lastGetNicknameTime;
	        		contact.faceMd5 = faceMd5;
		        }
		    } 
		} catch (Exception e) {
			QRomLog.e("QQ.PHONE_DM.QQContactDao.getContactByUin()", e.getMessage());
		} finally {
		    if (cursor != null) {
		        cursor.close();
		    }
		}
        // null means no matching row or a failed query.
        return contact;
	}
	
	/**
	 * 插入某个联系人
	 * @param uin
	 * @param uinType
	 * @param nickname
	 * @param facePath
	 * @return
	 */
	public long insertContact(String uin, int uinType, String nickname, String facePath) {
		ContentValues values = new ContentValues();
		values.put(ContactTable.UIN, uin);
		values.put(ContactTable.UIN_TYPE, uinType);
		// The owner is whatever uin OwnerInfo reports at insert time.
		String ownerUin = OwnerInfo.getInstance(context).getUin();
		values.put(ContactTable.OWNER_UIN, ownerUin);
		
		long time = System.currentTimeMillis();
		// Nickname and face path are stored only when non-empty, each with its own fetch time set
		// to the same timestamp. Face md5 is never written here; updateContactInfo sets it.
		if(nickname != null  && !"".equals(nickname)) {
			values.put(ContactTable.NICKNAME, nickname);
			values.put(ContactTable.LAST_GET_NICKNAME_TIME, time);
		}
		if(facePath != null && !"".equals(facePath)) {
			values.put(ContactTable.LAST_GET_FACE_TIME, time);
			values.put(ContactTable.FACE_PATH, facePath);
		}
        // No existence check is made, so calling this for a uin already stored adds a second row;
        // hasContact can be used first.
        return dbHelper.insert(ContactTable.TABLE_NAME, null, values);
	}
	
	/**
	 * 将旧uin更新为新uin
	 * @param oldUins
	 * @param newUins
	 */
	public void updateContactUins( String[] oldUins,String[] newUins) {
		// The arrays are parallel: index i of oldUins is renamed to index i of newUins. A null
		// array, an empty array or arrays of different lengths make the call do nothing.
		if(oldUins == null || oldUins.length<=0
				|| newUins == null || newUins.length<=0 
				||newUins.length!= oldUins.length) {
			return;
		}
		// Pairs are applied in order, and each renames every row with the old uin under any owner.
		// With old {"a","b"} and new {"b","c"}, rows first become "b", and the second pair then
		// turns all of them into "c".
		for(int i=0;i<oldUins.length;i++){
			String oldUin = oldUins[i];
			String newUin = newUins[i];
			ContentValues values = new ContentValues();
			values.put(ContactTable.UIN, newUin);
			String whereClause = ContactTable.UIN + " = ?";
	        String[] whereArgs = new String[] { oldUin };
			int rowCount = dbHelper.update(ContactTable.TABLE_NAME, values, whereClause, whereArgs);
			
			QRomLog.d("QQ.PHONE_DM.QQContactDao.updateContactUins", "rowCount:"+rowCount); 
		}
		
	}
	
	
	/**
	 * 更新联系人信息
	 * @param uin
	 * @param nickname
	 * @param facePath
	 * @param faceMd5
	 * @return
	 */
	public boolean updateContactInfo(String uin,String nickname,String facePath, String faceMd5) {
		ContentValues values = new ContentValues();
        long time = System.currentTimeMillis();
		// Only non-empty arguments are written, so passing null for a field keeps its stored
		// value; the face and nickname timestamps change only with their own field.
		if(facePath != null && !"".equals(facePath)) {
			values.put(ContactTable.FACE_PATH, facePath);
			values.put(ContactTable.LAST_GET_FACE_TIME, time);		
		}
		if(nickname != null && !"".equals(nickname)) {
			values.put(ContactTable.NICKNAME, nickname);
			values.put(ContactTable.LAST_GET_NICKNAME_TIME, time);	
		}
		if(faceMd5 != null && !"".equals(faceMd5)) {
			values.put(ContactTable.FACE_MD5, faceMd5);
		}
		// The filter is on uin alone, so the rows for this uin under every owner receive the same
		// values.
		String whereClause = ContactTable.UIN + " = ? ";
        String[] whereArgs = new String[] { uin};
        int rowCount = dbHelper.update(ContactTable.TABLE_NAME, values, whereClause, whereArgs);
        
        QRomLog.d("QQ.PHONE_DM.QQContactDao.updateContactInfo()", "rowCount:"+rowCount); 
        // false means no row had this uin, which callers can take as a cue to insert instead.
        return rowCount > 0;
	}
	

	/**
	 * True when the first row with this uin has a positive id; a failed query counts as absent.
	 */
	public boolean hasContact(String uin) {
		boolean result = false;
		String whereClause = ContactTable.UIN+" = ?";
		String[] whereArgs = new String[] { uin };
		Cursor cursor = null;
		try {					
		    cursor = dbHelper.query(ContactTable.TABLE_NAME, null, whereClause, whereArgs, null, null, null);
		    if (cursor != null ) {
		        if (cursor.moveToFirst()) {
		        	int id = cursor.getInt(cursor.getColumnIndex(ContactTable.ID));
	        		result = id>0;
		        }
		    } 
		} catch (Exception e) {
		} finally {
		    if (cursor != null) {
		        cursor.close();
		    }
		}
		return result;
	}
    
}
