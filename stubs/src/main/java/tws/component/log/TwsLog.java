// Stand-in for the outside TWS log component (tws.component.log.TwsLog), written from this
// project's calls. Hands every message on to android.util.Log.
package tws.component.log;

import android.util.Log;

public final class TwsLog {
    private TwsLog() {
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
