/*
 * Serves an in-memory SQLite table named inbox as a content provider. onCreate builds the table.
 * query, update and delete pass the caller's selection and arguments straight to that table and
 * ignore the URI.
 */
package com.tencent.tws.phoneside;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/** Stand-in for the phone's SMS provider (authority "sms"): the inbox table, in memory. */
public class SmsInboxStandIn extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path makes the database in-memory, so each provider instance starts with an empty
        // inbox.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE inbox (_id INTEGER PRIMARY KEY, address TEXT, body TEXT, read INTEGER, seen INTEGER, date INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return db.query("inbox", projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return Uri.withAppendedPath(uri, String.valueOf(db.insert("inbox", null, values)));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update("inbox", values, selection, args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("inbox", selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
