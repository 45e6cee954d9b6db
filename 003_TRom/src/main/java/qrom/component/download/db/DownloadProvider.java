package qrom.component.download.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteReadOnlyDatabaseException;
import android.net.Uri;

import tws.component.log.TwsLog;

public abstract class DownloadProvider extends ContentProvider
{
    public static final String TAG = "DownloadProvider";
    
    /**
     * Static fields initialize in textual order, so AUTHORITY is set before AUTHORITY_URI and
     * before the matcher's static block reads it. Because the field is not final, assigning it
     * later would not change the URIs already built from it.
     */
    public static String AUTHORITY = getPackageName() + ".db.DownloadProvider";

    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);
    public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "download");

    private static final int DOWNLOAD_URI = 1;

    /**
     * NO_MATCH is the root code, so any URI not registered below matches -1 and reaches the
     * default branches.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(
            UriMatcher.NO_MATCH);
    
    static {
	URI_MATCHER.addURI(AUTHORITY, "download", DOWNLOAD_URI);
    }

    private DownloadDBHelper mDBHelper = null;

    @Override
    public boolean onCreate()
    {
	mDBHelper = new DownloadDBHelper(this.getContext());
	// This runs before any client call, and it opens the database at once through update.
	resetDownloadItemSAbnormalStatus();
	return true;
    }

    @Override
    public String getType(Uri uri)
    {
	// No MIME type is reported for any URI.
	return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
	int nUriType = URI_MATCHER.match(uri);
	SQLiteDatabase db = mDBHelper.getWritableDatabase();
	
	Cursor c = null;
	switch (nUriType) {
	case DOWNLOAD_URI:
	    c = db.query(DownloadDBHelper.TABLE_DOWNLOAD, projection, selection, selectionArgs, null, null,
		    sortOrder);
	    break;
	default:
	    throw new UnsupportedOperationException("Unknown URI " + uri.toString());
	}
	
	// No notification URI is set on the cursor, so it is not told about changes to CONTENT_URI.
	return c;

    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
	int nUriType = URI_MATCHER.match(uri);
	SQLiteDatabase db = mDBHelper.getWritableDatabase();
	
	long nRowId = 0;
	switch (nUriType) {
	case DOWNLOAD_URI:
	    nRowId = db.insert(DownloadDBHelper.TABLE_DOWNLOAD, null, values);
	    this.getContext().getContentResolver().notifyChange(CONTENT_URI, null);
	    break;
	default:
	    throw new UnsupportedOperationException("Unknown URI " + uri.toString());
	}
	
	// The request URI comes back with the new row id appended, for example .../download/7 for row
	// 7.
	return ContentUris.withAppendedId(uri, nRowId);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
	int nUriType = URI_MATCHER.match(uri);
	SQLiteDatabase db = mDBHelper.getWritableDatabase();
	
	int rtCount = 0;
	switch (nUriType) {
	case DOWNLOAD_URI:
	    rtCount = db.delete(DownloadDBHelper.TABLE_DOWNLOAD, selection, selectionArgs);
	    this.getContext().getContentResolver().notifyChange(CONTENT_URI, null);
	    break;
	default:
	    throw new UnsupportedOperationException("Unknown URI " + uri.toString());
	}
	
	return rtCount;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
	int nUriType = URI_MATCHER.match(uri);
	SQLiteDatabase db = mDBHelper.getWritableDatabase();
	
	int rtCount = 0;
	switch (nUriType) {
	case DOWNLOAD_URI:
	    // If the database is read-only, the exception is logged and swallowed: rtCount stays 0 and
	    // no change is notified.
	    try {
		rtCount = db.update(DownloadDBHelper.TABLE_DOWNLOAD, values, selection, selectionArgs);
				 this.getContext().getContentResolver().notifyChange(CONTENT_URI, null);
			} catch (SQLiteReadOnlyDatabaseException e) {
				e.printStackTrace();
				TwsLog.e(TAG, "SQLiteReadOnlyDatabaseException throwed , may the download task is ongoing , but app force stoped !" );
			}
	    break;
	default:
	    throw new UnsupportedOperationException("Unknown URI " + uri.toString());
	}
	
	return rtCount;
    }

    /**
     * 重置状态下载失败
     */
    public void resetDownloadItemSAbnormalStatus()
    {
        ContentValues values = new ContentValues();
        // The value is put as a byte, and SQLite stores it as the integer 5.
        values.put(DownloadDBHelper.DownloadColumns.STATUS, (byte) 5);
        
        // Matches rows whose status is 0, 1 or 2. The values are written into the where string, so
        // no selection arguments are passed.
        String where = DownloadDBHelper.DownloadColumns.STATUS + "=0"
                                    + " OR " +DownloadDBHelper.DownloadColumns.STATUS + "=1"
                                    +" OR "+DownloadDBHelper.DownloadColumns.STATUS+"=2";
        update(CONTENT_URI, values, where, null);
    }
    
    /**
     * This is a fixed string, not the host context's package name. AUTHORITY is built from it, so
     * clients reach this provider only if its declared authority equals this value plus the
     * suffix.
     */
    public static String getPackageName() {
        return "com.tencent.tws.gdevicemanager";
    }
}
