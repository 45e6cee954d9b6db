/*
 * Holds integer period constants for health requests, where each value equals its length in days,
 * running from one day up to a seven-day week.
 */
package com.tencent.tws.api.healthkit;

public class RequestHealth {
	
	/**
	 * @hide 
	 */
	public static final int PEROID_ONE_DAY = 1;
	/**
	 * @hide 
	 */
	public static final int PEROID_TWO_DAYS = 2;
	/**
	 * @hide 
	 */
	public static final int PEROID_THREE_DAYS = 3;
	/**
	 * @hide 
	 */
	public static final int PEROID_FOURS_DAYS = 4;
	/**
	 * @hide 
	 */
	public static final int PEROID_FIVE_DAYS = 5;
	/**
	 * @hide 
	 */
	public static final int PEROID_SIX_DAYS = 6;
	/**
	 * @hide 
	 */
	public static final int PEROID_WEEK = 7;
}
