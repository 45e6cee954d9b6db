/*
 * Keeps one cached weather record in the weather table through LBSDBHelper and reads it back as a
 * CacheWeatherInfo. storeWeatherInfo calls delete() before adding the new row, and
 * fetchWeatherinfo reads only the first row.
 */
package com.tencent.tws.commonbusiness;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tencent.tws.api.LBSWeatherResult;
import com.tencent.tws.api.WeatherInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalWeatherDataUpdate {

	public static LBSGloableManagerService.CacheWeatherInfo fetchWeatherinfo(LBSDBHelper mDBhelper) {
		SQLiteDatabase db = mDBhelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from weather", null);
		String cityName = "city";
		String storeTime = "storeTime";
		String weatherInfo = "weatherinfo";

		// If the table has no rows, the returned record carries the literal strings "city",
		// "storeTime" and "weatherinfo" set above.
		if (cursor.moveToFirst()) {
			cityName = cursor.getString(cursor.getColumnIndex("city"));
			storeTime = cursor.getString(cursor.getColumnIndex("storeTime"));
			weatherInfo = cursor.getString(cursor
					.getColumnIndex("weatherinfo"));
			Log.d("LocalWeatherDataUpdate", "cityName is " + cityName);
		}
		cursor.close();
		return new LBSGloableManagerService.CacheWeatherInfo(cityName, storeTime, weatherInfo);

	}

	public static void storeWeatherInfo(LBSWeatherResult oResult,
			LBSDBHelper mDBhelper) {
		if (oResult == null) {
			return;
		}
		WeatherInfo[] weatherArray = oResult.getWeatherInfos();
		if (weatherArray == null)
			return;
		String cityName = weatherArray[0].mCityName;
		// The city name comes from the first entry only; the store time is wall-clock milliseconds
		// saved as a decimal string.
		Long storeTime = System.currentTimeMillis();
		// first truncate the table
		mDBhelper.delete();
		int size = weatherArray.length;
		// Example: three entries give {"TotalNumber":3,"0":...,"1":...,"2":...}, each value coming
		// from WeatherInfoToString. A null result or array returns before delete(), but a failed
		// put returns after it, so nothing is added.
		JSONObject resultJson = new JSONObject();

		try {
			resultJson.put("TotalNumber", size);
			for (Integer i = 0; i < size; i++) {
				resultJson.put(i.toString(),
						WeatherInfo.WeatherInfoToString(weatherArray[i], i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.d("LocalWeatherDataUpdate", "store error");
			return;
		}
		mDBhelper.add(cityName, storeTime.toString(), resultJson.toString());

	}
}
