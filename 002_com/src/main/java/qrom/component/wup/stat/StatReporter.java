/*
 * Forwards statistics maps to a single process-wide StatSink. The sink is created only when the
 * statistic component's class can be loaded. Without a sink, every report method returns without
 * doing anything and getStatId returns a fixed code. report samples each record by the last byte
 * of its payload against the current day, drops it when both known connections are down, and then
 * sends buildParams. The three flag/value methods build a small map themselves and send it without
 * sampling.
 */
package qrom.component.wup.stat;

import java.util.HashMap;
import java.util.Map;

import qrom.component.log.QRomLog;
import qrom.component.wup.base.ContextHolder;
import qrom.component.wup.report.stat.StatReportable;

public class StatReporter implements StatReportable{

    private static final String logTag = StatReporter.class.getSimpleName();

    private static volatile StatReporter instance;
    
    private StatSink statSink;

    /**
     * Double-checked locking; the volatile field lets other threads see only a fully constructed
     * instance.
     */
    public static StatReporter getInstance() {
        if (instance == null) {
            synchronized (StatReporter.class) {
                if (instance == null) {
                    instance = new StatReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Any failure here leaves statSink null, which every public method checks before using it.
     */
    private StatReporter() {
        // Statistics are only available when the statistic component is on the classpath
        try {
            Class.forName("qrom.component.statistic.QStatExecutor");
            statSink = new QStatSink(ContextHolder.getApplicationContextForSure());
        } catch (ClassNotFoundException e) {
            QRomLog.e(logTag, "init StatProxy failed, not found for " + e.getMessage());
        } catch (Throwable e) {
            QRomLog.e(logTag, e.getMessage(), e);
        }
    }
    
    public final String getStatId(){
        if(statSink == null){
            return "-20003";
        }
        return statSink.getStatId();
        
    }
    
    public final void report(StatRecord record){
        if(statSink == null){
            return;
        }
        // A null or empty payload leaves lastByte at 0, so such records fall into slot 0.
        int lastByte = 0;
        if(record.data != null && record.data.length > 0){
            lastByte = (record.data[record.data.length -1]) & 0x0FF;
        }
        // Sampling: report only on the day whose index matches the record's slot
        int slot = (lastByte) % 100;
        // The key is whole UTC days since the epoch, mod 100. For example, a last byte of 0x96
        // (150) gives slot 50, so the record is sent only on days whose count ends in 50. Because
        // lastByte ranges over 0–255, slots 0–55 are each hit by two byte values and slots 56–99
        // by one.
        int key = (int) (System.currentTimeMillis() / 86400000);
        key = key % 100;
        if(key  != slot){
            return;
        }
        // A record is skipped only when both connection infos are non-null and disconnected. A
        // null info on either side lets the report go through.
        if(record.primaryConnectInfo != null && !record.primaryConnectInfo.isConnected()){
            if(record.secondaryConnectInfo != null && !record.secondaryConnectInfo.isConnected() ){
                return;
            }
        }
        statSink.report(record.buildParams());
        
    }
    
    public final void reportPsdValue(String adler, long psd){
        if(statSink == null){
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("VER", "161018.15.57");
        params.put("AP", adler);
        params.put("PSD", String.valueOf(psd));
        statSink.report(params);
    }

    public final void reportAkFlag(String adler, boolean ak){
        if(statSink == null){
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("VER", "161018.15.57");
        String flag = "0";
        if(ak){
            flag = "1";
        }
        params.put("AP", adler);
        params.put("AK", flag);
        statSink.report(params);
    }
    
    public final void reportRkFlag(String adler, boolean rk){
        if(statSink == null){
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("VER", "161018.15.57");
        String flag = "0";
        if(rk){
            flag = "1";
        }
        params.put("AP", adler);
        params.put("RK", flag);
        statSink.report(params);
    }
}
