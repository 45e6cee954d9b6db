// Part of the WUP server stand-in (see WupServerStandIn): the statistics upload.
package standin.wup;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Servant {@value #SERVANT} (the phone app's statistics, qrom.component.statistic SdkEngine):
 * <ul>
 * <li>{@value #FUNC_STAT}: "vStat", one map of column name to value per item; each is kept.</li>
 * <li>{@value #FUNC_CRASH}: "vCrash", the crash records, with "vCrashApp" ("package version") for
 * each; each is kept as "package version: record".</li>
 * </ul>
 * Both answer 0, or -1 when a list is missing or the two crash lists differ in length.
 */
public final class StatServant {
    public static final String SERVANT = "qromstat";
    public static final String FUNC_STAT = "reportStat";
    public static final String FUNC_CRASH = "reportCrash";

    private static final List<Map<String, String>> stats = new CopyOnWriteArrayList<>();
    private static final List<String> crashes = new CopyOnWriteArrayList<>();

    private StatServant() {
    }

    /** The items received so far, oldest first. */
    public static List<Map<String, String>> stats() {
        return new ArrayList<>(stats);
    }

    /** The crash records received so far, oldest first. */
    public static List<String> crashes() {
        return new ArrayList<>(crashes);
    }

    public static void clear() {
        stats.clear();
        crashes.clear();
    }

    static void install(WupServerStandIn server) {
        server.register(SERVANT, FUNC_STAT, (req, answer) -> {
            ArrayList<HashMap<String, String>> sample = new ArrayList<>();
            sample.add(new HashMap<>(Map.of("", "")));
            ArrayList<HashMap<String, String>> rows = req.getByClass("vStat", sample);
            if (rows == null) {
                answer.ret(-1);
                return;
            }
            stats.addAll(rows);
            answer.ret(0);
        });
        server.register(SERVANT, FUNC_CRASH, (req, answer) -> {
            ArrayList<String> apps = req.getByClass("vCrashApp", new ArrayList<>(List.of("")));
            ArrayList<byte[]> records = req.getByClass("vCrash", new ArrayList<>(List.of(new byte[0])));
            if (apps == null || records == null || apps.size() != records.size()) {
                answer.ret(-1);
                return;
            }
            for (int i = 0; i < apps.size(); i++) {
                crashes.add(apps.get(i) + ": " + new String(records.get(i), StandardCharsets.UTF_8));
            }
            answer.ret(0);
        });
    }
}
