package qrom.component.wup.apiv2;

/** The caller's handle on a started call. */
public class WupHandle {
    private final AsyncWupMethod method;

    public WupHandle(AsyncWupMethod method) {
        this.method = method;
    }

    public int getRequestId() {
        return method.getRequestId();
    }

    /** Drops the result: neither onFinished nor onError is called afterwards. */
    public void cancel() {
        method.cancel();
    }
}
