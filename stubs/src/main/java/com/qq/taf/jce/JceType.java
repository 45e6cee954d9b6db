// Stand-in for the outside JCE codec library (com.qq.taf.jce), written from this project's calls.
package com.qq.taf.jce;

/**
 * Type codes of the wire format. Every field starts with a head: one byte {@code tag << 4 | type}
 * for tags 0..14, or {@code 0xF0 | type} followed by one tag byte for tags 15..255.
 */
final class JceType {
    static final int BYTE = 0;          // 1 byte (also boolean)
    static final int SHORT = 1;         // 2 bytes, big-endian
    static final int INT = 2;           // 4 bytes
    static final int LONG = 3;          // 8 bytes
    static final int FLOAT = 4;         // 4 bytes, IEEE 754
    static final int DOUBLE = 5;        // 8 bytes, IEEE 754
    static final int STRING1 = 6;       // 1-byte length, then the bytes
    static final int STRING4 = 7;       // 4-byte length, then the bytes
    static final int MAP = 8;           // size (int, tag 0), then key (tag 0) / value (tag 1) pairs
    static final int LIST = 9;          // size (int, tag 0), then elements (tag 0)
    static final int STRUCT_BEGIN = 10; // the struct's fields follow, closed by STRUCT_END
    static final int STRUCT_END = 11;   // no payload
    static final int ZERO = 12;         // any integer 0 (or false), no payload
    static final int SIMPLE_LIST = 13;  // byte[]: size (int, tag 0), then the raw bytes

    static final String DEFAULT_ENCODING = "GBK";

    private JceType() {
    }
}
