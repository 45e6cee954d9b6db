package com.tencent.tws.commonbusiness;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.tencent.tws.api.LBSWeatherResult;
import com.tencent.tws.api.WeatherInfo;

import java.util.HashMap;

import qrom.component.log.QRomLog;

/**
 * Serves the single weather table. Query ignores the URI, and delete and update change nothing.
 */
public class XMLContentProviderHelper extends ContentProvider {

    private Context context;
    private LBSDBHelper dbHelper;
    /**
     * uri
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.tencent.tws.provider.weather/weather");

    private static final int WEATHER = 1;

    /**
     * {@link UriMatcher} used to match against {@link Uri}s.
     */

    private static final UriMatcher sUriMatcher;

    static {
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sUriMatcher.addURI("com.tencent.tws.provider.weather", "weather", WEATHER);
    }

    /**
     * {@link XMLContentProviderHelper} database projection map used to select columns from the database
     */
    private static HashMap<String, String> sProjectionMap;

    static {
        sProjectionMap = new HashMap<String, String>();
        sProjectionMap.put("city", "city");
        sProjectionMap.put("storeTime", "storeTime");
        sProjectionMap.put("weatherinfo", "weatherinfo");
    }

    @Override
    public boolean onCreate() {
        context = getContext();
        dbHelper = new LBSDBHelper(context);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String tableName = "weather";
        qb.setTables(tableName);
        qb.setProjectionMap(sProjectionMap);
        // Strict mode with the projection map limits requested columns to city, storeTime and
        // weatherinfo. Any other column name makes the query fail.
        qb.setStrict(true);

        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Compares the stored weather info with the new one; true means listeners should be notified.
     */
    private boolean hasWeatherChanged(LBSGloableManagerService.CacheWeatherInfo newInfo, LBSGloableManagerService.CacheWeatherInfo dbWearherinfo) {
        QRomLog.d("XMLContentProviderHelper", "XMLContentProviderHelper start0");
        // A stored record whose mPosition is "city" or "invalid-info" always counts as changed.
        if (dbWearherinfo.mPosition.equals("city") || dbWearherinfo.mPosition.equals("invalid-info")) {
            return true;
        }
        QRomLog.d("XMLContentProviderHelper", "XMLContentProviderHelper start1");
        LBSWeatherResult dbWeatherResult = dbWearherinfo.StringToWeatherResult();
        LBSWeatherResult newWearherResult = newInfo.StringToWeatherResult();
        // Missing results or missing weather arrays also count as changed.
        if (dbWeatherResult != null && newWearherResult != null) {
            WeatherInfo[] dbWeather = dbWeatherResult.getWeatherInfos();
            WeatherInfo[] newWeather = newWearherResult.getWeatherInfos();
            if (dbWeather != null && newWeather != null) {
                return !dbWeather[0].equals(newWeather[0]);
            }
        } else {
            return true;
        }
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        // 比较老缓存数据与新数据
        LBSGloableManagerService.CacheWeatherInfo weather_old_xml = LocalWeatherDataUpdate.fetchWeatherinfo(dbHelper);
        LBSGloableManagerService.CacheWeatherInfo weather_new_xml = new LBSGloableManagerService.CacheWeatherInfo(initialValues.getAsString("city"),
                initialValues.getAsString("storeTime"),
                initialValues.getAsString("weatherinfo"));
        // The stored record was read before dbHelper.delete() and the insert below, so the comparison
        // sees the state prior to this write.
        boolean flag = hasWeatherChanged(weather_new_xml, weather_old_xml);
        // 保存新数据
        dbHelper.delete();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.insert("weather", null, initialValues);
        // Observers of the URI are notified only when the comparison found a change. The row is
        // inserted either way.
        if (flag) {
            this.context.getContentResolver().notifyChange(uri, null);
            QRomLog.d("XMLContentProviderHelper", "XMLContentProviderHelper start2 + flag +" + flag);
        }
        // No row URI is returned, even after a successful insert.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

}
