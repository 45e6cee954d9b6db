/*
 * Formats millisecond timestamps with SimpleDateFormat and computes day offsets, start-of-day
 * times and field comparisons with Calendar, all in the default time zone and locale. Each method
 * builds its own formatter or Calendar, so calls share no state. The midnight variants clear
 * fields by subtracting their current values rather than setting them.
 */
package com.tencent.tws.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	private static final String TAG = "DateUitl";
	
	//根据毫秒数获取时间 格式 16:34
	public static String getDateFormatFromLong2String(long timeMillis){
		// A new formatter is made on each call because SimpleDateFormat instances are not
		// thread-safe.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
		String timeString = simpleDateFormat.format(new Date(timeMillis));
		return timeString;
	}

	//根据毫秒数获取时间 格式 yy-MM-dd HH:mm:ss
	public static String getDateFormatFromLong2FullString(long timeMillis){
		// HH is the 0–23 clock, so 13:05 and 01:05 print differently.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
		String timeString = simpleDateFormat.format(new Date(timeMillis));
		return timeString;
	}
	
	//获取当前时间
	public static long getCurrentTimestamp(){
		return getCurrentTimestamp(false);
	}
	
	public static long getCurrentTimestamp(boolean fromZeroHour){
		Calendar calendar = Calendar.getInstance();
		// Subtracting the current hour, minute and second moves to the start of the day, but
		// milliseconds are not cleared. For example, 14:25:37.250 becomes 00:00:00.250.
		if(fromZeroHour)
		{
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			calendar.add(Calendar.HOUR_OF_DAY, -hour);
			int minute = calendar.get(Calendar.MINUTE);
			calendar.add(Calendar.MINUTE, -minute);
			int second = calendar.get(Calendar.SECOND);
			calendar.add(Calendar.SECOND, -second);
		}
		long time = calendar.getTimeInMillis();
		return time;
	}
	
	public static long getCalculatedDate(int period) {
		return getCalculatedDate(period, false);
	}
	public static long getCalculatedDate(int period, boolean fromZeroHour) {
		Calendar calendar = Calendar.getInstance();
		// add() carries across month and year boundaries, so going back 5 days from the second day
		// of a year lands late in the previous year. A negative period moves forward.
		calendar.add(Calendar.DAY_OF_YEAR, -period);
		if(fromZeroHour)
		{
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			calendar.add(Calendar.HOUR_OF_DAY, -hour);
			int minute = calendar.get(Calendar.MINUTE);
			calendar.add(Calendar.MINUTE, -minute);
			int second = calendar.get(Calendar.SECOND);
			calendar.add(Calendar.SECOND, -second);
		}
		long time = calendar.getTimeInMillis();
		return time;
	}
	
	//根据日期获取
	public static long getCalculatedDate(long fromtime, int period, boolean fromZeroHour) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(fromtime));
		calendar.add(Calendar.DAY_OF_YEAR, -period);
		if(fromZeroHour)
		{
			// Only the hour is cleared here, so 10:45:30 on the day reached becomes 00:45:30.
			// getCalculatedAccurateDate also clears minutes and seconds.
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			calendar.add(Calendar.HOUR_OF_DAY, -hour);
		}
		long time = calendar.getTimeInMillis();
		return time;
	}
	
	public static long getCalculatedAccurateDate(long fromtime, int period, boolean fromZeroHour) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(fromtime));
		calendar.add(Calendar.DAY_OF_YEAR, -period);
		if(fromZeroHour)
		{
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			calendar.add(Calendar.HOUR_OF_DAY, -hour);
			int minute = calendar.get(Calendar.MINUTE);
			calendar.add(Calendar.MINUTE, -minute);
			int second = calendar.get(Calendar.SECOND);
			calendar.add(Calendar.SECOND, -second);
		}
		long time = calendar.getTimeInMillis();
		return time;
	}

	//将毫秒数转为 xxxx-xx-xx 24:59:59 格式
	public static String getTimeDayString(long t) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// format(Object) accepts the boxed long as a millisecond count.
		String strDate = sdf.format(t);
		return strDate;
	}
	
	//将毫秒数转为 xxxx-xx-xx 24:59:59.123 格式
	public static String getTimeDayMilesecondsString(long t) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		String strDate = sdf.format(t);
		return strDate;
	}
	
	public static String getTimeMMDDString(long t) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
		String strDate = sdf.format(t);
		return strDate;
	}

	public static String getTimeMDString(long t) {
		// Unlike getTimeMMDDString, month and day are not zero-padded: the fifth day of the third
		// month prints as 3月5日, not 03月05日.
		SimpleDateFormat sdf = new SimpleDateFormat("M月d日");
		String strDate = sdf.format(t);
		return strDate;
	}
	
	//将毫秒数转为 23:59 格式
	public static String getTimeHHMMString(long t) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		String strDate = sdf.format(t);
		return strDate;
	}

	//将毫秒数转为 MM月dd日 HH:mm 格式
	public static String getTimeMMddHHmmString(long t) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
		String strDate = sdf.format(t);
		return strDate;
	}

	public static boolean isSameHour(long timeA, long timeB){
		Calendar ca = Calendar.getInstance();
		ca.setTime(new Date(timeA));
		Calendar cb = Calendar.getInstance();
		cb.setTime(new Date(timeB));
		// Year, day of year and hour must all match, so the same hour on different days gives
		// false. Each call logs both times.
		boolean result = (ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
				&& ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR)
				&& ca.get(Calendar.HOUR_OF_DAY) == cb.get(Calendar.HOUR_OF_DAY));
		Log.d(TAG, "result=" + result + "-isSameHour timeA = " 
				+ getTimeDayString(timeA) + ",timeB = " + getTimeDayString(timeB));
		return result;
	}
	
	public static boolean isSameMinute(long timeA, long timeB){
		Calendar ca = Calendar.getInstance();
		ca.setTime(new Date(timeA));
		Calendar cb = Calendar.getInstance();
		cb.setTime(new Date(timeB));
		boolean result = (ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
				&& ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR)
				&& ca.get(Calendar.HOUR_OF_DAY) == cb.get(Calendar.HOUR_OF_DAY)
				&& ca.get(Calendar.MINUTE) == cb.get(Calendar.MINUTE));
		Log.d(TAG, "result=" + result + "-isSameMinute timeA = " 
				+ getTimeDayString(timeA) + ",timeB = " + getTimeDayString(timeB));
		return result;
	}
	
	//判断是否同一天
	 public static boolean isSameDay(long timeA, long timeB){
		Calendar ca = Calendar.getInstance();
		ca.setTime(new Date(timeA));
		Calendar cb = Calendar.getInstance();
		cb.setTime(new Date(timeB));
		if((ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
				&& ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR)))
		{
			return true;
		}
		return false;
	}
	
	    public static int getWeekOfDate(long timestamp){
		       Calendar calendar = Calendar.getInstance();
		       calendar.setTime(new Date(timestamp));
		       // Stepping back one day before reading DAY_OF_WEEK shifts Calendar's
		       // Sunday=1..Saturday=7 numbering. A Monday yields 1 and a Sunday yields 7.
		       calendar.add(Calendar.DAY_OF_YEAR, -1);
		       int intWeek = calendar.get(Calendar.DAY_OF_WEEK);
		       return intWeek;
		 }
	    
	    /**
		    * 获取两个日期之间的间隔天数
		    * @return
		    */
	    public static int getDaysBetweenTwoDays(long timeA, long timeB){
	    	Calendar ca = Calendar.getInstance();
			ca.setTime(new Date(timeA));
			int year_a=ca.get(Calendar.YEAR);
			int month_a=ca.get(Calendar.MONTH )+1;
			int day_a=ca.get(Calendar.DAY_OF_MONTH);
			// clear() zeroes the time fields, so set() produces midnight. Without it, set(year,
			// month, day) would keep the current hour, minute, second and millisecond. For
			// example, 23:00 one day and 01:00 the day before both become midnights one day apart,
			// giving 1.
			ca.clear();
			ca.set( year_a, month_a-1, day_a);//不清空会出错
			
			Calendar cb = Calendar.getInstance();
			cb.setTime(new Date(timeB));
			int year_b=cb.get(Calendar.YEAR);
			int month_b=cb.get(Calendar.MONTH )+1;
			int day_b=cb.get(Calendar.DAY_OF_MONTH);
			cb.clear();
			cb.set( year_b, month_b-1, day_b);//不清空会出错
			
			long diff = 0 ;
	        diff =ca.getTimeInMillis()-cb.getTimeInMillis() ;
	        // A minus B in days, rounded to the nearest day and positive when A is later. A 23-hour day
	        // across a DST switch gives 1.
	        float dayCount = diff / (24 * 60 * 60 * 1000f) ;
	        return Math.round(dayCount) ;
	   	}
	    
		public static long nanoTimeToSecond(long nanoTime)
		{
			java.util.Date   nowDate = new java.util.Date();    
			// Converts a System.nanoTime reading to wall-clock time: the reading's offset from the
			// current nanoTime, in ms, is added to the current time. The result is then truncated
			// to whole seconds; a reading 2.5 s in the past gives now minus 2500 ms.
			long nanoTimeCur = nowDate.getTime() + (nanoTime - System.nanoTime()) / 1000000;
			return nanoTimeCur / 1000;
		}
	    //获取当前时间 毫秒
	    public static long getNowTimeInMillis() {
	    	java.util.Calendar calen = java.util.Calendar.getInstance();  
			long time = calen.getTimeInMillis();  
			return time;
	    }
	    
	    public static String getNowStringTimeForFileName() {
	    	// Underscores replace the separators, so the result has no colons or spaces and can be
	    	// used in a file name.
	    	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");
	    	String strDate = sdf.format(getNowTimeInMillis());
	    	return strDate;
	    }
	    
	    public static String getNowStringTimeForLog() {
	    	return getTimeDayMilesecondsString(getNowTimeInMillis());
	    }
}
