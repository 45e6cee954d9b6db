package com.tencent.tws.api;

/**
 * Which host the SDK binds to: the phone's device manager or the watch-side app. Set once by the
 * app that embeds the SDK, before the first connect.
 */
public class TwsApiCfg {

	public enum TwsApiSideType {
		TYPE_PHONE, TYPE_WATCH
	}

	public static TwsApiSideType API_SIDE_TYPE = TwsApiSideType.TYPE_PHONE;
}
