/*
 * Every weather request starts from baseReq, which fills the fields that all three forms share.
 * One overload then adds its own location fields, and packet wraps the struct under REQ_KEY for
 * the qubeweather servant's getWeather. parseWupResponseByFlg reads answers the other way,
 * returning null instead of throwing on bad input.
 */
package com.tencent.weather.wup;

import OPT.QubeLocation;
import OPT.QubeWeatherReq;
import OPT.UserInfo;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceStruct;
import com.tencent.utils.ChinaCityHelper;

import java.util.ArrayList;

import qrom.component.log.QRomLog;

/** Builds the weather servant's requests and reads its answers. */
public final class QubeWupDataFactory {
    private static final String TAG = "QubeWupDataFactory";
    public static final String SERVANT_WEATHER = "qubeweather";
    public static final String FUNC_GET_WEATHER = "getWeather";
    public static final String REQ_KEY = "stReq";

    /** Location kinds in QubeWeatherReq.vQubeLocation. */
    public static final int LOCATION_PROVINCE = 0;
    public static final int LOCATION_CITY = 1;
    public static final int LOCATION_DISTRICT = 2;

    private QubeWupDataFactory() {
    }

    /** A request by LBS data or coordinates. */
    public static UniPacket createWeatherReq(UserInfo userInfo, byte[] guid, byte[] lbs, String city, String date,
            String longitude, String latitude) {
        // Only this overload sets coordinates; it sets no location list and no iNeedEn.
        QubeWeatherReq req = baseReq(userInfo, guid, lbs, date);
        req.sCityStr = city;
        req.sInfoLongitude = longitude;
        req.sInfoLatitude = latitude;
        return packet(req);
    }

    /** A request for a city given as province, city and district; lang 1 asks for English too. */
    public static UniPacket createWeatherReq(UserInfo userInfo, byte[] guid, byte[] lbs, ChinaCityHelper.City city,
            int lang, String date) {
        QubeWeatherReq req = baseReq(userInfo, guid, lbs, date);
        ArrayList<QubeLocation> locations = new ArrayList<QubeLocation>();
        // Each QubeLocation gets the same text twice. All three entries are always added, and
        // empty or null parts are passed on as they are.
        locations.add(new QubeLocation(LOCATION_PROVINCE, city.province, city.province));
        locations.add(new QubeLocation(LOCATION_CITY, city.city, city.city));
        locations.add(new QubeLocation(LOCATION_DISTRICT, city.area, city.area));
        req.vQubeLocation = locations;
        // The city and district are repeated outside the location list, in their own fields.
        req.sCityStr = city.city;
        req.sDistrict = city.area;
        req.iNeedEn = lang;
        return packet(req);
    }

    /** A request for a city by name; lang 1 asks for English too. */
    public static UniPacket createWeatherReq(UserInfo userInfo, byte[] guid, byte[] lbs, String city, int lang,
            String date) {
        QubeWeatherReq req = baseReq(userInfo, guid, lbs, date);
        req.sCityStr = city;
        req.iNeedEn = lang;
        return packet(req);
    }

    /** The struct under {@code key} in an encoded answer, or null when it cannot be read. */
    public static JceStruct parseWupResponseByFlg(byte[] data, String key) {
        // A null answer, for example from a failed request, gives null without decoding.
        if (data == null) {
            return null;
        }
        try {
            UniPacket packet = new UniPacket();
            packet.decode(data);
            Object value = packet.get(key);
            // A missing key and a value that is not a JceStruct both give null, as does any
            // exception thrown while decoding.
            return value instanceof JceStruct ? (JceStruct) value : null;
        } catch (Exception e) {
            QRomLog.w(TAG, "parseWupResponseByFlg: " + e);
            return null;
        }
    }

    /**
     * The guid and lbs arrays are stored by reference, not copied; a null guid or lbs is stored as
     * null.
     */
    private static QubeWeatherReq baseReq(UserInfo userInfo, byte[] guid, byte[] lbs, String date) {
        QubeWeatherReq req = new QubeWeatherReq();
        req.sGUID = guid;
        req.vLBSKeyData = lbs;
        req.stUserInfo = userInfo;
        req.sLocalTime = date;
        return req;
    }

    private static UniPacket packet(QubeWeatherReq req) {
        UniPacket packet = new UniPacket();
        packet.setServantName(SERVANT_WEATHER);
        packet.setFuncName(FUNC_GET_WEATHER);
        // The request struct sits under REQ_KEY; answers are read back with parseWupResponseByFlg
        // and the caller's own key.
        packet.put(REQ_KEY, req);
        return packet;
    }
}
