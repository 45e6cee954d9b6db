// Stand-in for the outside JCE codec library (com.qq.taf.jce), written from this project's calls.
package com.qq.taf.jce;

import java.lang.reflect.Array;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

/**
 * Writes tagged fields (format in {@link JceType}). Integers take the smallest type that holds
 * the value (ZERO, BYTE, SHORT, INT, LONG); booleans are bytes 0/1. A null field value writes
 * nothing, so the reader sees the tag as absent; a null list element, map key or map value throws
 * {@link JceEncodeException}.
 */
public class JceOutputStream {
    private byte[] buf = new byte[128];
    private int count;
    private Charset charset = Charset.forName(JceType.DEFAULT_ENCODING);

    public JceOutputStream() {
    }

    /** Sets the charset of the strings written from now on (GBK by default). */
    public void setServerEncoding(String encoding) {
        charset = Charset.forName(encoding);
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(buf, count);
    }

    public void write(boolean value, int tag) {
        write(value ? (byte) 1 : (byte) 0, tag);
    }

    public void write(byte value, int tag) {
        write((long) value, tag);
    }

    public void write(short value, int tag) {
        write((long) value, tag);
    }

    public void write(int value, int tag) {
        write((long) value, tag);
    }

    public void write(long value, int tag) {
        if (value == 0) {
            writeHead(JceType.ZERO, tag);
        } else if (value == (byte) value) {
            writeHead(JceType.BYTE, tag);
            putRaw(value, 1);
        } else if (value == (short) value) {
            writeHead(JceType.SHORT, tag);
            putRaw(value, 2);
        } else if (value == (int) value) {
            writeHead(JceType.INT, tag);
            putRaw(value, 4);
        } else {
            writeHead(JceType.LONG, tag);
            putRaw(value, 8);
        }
    }

    public void write(float value, int tag) {
        writeHead(JceType.FLOAT, tag);
        putRaw(Float.floatToIntBits(value), 4);
    }

    public void write(double value, int tag) {
        writeHead(JceType.DOUBLE, tag);
        putRaw(Double.doubleToLongBits(value), 8);
    }

    public void write(String value, int tag) {
        if (value == null) {
            return;
        }
        byte[] bytes = value.getBytes(charset);
        if (bytes.length <= 0xFF) {
            writeHead(JceType.STRING1, tag);
            putRaw(bytes.length, 1);
        } else {
            writeHead(JceType.STRING4, tag);
            putRaw(bytes.length, 4);
        }
        putBytes(bytes);
    }

    public void write(byte[] value, int tag) {
        if (value == null) {
            return;
        }
        // Unlike the JCE library, which writes a BYTE head under tag 0 between the SIMPLE_LIST
        // head and the length, this stub goes straight to the length, so its bytes for a byte[]
        // field differ from the library's.
        writeHead(JceType.SIMPLE_LIST, tag);
        write(value.length, 0);
        putBytes(value);
    }

    public void write(JceStruct value, int tag) {
        if (value == null) {
            return;
        }
        writeHead(JceType.STRUCT_BEGIN, tag);
        value.writeTo(this);
        writeHead(JceType.STRUCT_END, 0);
    }

    public void write(Collection<?> value, int tag) {
        if (value == null) {
            return;
        }
        writeHead(JceType.LIST, tag);
        write(value.size(), 0);
        for (Object element : value) {
            writeElement(element, 0);
        }
    }

    public void write(Map<?, ?> value, int tag) {
        if (value == null) {
            return;
        }
        writeHead(JceType.MAP, tag);
        write(value.size(), 0);
        for (Map.Entry<?, ?> entry : value.entrySet()) {
            writeElement(entry.getKey(), 0);
            writeElement(entry.getValue(), 1);
        }
    }

    /**
     * Writes any supported value by its runtime type: boxed primitives, String, byte[], other
     * arrays (as lists), collections, maps and structs.
     */
    public void write(Object value, int tag) {
        if (value == null) {
            return;
        } else if (value instanceof Boolean) {
            write(((Boolean) value).booleanValue(), tag);
        } else if (value instanceof Character) {
            write((long) ((Character) value).charValue(), tag);
        } else if (value instanceof Byte || value instanceof Short
                || value instanceof Integer || value instanceof Long) {
            write(((Number) value).longValue(), tag);
        } else if (value instanceof Float) {
            write(((Float) value).floatValue(), tag);
        } else if (value instanceof Double) {
            write(((Double) value).doubleValue(), tag);
        } else if (value instanceof String) {
            write((String) value, tag);
        } else if (value instanceof byte[]) {
            write((byte[]) value, tag);
        } else if (value.getClass().isArray()) {
            int n = Array.getLength(value);
            writeHead(JceType.LIST, tag);
            write(n, 0);
            for (int i = 0; i < n; i++) {
                writeElement(Array.get(value, i), 0);
            }
        } else if (value instanceof Collection) {
            write((Collection<?>) value, tag);
        } else if (value instanceof Map) {
            write((Map<?, ?>) value, tag);
        } else if (value instanceof JceStruct) {
            write((JceStruct) value, tag);
        } else {
            throw new JceEncodeException("cannot encode " + value.getClass().getName() + " at tag " + tag);
        }
    }

    /** Container elements, keys and values cannot be left out: a null one is an error. */
    private void writeElement(Object value, int tag) {
        if (value == null) {
            throw new JceEncodeException("null element in a list, array or map");
        }
        write(value, tag);
    }

    private void writeHead(int type, int tag) {
        if (tag < 0 || tag > 0xFF) {
            throw new JceEncodeException("tag out of range: " + tag);
        }
        if (tag < 15) {
            putRaw((tag << 4) | type, 1);
        } else {
            putRaw(0xF0 | type, 1);
            putRaw(tag, 1);
        }
    }

    /** Appends the low {@code size} bytes of {@code value}, big-endian. */
    private void putRaw(long value, int size) {
        ensure(size);
        for (int i = size - 1; i >= 0; i--) {
            buf[count++] = (byte) (value >>> (8 * i));
        }
    }

    private void putBytes(byte[] bytes) {
        ensure(bytes.length);
        System.arraycopy(bytes, 0, buf, count, bytes.length);
        count += bytes.length;
    }

    private void ensure(int extra) {
        if (count + extra > buf.length) {
            buf = Arrays.copyOf(buf, Math.max(buf.length * 2, count + extra));
        }
    }
}
