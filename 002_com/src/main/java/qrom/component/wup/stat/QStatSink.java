package qrom.component.wup.stat;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Hands WUP statistics to the statistic component {@code qrom.component.statistic.QStatExecutor}
 * (phone app), found by name as the push component's StatProxy does: the id is its
 * {@code getQIMEI()}, a report goes to its {@code triggerPushData(Map)}.
 */
public class QStatSink implements StatSink {
    private final Class<?> executor;

    public QStatSink(Context context) throws ClassNotFoundException {
        executor = Class.forName("qrom.component.statistic.QStatExecutor");
    }

    @Override
    public String getStatId() {
        try {
            Method m = executor.getMethod("getQIMEI");
            Object id = m.invoke(null);
            return id == null ? "" : id.toString();
        } catch (Exception e) {
            return "-20003";
        }
    }

    @Override
    public void report(Map<String, String> params) {
        try {
            Method m = executor.getMethod("triggerPushData", Map.class);
            m.invoke(null, params);
        } catch (Exception e) {
            qrom.component.log.QRomLog.w("QStatSink", "report failed", e);
        }
    }
}
