// Part of the WUP server stand-in (see WupServerStandIn): the weather servant.
package standin.wup;

import com.qq.jce.wup.UniPacket;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Servant {@value #SERVANT}, function {@value #FUNCTION}: a forecast for the city asked.
 *
 * <p>Request "stReq" (OPT.QubeWeatherReq) read by tag: 2 day count, 3 city, 10 "English too"
 * flag, 12 district. Answer "stRsp" (OPT.QubeWeatherRes): 0 the days (OPT.QubeWeather: 0 weather
 * index, 1 max, 2 min, 3 date "MM月dd日", 4 week day, 5 weather, 6 place name, 7 wind,
 * 8 wind power, 12 current temperature, 16 detail OPT.QubeWeatherDetail), 1 update time, 2 city,
 * 3 the English days when asked, 4 the English city name. The figures come from a fixed model
 * seeded by the city name, so the same city always gets the same forecast and two cities differ.
 * A request with no city (or only blanks) gets return code 0 and no days.
 */
public final class WeatherServant {
    public static final String SERVANT = "qubeweather";
    public static final String FUNCTION = "getWeather";

    private static final String[] WEATHER_ZH = {"晴", "多云", "阴", "小雨", "大雨", "雪"};
    private static final String[] WEATHER_EN = {"Sunny", "Cloudy", "Overcast", "Light rain", "Heavy rain", "Snow"};
    private static final String[] WEEK_ZH = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final String[] WEEK_EN = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    private WeatherServant() {
    }

    static void install(WupServerStandIn server) {
        server.register(SERVANT, FUNCTION, WeatherServant::answer);
    }

    static final class Req extends TagView {
        @Override
        protected Map<Integer, Object> samples() {
            Map<Integer, Object> m = new HashMap<>();
            m.put(2, 0);
            m.put(3, "");
            m.put(10, 0);
            m.put(12, "");
            return m;
        }
    }

    static void answer(UniPacket request, WupServerStandIn.Answer answer) {
        Req req = request.getByClass("stReq", new Req());
        String city = req == null ? "" : req.getString(3).trim();
        if (city.isEmpty()) {
            answer.ret(0).put("stRsp", "OPT.QubeWeatherRes", new TagStruct());
            return;
        }
        String place = req.getString(12).isEmpty() ? city : city + " " + req.getString(12);
        int days = req.getInt(2, 0) > 0 ? req.getInt(2, 0) : 5;
        boolean en = req.getInt(10, 0) == 1;
        TagStruct rsp = new TagStruct()
                .set(0, days(city, place, days, false))
                .set(1, (int) (System.currentTimeMillis() / 1000))
                .set(2, city);
        if (en) {
            rsp.set(3, days(city, place, days, true)).set(4, city);
        }
        answer.ret(0).put("stRsp", "OPT.QubeWeatherRes", rsp);
    }

    private static List<TagStruct> days(String city, String place, int count, boolean en) {
        int seed = Math.abs(city.hashCode());
        List<TagStruct> list = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < count; i++) {
            int kind = (seed + i) % WEATHER_ZH.length;
            int max = 5 + seed % 25 + (i % 3);
            int min = max - 4 - (seed + i) % 5;
            String weather = en ? WEATHER_EN[kind] : WEATHER_ZH[kind];
            int dow = day.get(Calendar.DAY_OF_WEEK) - 1;
            TagStruct detail = new TagStruct()
                    .set(0, kind).set(1, weather)
                    .set(2, (kind + 1) % WEATHER_ZH.length)
                    .set(3, en ? WEATHER_EN[(kind + 1) % 6] : WEATHER_ZH[(kind + 1) % 6])
                    .set(4, en ? "North wind" : "北风").set(5, "3")
                    .set(6, en ? "East wind" : "东风").set(7, "2");
            list.add(new TagStruct()
                    .set(0, String.valueOf(kind))
                    .set(1, max + "")
                    .set(2, min + "")
                    .set(3, String.format(Locale.ROOT, "%02d月%02d日", day.get(Calendar.MONTH) + 1,
                            day.get(Calendar.DAY_OF_MONTH)))
                    .set(4, en ? WEEK_EN[dow] : WEEK_ZH[dow])
                    .set(5, weather)
                    .set(6, place)
                    .set(7, en ? "North wind" : "北风")
                    .set(8, "3")
                    .set(12, (min + max) / 2 + "")
                    .set(16, detail));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }
}
