/*
 * Turns a WUP weather response into an array of WeatherInfo. The bytes are parsed through
 * QubeWupDataFactory as the "stRsp" structure. The English forecast list is chosen when it is
 * non-empty, otherwise the default list is used. Each QubeWeather entry is copied into a
 * WeatherInfo that carries the response's city name, and the array is then ordered by day, with
 * December placed before January when a forecast spans the year end. A separate helper builds a
 * one-entry placeholder array.
 */
package com.tencent.weather;

import OPT.QubeWeather;
import OPT.QubeWeatherRes;

import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.tws.api.WeatherInfo;
import com.tencent.weather.wup.QubeWupDataFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WeatherInfoUtil {


	/**
	 * Returns null when parsing yields nothing or the chosen list is empty, so callers must handle
	 * a null result. The cast assumes "stRsp" holds a QubeWeatherRes.
	 */
	public static WeatherInfo[] getWeatherInfos(byte[] respone) {
		WeatherInfo[] data = null;
		JceStruct resData = QubeWupDataFactory.parseWupResponseByFlg(respone,"stRsp");
		QubeWeatherRes weatherRes = (QubeWeatherRes)resData;
		if (weatherRes != null) {
			String cityName = weatherRes.getSCityStr();
			ArrayList<QubeWeather> weatherList = weatherRes.getVcQubeWeather();
			//有英文天气数据时优先使用
			if (weatherRes.getVcQubeWeatherEn() != null
					&& weatherRes.getVcQubeWeatherEn().size() > 0) {
				//清除数据
				if (weatherList != null && !weatherList.isEmpty()) {
					// Clearing empties the default list held inside the parsed response object
					// itself, not only the local reference.
					weatherList.clear();
				}
				
				weatherList = weatherRes.getVcQubeWeatherEn();
			}
			
			if (null == weatherList || weatherList.isEmpty()) {
				return data;
			}
			data = new WeatherInfo[weatherList.size()];
			for (int i = 0; i < weatherList.size(); i++) {
				data[i] = getWeatherInfo(weatherList.get(i), cityName);
			}
			sortWeatherData(data);
		}
		
		return data;
	}
	
	/**
	 * 所有天气预报相关的数据都是一组，要排序
	 * @param data
	 */
	private static void sortWeatherData(WeatherInfo[] data){
		// The bounds check guards the loops below; for a null or empty array it only logs and
		// returns.
		if (data == null || data.length == 0){
			Log.e("WeatherInfoUtil", " sortWeatherData failed for : data is null!!!!!");
			return;
		}
		Log.v("sortWeatherData before ", "-------------------------------------");
        // Assumes mDay starts with a two-digit month followed by 月, as in "12月31日".
        boolean is1M = false, is12M = false;
        List<WeatherInfo> M1Infos = new ArrayList<WeatherInfo>();
        List<WeatherInfo> M12Infos = new ArrayList<WeatherInfo>();
        String month1 = "01月";
        String month12 = "12月";
        for(int i=0; i<data.length; i++){
            if(data[i].mDay.startsWith(month1)){
                M1Infos.add(data[i]);
                is1M = true;
            }
            if(data[i].mDay.startsWith(month12)){
                is12M = true;
                M12Infos.add(data[i]);
            }
        }
        
        // A sort on the whole array alone would place January days before December ones when a
        // forecast crosses the new year, so both groups are sorted separately and December is put
        // first.
        boolean isPassYear = (is12M && is1M);
        Log.v("sortWeatherData", "isPassYear ========== " + isPassYear);
        if(isPassYear){
            WeatherInfo[] data1 = new WeatherInfo[M1Infos.size()];
            for(int i=0; i<M1Infos.size(); i++){
            	data1[i] = M1Infos.get(i);
            }
            WeatherInfo[] data12 = new WeatherInfo[M12Infos.size()];
            for(int i=0; i<M12Infos.size(); i++){
                data12[i] = M12Infos.get(i);
            }
            Arrays.sort(data1, new WeatherManager.MyComparator());
            Arrays.sort(data12, new WeatherManager.MyComparator());
            // Trace with "12月30日", "12月31日" and "01月01日": data12 has 2 entries and fills slots 0
            // and 1, and slot 2 takes data1[2 - 2] = data1[0].
            for(int i=0; i<data.length; i++){
                if(i<data12.length){
                    data[i] = data12[i];
                }else{
                    data[i] = data1[i-data12.length];
                }
            }
        }else{
            Arrays.sort(data, new WeatherManager.MyComparator());
        }
        Log.v("sortWeatherData after ", "-------------------------------------");
        for(int i=0; i<data.length; i++){
        	Log.v("sortWeatherData ", data[i].toString());
        }
	}

	/**
	 * 创建一条空白的天气数据
	 */
	public static WeatherInfo[] createWeatherInfos() {
		WeatherInfo[] data = new WeatherInfo[1];
		// Every string field is a single space and the one long argument is -1L, so views show
		// blanks instead of null text.
		data[0] = new WeatherInfo(" ", " ", " ", " ", " "
        		, " ", " ", " ", " ", " "
        		, " ", " ", " ", " ", " "
        		, " ", " ", " ", " ", " "
        		, " ", -1L, " ", " ", " ");
		return data;
	}
	
	public static WeatherInfo getWeatherInfo(QubeWeather qubeWeather, String cityName) {
		WeatherInfo weatherInfo = new WeatherInfo();
		weatherInfo.mCityName = cityName;
		weatherInfo.mMinT = qubeWeather.sMinT;
		weatherInfo.mMaxT = qubeWeather.sMaxT;
		weatherInfo.mDay = qubeWeather.sTim;
		weatherInfo.mDayWeatherDesc = qubeWeather.sDweather;
		weatherInfo.mDayWind = qubeWeather.sWind;
		weatherInfo.mDayWindPower = qubeWeather.sWindPower;
		weatherInfo.mWeek = qubeWeather.sWeek;
		
		weatherInfo.mLunarYear = qubeWeather.sLunarYear;
        weatherInfo.mDayWeatherIndex = qubeWeather.sDWeaIndex;
        // Joins day weather, wind and wind power with spaces, e.g. "Sunny", "North", "3" gives
        // "Sunny North 3".
        weatherInfo.mWeatherDescription = qubeWeather.sDweather+" "+qubeWeather.sWind+" "+qubeWeather.sWindPower;
        // Stamped at conversion time, so entries from one response carry slightly different times.
        weatherInfo.mQueryTime = System.currentTimeMillis();
        
        weatherInfo.mAQIDes = qubeWeather.sAQIDes;
        weatherInfo.mAQI = qubeWeather.sAQI;
        weatherInfo.mPm25 = qubeWeather.sPm25;
        weatherInfo.mSunDown = qubeWeather.sSunDown;
        weatherInfo.mSunUp = qubeWeather.sSunUp;
        weatherInfo.mHoliday = qubeWeather.sHoliday;
        weatherInfo.mNewCurT = qubeWeather.sNewCurT;
        
        weatherInfo.mClothing = qubeWeather.sClothing;
        
        // The night fields come from the nested stDetail structure rather than from the top-level
        // entry.
        weatherInfo.mNightWindPower = qubeWeather.stDetail.sNightWindPower;
        weatherInfo.mNightWind = qubeWeather.stDetail.sNightWind;
        weatherInfo.mNightWeatherDesc = qubeWeather.stDetail.sNightWeather;
        // The int index becomes a String through concatenation, e.g. 7 gives "7".
        weatherInfo.mNightWeatherIndex = qubeWeather.stDetail.nNightWeaIndex + "";
        
        weatherInfo.mFullAddress = qubeWeather.sName;
        
        Log.i("-->WeatherInfo ", weatherInfo.toString());
        return weatherInfo;
	}
}
