package com.tencent.tws.api;

/**
 * Codes given to SubscribeToTopicListener and UnSubscribeToTopicListener.
 */
public class WeatherPullResponseResult {
	public static final int SUC = 0;
	public static final int ERROR = 1;
}
