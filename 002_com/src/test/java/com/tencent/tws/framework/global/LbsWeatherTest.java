package com.tencent.tws.framework.global;

import static com.tencent.tws.framework.global.WatchCalls.await;
import static com.tencent.tws.framework.global.WatchCalls.read;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;

import com.qq.jce.wup.UniPacket;
import com.tencent.tws.api.LBSWeatherResult;
import com.tencent.tws.api.LocationAndWeatherManager;
import com.tencent.tws.api.PhoneNetworkManager;
import com.tencent.tws.framework.common.MsgSenderMgr;
import com.tencent.tws.proto.GetLocationReq;
import com.tencent.tws.proto.GetLocationResult;
import com.tencent.tws.proto.GetWeatherReq;
import com.tencent.tws.proto.GetWeatherResult;
import com.tencent.tws.proto.PhoneNetworkStatusData;
import com.tencent.tws.storage.MsgDBProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

import OPT.QubeWeather;
import OPT.QubeWeatherDetail;
import OPT.QubeWeatherRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Weather and location through LBSGloableManagerService, the weather provider, MsgDBProvider,
 * and the phone's network status (1018), with the stand-in phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WatchWithBluetoothOn.class)
public class LbsWeatherTest {
	private final LinkedBlockingQueue<Object> results = new LinkedBlockingQueue<>();

	@Test
	public void weatherLocationAndProviders() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String self = app.getPackageName();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(self).signatures = new Signature[] { new Signature(new byte[] { 1 }) };
		StandInPhone phone = new StandInPhone();
		phone.connectAndShakeHands();

		// 1018: the phone's network status reaches PhoneNetworkManager
		PhoneNetworkManager network = PhoneNetworkManager.getInstance(app);
		phone.command.sendCmd(110, 1018, new PhoneNetworkStatusData(1));
		StandInPhone.waitFor(network::isPhoneOnline);
		phone.command.sendCmd(111, 1018, new PhoneNetworkStatusData(0));
		StandInPhone.waitFor(() -> !network.isPhoneOnline());

		// location through the LBS service: 1000 out, the phone's 1001 back to the listener
		LocationAndWeatherManager lbs = LocationAndWeatherManager.getInstance(app);
		lbs.getLoactionInfo((code, location) -> results.add(code + " " + (location == null ? null : location.m_strCity)));
		// the service starts with its own weather request (1002 for this app, no city)
		GetWeatherReq local = read(await(phone.command, 1002), new GetWeatherReq());
		assertEquals("", local.strCityName);
		GetLocationReq locReq = read(await(phone.command, 1000), new GetLocationReq());
		phone.command.sendCmd(112, 1001, new GetLocationResult(locReq.oToken, 22.5, 114.0, "CN", "GD", "Shenzhen", "Nanshan",
				"", "", "", "", 0, locReq.lRequestId));
		assertEquals("0 Shenzhen", next());

		// the local weather round trip (1002/1003 with the local flag) caches the weather in the provider
		phone.command.sendCmd(113, 1003, new GetWeatherResult(local.oToken, weather("Shenzhen"), 0, local.lRequestId, (byte) 1));
		Uri weatherUri = Uri.parse("content://com.tencent.tws.provider.weather/weather");
		StandInPhone.waitFor(() -> count(app, weatherUri) == 1);
		LBSWeatherResult cached = lbs.getWeatherInfo();
		assertEquals(0, cached.mResultCode);
		assertEquals("Shenzhen", cached.getWeatherInfos()[0].mCityName);

		// weather for a city: 1002 with the city, the phone's answer (here a failure, code 3) reaches the listener
		lbs.getWeatherInfoWithCity("Beijing", (code, weather) -> results.add("weather " + code));
		// the service sends it non-realtime: buffered until a realtime send gives it a free ride (here the watch's
		// answer to an unknown command)
		StandInPhone.waitFor(() -> !((java.util.List<?>) StandInPhone.field(MsgSenderMgr.getInstance(), "mBufferPackList")).isEmpty());
		phone.command.sendCmd(115, 4242, null);
		GetWeatherReq cityReq = read(await(phone.command, 1002), new GetWeatherReq());
		assertEquals("Beijing", cityReq.strCityName);
		phone.command.sendCmd(114, 1003, new GetWeatherResult(cityReq.oToken, null, 3, cityReq.lRequestId, (byte) 0));
		assertEquals("weather 3", next());

		// MsgDBProvider stores, lists and deletes messages
		Uri msgs = MsgDBProvider.URI;
		int before = count(app, msgs);
		ContentValues values = new ContentValues();
		values.put("msg_id", "a1");
		values.put("msg_data", "hello");
		app.getContentResolver().insert(msgs, values);
		values.put("msg_id", "a2");
		app.getContentResolver().insert(msgs, values);
		assertEquals(before + 2, count(app, msgs));
		assertEquals(1, app.getContentResolver().delete(msgs, "msg_id=?", new String[] { "a1" }));
		assertEquals(before + 1, count(app, msgs));
	}

	private static byte[] weather(String city) {
		QubeWeather day = new QubeWeather();
		day.sTim = "12月16日";
		day.sMaxT = "20";
		day.sMinT = "12";
		day.sDweather = "sunny";
		day.stDetail = new QubeWeatherDetail();
		QubeWeatherRes rsp = new QubeWeatherRes(new ArrayList<>(Arrays.asList(day)), 1, city, null, city);
		UniPacket packet = new UniPacket();
		packet.setServantName("weather");
		packet.setFuncName("getWeather");
		packet.put("stRsp", rsp);
		return packet.encode();
	}

	private static int count(Application app, Uri uri) {
		try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
			return cursor == null ? -1 : cursor.getCount();
		}
	}

	private Object next() throws InterruptedException {
		Object[] got = new Object[1];
		StandInPhone.waitFor(() -> (got[0] = results.poll()) != null);
		return got[0];
	}
}
