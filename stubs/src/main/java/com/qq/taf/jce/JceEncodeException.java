// Stand-in for the outside JCE codec library (com.qq.taf.jce), written from this project's calls.
package com.qq.taf.jce;

/** Thrown when a value cannot be encoded (unsupported type or tag out of range). */
public class JceEncodeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public JceEncodeException(String message) {
        super(message);
    }
}
