package com.tencent.tws.phoneside.framework;

import android.content.Context;
import android.database.DatabaseErrorHandler;

import com.tencent.kingkong.database.SQLiteDatabase;

/**
 * Opens the encrypted auth database with its key and creates TwsAuthTable on first use. Each call
 * opens the database again, since AuthenticateCenter closes it after every use.
 */
public class AuthDbHelper {
    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS TwsAuthTable "
            + "(PkgName TEXT PRIMARY KEY, SigMd5 TEXT, ApiPerm INTEGER)";

    private final Context mContext;
    private final String mName;
    private final String mKey;
    private final int mVersion;

    public AuthDbHelper(Context context, String name, String key, SQLiteDatabase.CursorFactory factory,
                        int version, DatabaseErrorHandler errorHandler) {
        mContext = context;
        mName = name;
        mKey = key;
        mVersion = version;
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        String path = mContext.getDatabasePath(mName).getPath();
        mContext.getDatabasePath(mName).getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, mKey);
        if (db.getVersion() < mVersion) {
            db.execSQL(CREATE_TABLE);
            db.setVersion(mVersion);
        }
        return db;
    }

    public SQLiteDatabase getReadableDatabase() {
        return getWritableDatabase();
    }
}
