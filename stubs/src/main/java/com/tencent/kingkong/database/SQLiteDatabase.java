package com.tencent.kingkong.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

/**
 * Stand-in for the encrypted SQLite library's SQLiteDatabase (native, not served by any
 * registry). It hands every call on to android.database.sqlite and does not encrypt. The key the
 * database was created with is kept in it; opening it with another key fails, as with the real
 * library.
 */
public class SQLiteDatabase {

    /** Stands in for the library's cursor factory; only null is passed. */
    public interface CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase mDb;

    /** The stand-in needs no native library, so loading always succeeds. */
    public static boolean LoadLib(String libName) {
        return true;
    }

    public static SQLiteDatabase openOrCreateDatabase(String path, String key) {
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS kk_key (k TEXT NOT NULL)");
        Cursor c = db.rawQuery("SELECT k FROM kk_key", null);
        try {
            if (!c.moveToFirst()) {
                db.execSQL("INSERT INTO kk_key (k) VALUES (?)", new Object[] { key == null ? "" : key });
            } else if (!c.getString(0).equals(key == null ? "" : key)) {
                db.close();
                throw new SQLiteException("file is encrypted or is not a database");
            }
        } finally {
            c.close();
        }
        return new SQLiteDatabase(db);
    }

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        mDb = db;
    }

    public int getVersion() {
        return mDb.getVersion();
    }

    public void setVersion(int version) {
        mDb.setVersion(version);
    }

    public void execSQL(String sql) {
        mDb.execSQL(sql);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return mDb.rawQuery(sql, selectionArgs);
    }

    public void beginTransaction() {
        mDb.beginTransaction();
    }

    public void setTransactionSuccessful() {
        mDb.setTransactionSuccessful();
    }

    public void endTransaction() {
        mDb.endTransaction();
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return mDb.delete(table, whereClause, whereArgs);
    }

    public long replace(String table, String nullColumnHack, ContentValues values) {
        return mDb.replace(table, nullColumnHack, values);
    }

    public boolean isOpen() {
        return mDb.isOpen();
    }

    public void close() {
        mDb.close();
    }
}
