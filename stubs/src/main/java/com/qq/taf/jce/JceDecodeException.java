// Stand-in for the outside JCE codec library (com.qq.taf.jce), written from this project's calls.
package com.qq.taf.jce;

/** Thrown when a stream cannot be decoded: a required tag is missing, a type does not match, or the data ends early. */
public class JceDecodeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public JceDecodeException(String message) {
        super(message);
    }

    public JceDecodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
