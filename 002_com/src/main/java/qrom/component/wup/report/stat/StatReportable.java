/*
 * Receives the component's statistics: an id, whole records, and per-adler values and flags.
 */
package qrom.component.wup.report.stat;

import qrom.component.wup.stat.StatRecord;

/** Receives the WUP component's statistics. */
public interface StatReportable {
    String getStatId();

    void report(StatRecord record);

    void reportPsdValue(String adler, long psd);

    void reportAkFlag(String adler, boolean ak);

    void reportRkFlag(String adler, boolean rk);
}
