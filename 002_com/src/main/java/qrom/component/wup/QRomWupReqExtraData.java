package qrom.component.wup;

/** What the caller attaches to a request; handed back unchanged with its answer or error. */
public class QRomWupReqExtraData {
    public Object tag;

    public QRomWupReqExtraData() {
    }

    public QRomWupReqExtraData(Object tag) {
        this.tag = tag;
    }
}
