package qrom.component.wup;

/** Facts about how an answer came back: the server URL and the time it took. */
public class QRomWupRspExtraData {
    public String serverUrl;
    public long costTimeMs;

    public QRomWupRspExtraData() {
    }

    public QRomWupRspExtraData(String serverUrl, long costTimeMs) {
        this.serverUrl = serverUrl;
        this.costTimeMs = costTimeMs;
    }
}
