/*
 * Checks that StatReporter samples by day and chooses a link. A record is reported only when the
 * last byte of its id, taken modulo 100, matches today's day count since the epoch modulo 100, and
 * only when its primary or secondary connection is up. Reports are captured by a StatSink set into
 * the singleton by reflection.
 */
package qrom.component.wup.stat;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import qrom.component.wup.base.net.ConnectInfo;
import qrom.component.wup.base.net.NetType;
import qrom.component.wup.request.type.RequestType;

/** WUP statistics are sampled by day: a record goes out only on the day its last byte names. */
@RunWith(RobolectricTestRunner.class)
public class StatReporterTest {
    private static StatRecord record(int lastByte, ConnectInfo primary, ConnectInfo secondary) {
        StatRecord r = new StatRecord(new byte[] {1, (byte) lastByte}, RequestType.ASYM_ENCRPT_REQUEST) {
            @Override
            protected void fillExtraParams(Map<String, String> params) {
                params.put("X", "1");
            }
        };
        r.functionName = "getWeather";
        r.primaryConnectInfo = primary;
        r.secondaryConnectInfo = secondary;
        return r;
    }

    @Test
    public void reportsOnlyOnTheRecordsDayAndWithALink() throws Exception {
        final List<Map<String, String>> sent = new ArrayList<>();
        StatReporter reporter = StatReporter.getInstance();
        assertEquals("-20003", reporter.getStatId());
        reporter.report(record(0, null, null)); // no statistic component: nothing to do
        Field sink = StatReporter.class.getDeclaredField("statSink");
        sink.setAccessible(true);
        sink.set(reporter, new StatSink() {
            public String getStatId() {
                return "id";
            }

            public void report(Map<String, String> params) {
                sent.add(params);
            }
        });
        // Days since the epoch, modulo 100: day 19700, for example, gives 0.
        int today = (int) (System.currentTimeMillis() / 86400000L % 100);
        ConnectInfo wifi = new ConnectInfo(true, NetType.NET_WIFI, null);
        ConnectInfo down = new ConnectInfo(false, NetType.NET_MOBILE, "cmnet");

        reporter.report(record(today, wifi, null));
        // With today at 37 the last byte is 137, which still names day 37. Its primary link is
        // down but its secondary is up, so it is sent and gives the second NWT value.
        reporter.report(record(today + 100, down, new ConnectInfo(true, NetType.NET_MOBILE, "cmnet")));
        reporter.report(record((today + 1) % 100, wifi, null));
        // Both links are down, so nothing is sent, although the day matches.
        reporter.report(record(today, down, down));
        assertEquals(2, sent.size());
        assertEquals("wifi_--", sent.get(0).get("NWT"));
        assertEquals("1", sent.get(0).get("ET"));
        assertEquals("getWeather", sent.get(0).get("FN"));
        assertEquals("na_cmnet", sent.get(1).get("NWT"));
        // The sink is cleared again because StatReporter is a singleton shared with other tests.
        sink.set(reporter, null);
    }
}
