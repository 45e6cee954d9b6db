/*
 * Holds the statistics for one request and flattens them into a string map. Callers set stage,
 * functionName and the two connection infos before calling buildParams. Subclasses add their own
 * entries through fillExtraParams, which runs last, so it can also overwrite any common key.
 * StatReporter, in the same package, reads the data payload directly for sampling.
 */
package qrom.component.wup.stat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import qrom.component.wup.base.net.ConnectInfo;
import qrom.component.wup.base.net.NetType;
import qrom.component.wup.base.utils.StringUtil;
import qrom.component.wup.request.type.RequestType;

public abstract class StatRecord {
    private RequestType requestType ;

    byte data[];

    public String stage;

    public String functionName;

    public ConnectInfo primaryConnectInfo;

    public ConnectInfo secondaryConnectInfo;

    protected StatRecord(byte[] data, RequestType requestType) {
        super();
        this.data = data;
        this.requestType = requestType;
    }

    protected abstract void fillExtraParams(Map<String, String> params);

    public final Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("VER", "161018.15.57");
        params.put("SEN", UUID.randomUUID().toString());
        // A normal request maps to "0" and an asymmetric-encryption request to "1". Any other
        // type, including null, maps to "9".
        if (requestType == RequestType.NORMAL_REQUEST){
            params.put("ET" , "0");
        } else if (requestType == RequestType.ASYM_ENCRPT_REQUEST){
            params.put("ET" , "1");
        } else {
            params.put("ET" , "9");
        }
        params.put("ST", stage == null ? "" : stage);
        params.put("FN", functionName == null ? "" : functionName);

        // Both connections are always written, joined by an underscore. For example, a primary on
        // wifi and a null secondary gives "wifi_--".
        params.put("NWT", describeNetwork(this.primaryConnectInfo) + "_" + describeNetwork(this.secondaryConnectInfo));

        fillExtraParams(params);

        return params;
    }

    private static final String NETWORK_UNKNOW = "na";

    private static final String NETWORK_WIFI = "wifi";

    /**
     * The checks run in order: null gives "--", disconnected gives "na", wifi gives "wifi", and
     * anything else gives the extra info, or "--" when that is empty.
     */
    private static String describeNetwork(ConnectInfo connectInfo) {
        if (connectInfo == null) {
            return "--";
        } else if (!connectInfo.isConnected()) {
            return NETWORK_UNKNOW;
        } else if (connectInfo.getNetType() == NetType.NET_WIFI) {
            return NETWORK_WIFI;
        } else {
            return StringUtil.isEmpty(connectInfo.getExtraInfo()) ? "--" : connectInfo.getExtraInfo();
        }
    }
}
