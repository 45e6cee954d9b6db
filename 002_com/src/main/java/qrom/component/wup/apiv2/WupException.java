package qrom.component.wup.apiv2;

/** A failed WUP call: the error code and message of the call's handleError. */
public class WupException extends RuntimeException {
    private final int errorCode;

    public WupException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
