/*
 * A SQLite helper for one weather cache table keyed by city, with text columns for the store time
 * and the weather info. add inserts a row and delete empties the table.
 */
package com.tencent.tws.commonbusiness;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import qrom.component.log.QRomLog;

public class LBSDBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "LBSWeather.db";
    public static final int DATABASE_VERSION = 1;
    public static final String WeatherName = "weather";

    public LBSDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // city is the primary key, so the table holds at most one row per city. IF NOT EXISTS
        // makes a repeated create harmless.
        String sql = "CREATE TABLE IF NOT EXISTS " + " " + WeatherName + " (city " + " TEXT PRIMARY KEY, "
                + "storeTime " + " TEXT, " + "weatherinfo " + " TEXT " + ");";
        db.execSQL(sql);
        QRomLog.d("LBSDBHelper", "create table now");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table and builds it again, so every cached row is lost.
        db.execSQL("DROP TABLE IF EXISTS " + WeatherName);
        onCreate(db);
    }

    public void add(String cityname, String storetime, String weatherInfo) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValue = new ContentValues();
        cValue.put("city", cityname);
        cValue.put("storeTime", storetime);
        cValue.put("weatherinfo", weatherInfo);
        // insert returns -1 instead of throwing when a row for the same city already exists. That
        // return value is not checked here, so the old row stays.
        db.insert(WeatherName, null, cValue);
        QRomLog.d("LBSDBHelper", "add record is ok");
    }

    public void delete() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A DELETE with no WHERE clause removes every row but keeps the table.
        String sql = "DELETE FROM " + WeatherName;
        db.execSQL(sql);
        QRomLog.d("LBSDBHelper", "delete record is ok");
    }
}
