/*
 * Callback that receives a result string with an integer result code.
 */
package com.tencent.tws.api;

public interface Berometerlistener {
    static final int UNDEFINE = 0;
    static final int ONESHOT = 1;
    static final int SERIAL = 2;

    void BerometerResultReceive(String result, int resultCode);
}
