package qrom.component.wup.apiv2;

/** Base of an asynchronous call's result: request id, and error code and message (0 on success). */
public class WupBaseResult {
    private int requestId;
    private int errorCode;
    private String errorMessage;

    public WupBaseResult() {
    }

    public WupBaseResult(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
