/*
 * Takes a snapshot of the device's active network link from ConnectivityManager and keeps it as
 * three immutable values: whether it is connected, its kind as a NetType, and the link's extra
 * info string.
 */
package qrom.component.wup.base.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** State of one network link: connected or not, its type, and its extra info (e.g. the APN). */
public class ConnectInfo {
    private final boolean connected;
    private final NetType netType;
    private final String extraInfo;

    public ConnectInfo(boolean connected, NetType netType, String extraInfo) {
        this.connected = connected;
        this.netType = netType;
        this.extraInfo = extraInfo;
    }

    /** The active link as ConnectivityManager reports it. */
    public static ConnectInfo current(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network end in the same not-connected
        // NET_NONE result, so current never returns null.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null) {
            return new ConnectInfo(false, NetType.NET_NONE, null);
        }
        // Only Wi-Fi and mobile are told apart; any other transport type, such as Ethernet,
        // becomes NET_UNKNOWN.
        NetType type = info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.NET_WIFI
                : info.getType() == ConnectivityManager.TYPE_MOBILE ? NetType.NET_MOBILE : NetType.NET_UNKNOWN;
        return new ConnectInfo(info.isConnected(), type, info.getExtraInfo());
    }

    public boolean isConnected() {
        return connected;
    }

    public NetType getNetType() {
        return netType;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}
