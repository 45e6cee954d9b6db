package qrom.component.wup.stat;

import java.util.Map;

/** Where StatReporter hands its parameter maps. */
public interface StatSink {
    String getStatId();

    void report(Map<String, String> params);
}
