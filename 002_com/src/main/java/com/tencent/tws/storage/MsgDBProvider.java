/*
 * Exposes the msg_list table through a ContentProvider and ignores the URI on every call. onCreate
 * opens a reader and a writer from a new MsgListDB. Queries go through the reader, and insert,
 * update and delete go through the writer with the caller's selection passed straight to SQLite.
 */
package com.tencent.tws.storage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MsgDBProvider extends ContentProvider {
	private final String TAG = this.getClass().getSimpleName();
	
	private SQLiteDatabase dbReader;
	private SQLiteDatabase dbWriter;
	
	private static final String TABLE_NAME = MsgListDB.TABLE_NAME;
	private static final String _ID = MsgListDB._ID;
	private static final String MSG_ID = MsgListDB.MSG_ID;
	private static final String MSG_DATA = MsgListDB.MSG_DATA;
	
	public static final Uri URI = Uri.parse("content://com.tencent.tws.storage.MsgContentProvider");
	
	@Override
	public boolean onCreate() {
		// Building MsgListDB seeds three default rows if the table is empty, so a fresh table
		// already holds entries.
		MsgListDB dbHelper = new MsgListDB(getContext());
		dbReader = dbHelper.getReadableDatabase();
		dbWriter = dbHelper.getWritableDatabase();
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// The projection is not passed on, so every column of msg_list comes back whatever the
		// caller asked for.
		return dbReader.query(TABLE_NAME, null, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The new row id is discarded, and the caller gets back the URI it passed in.
		dbWriter.insert(TABLE_NAME, null, values);
		return uri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return dbWriter.delete(TABLE_NAME, selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return dbWriter.update(TABLE_NAME, values, selection, selectionArgs);
	}

}
