package qrom.component.wup.request.type;

/** How a request's body is sent: plain, or encrypted with the server's public key. */
public enum RequestType {
    NORMAL_REQUEST,
    ASYM_ENCRPT_REQUEST
}
