/*
 * Codes 0 to 2 naming the kind of data being transferred.
 */
package com.tencent.tws.pipe.ios.proto;

import java.io.Serializable;

public final class DataType implements Serializable {
    /** 文件类型 */
    public static final int _FILE = 0;
    /** PIC类型 */
    public static final int _PIC = 1;
    /** 表情类型 */
    public static final int _FACE = 2;
}
