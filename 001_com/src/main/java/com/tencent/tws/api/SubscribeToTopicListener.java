package com.tencent.tws.api;

/**
 * Hears the weather alerts pushed for a subscribed city, or ERROR when the subscription failed.
 */
public interface SubscribeToTopicListener {
	void publishArrived(int code, WeatherPushStandardFormat data);
}
