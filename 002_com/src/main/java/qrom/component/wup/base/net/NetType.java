package qrom.component.wup.base.net;

/** Kind of link a request went over. */
public enum NetType {
    NET_NONE,
    NET_WIFI,
    NET_MOBILE,
    NET_UNKNOWN
}
