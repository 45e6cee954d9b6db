// Stand-in for the outside QRom log component (qrom.component.log.Log), written from this
// project's calls. Hands every message on to android.util.Log.
package qrom.component.log;

public final class Log {
    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
