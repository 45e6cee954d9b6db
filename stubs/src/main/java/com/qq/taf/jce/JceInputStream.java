// Stand-in for the outside JCE codec library (com.qq.taf.jce), written from this project's calls.
package com.qq.taf.jce;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads tagged fields (format in {@link JceType}) by tag. A read looks forward from the current
 * position to the end of the current struct, skipping the fields it does not want (nested ones
 * included), then looks again from the start of the struct, so fields may come in any order.
 *
 * <p>A missing required tag throws {@link JceDecodeException}. A missing optional tag gives back
 * the value passed in for primitives, String and primitive arrays, {@code null} from
 * {@link #readString}, and {@code null} for structs, lists, maps and object arrays (whose
 * argument is only a type sample). List, map and array samples carry one element (one entry for
 * maps) that gives the element type.
 */
public class JceInputStream {
    private final byte[] buf;
    private int pos;
    private int structStart;
    private Charset charset = Charset.forName(JceType.DEFAULT_ENCODING);

    /** Type of the field whose head {@link #seek} has just consumed. */
    private int type;
    /** When set, the next {@link #seek} takes only the head at the current position (container parts). */
    private boolean exact;

    public JceInputStream(byte[] data) {
        this(data, 0);
    }

    public JceInputStream(byte[] data, int offset) {
        this.buf = data;
        this.pos = offset;
        this.structStart = offset;
    }

    /** Sets the charset of the strings read from now on (GBK by default). */
    public void setServerEncoding(String encoding) {
        charset = Charset.forName(encoding);
    }

    // ---- primitives ----

    public boolean read(boolean value, int tag, boolean isRequired) {
        return read(value ? (byte) 1 : (byte) 0, tag, isRequired) != 0;
    }

    public byte read(byte value, int tag, boolean isRequired) {
        return seek(tag, isRequired) ? (byte) readInteger(Byte.MIN_VALUE, Byte.MAX_VALUE, tag) : value;
    }

    public short read(short value, int tag, boolean isRequired) {
        return seek(tag, isRequired) ? (short) readInteger(Short.MIN_VALUE, Short.MAX_VALUE, tag) : value;
    }

    public int read(int value, int tag, boolean isRequired) {
        return seek(tag, isRequired) ? (int) readInteger(Integer.MIN_VALUE, Integer.MAX_VALUE, tag) : value;
    }

    public long read(long value, int tag, boolean isRequired) {
        return seek(tag, isRequired) ? readInteger(Long.MIN_VALUE, Long.MAX_VALUE, tag) : value;
    }

    public float read(float value, int tag, boolean isRequired) {
        return seek(tag, isRequired) ? (float) readFloating(tag) : value;
    }

    public double read(double value, int tag, boolean isRequired) {
        return seek(tag, isRequired) ? readFloating(tag) : value;
    }

    // ---- strings ----

    public String read(String value, int tag, boolean isRequired) {
        return seek(tag, isRequired) ? readStringBody(tag) : value;
    }

    public String readString(int tag, boolean isRequired) {
        return read((String) null, tag, isRequired);
    }

    // ---- arrays ----

    public byte[] read(byte[] value, int tag, boolean isRequired) {
        if (!seek(tag, isRequired)) {
            return value;
        }
        if (type == JceType.SIMPLE_LIST) {
            return readSimpleListBody();
        }
        return (byte[]) readArrayBody(byte.class, (byte) 0, tag);
    }

    public int[] read(int[] value, int tag, boolean isRequired) {
        return seek(tag, isRequired) ? (int[]) readArrayBody(int.class, 0, tag) : value;
    }

    public long[] read(long[] value, int tag, boolean isRequired) {
        return seek(tag, isRequired) ? (long[]) readArrayBody(long.class, 0L, tag) : value;
    }

    @SuppressWarnings("unchecked")
    public <T> T[] read(T[] sample, int tag, boolean isRequired) {
        if (!seek(tag, isRequired)) {
            return null;
        }
        Object elementSample = sample != null && sample.length > 0 ? sample[0] : null;
        Class<?> component = sample != null ? sample.getClass().getComponentType() : Object.class;
        return (T[]) readArrayBody(component, elementSample, tag);
    }

    // ---- containers and structs ----

    /** Reads a list; returns an ArrayList (as Object, the caller casts). */
    public Object read(List<?> sample, int tag, boolean isRequired) {
        if (!seek(tag, isRequired)) {
            return null;
        }
        Object elementSample = sample != null && !sample.isEmpty() ? sample.get(0) : null;
        if (type == JceType.SIMPLE_LIST) {
            byte[] bytes = readSimpleListBody();
            ArrayList<Object> out = new ArrayList<>(bytes.length);
            for (byte b : bytes) {
                out.add(b);
            }
            return out;
        }
        expect(JceType.LIST, tag);
        int n = readSize();
        ArrayList<Object> out = new ArrayList<>(Math.min(n, 1024));
        for (int i = 0; i < n; i++) {
            out.add(readValue(elementSample, 0));
        }
        return out;
    }

    /** Reads a map; returns a HashMap (as Object, the caller casts). */
    public Object read(Map<?, ?> sample, int tag, boolean isRequired) {
        if (!seek(tag, isRequired)) {
            return null;
        }
        Object keySample = null;
        Object valueSample = null;
        if (sample != null && !sample.isEmpty()) {
            Map.Entry<?, ?> first = sample.entrySet().iterator().next();
            keySample = first.getKey();
            valueSample = first.getValue();
        }
        expect(JceType.MAP, tag);
        int n = readSize();
        HashMap<Object, Object> out = new HashMap<>();
        for (int i = 0; i < n; i++) {
            Object key = readValue(keySample, 0);
            out.put(key, readValue(valueSample, 1));
        }
        return out;
    }

    /** Reads a nested struct into a new instance of the sample's class. */
    public JceStruct read(JceStruct sample, int tag, boolean isRequired) {
        if (!seek(tag, isRequired)) {
            return null;
        }
        expect(JceType.STRUCT_BEGIN, tag);
        JceStruct out = newInstance(sample);
        int outerStart = structStart;
        structStart = pos;
        out.readFrom(this);
        skipToStructEnd();
        structStart = outerStart;
        return out;
    }

    /**
     * Reads a value of the sample's runtime type (boxed primitive, String, array, List, Map or
     * struct); a null sample reads whatever was written, except structs.
     */
    public Object read(Object sample, int tag, boolean isRequired) {
        if (sample == null) {
            return seek(tag, isRequired) ? readAnyBody(tag) : null;
        } else if (sample instanceof Boolean) {
            return read(((Boolean) sample).booleanValue(), tag, isRequired);
        } else if (sample instanceof Byte) {
            return read(((Byte) sample).byteValue(), tag, isRequired);
        } else if (sample instanceof Short) {
            return read(((Short) sample).shortValue(), tag, isRequired);
        } else if (sample instanceof Integer) {
            return read(((Integer) sample).intValue(), tag, isRequired);
        } else if (sample instanceof Long) {
            return read(((Long) sample).longValue(), tag, isRequired);
        } else if (sample instanceof Float) {
            return read(((Float) sample).floatValue(), tag, isRequired);
        } else if (sample instanceof Double) {
            return read(((Double) sample).doubleValue(), tag, isRequired);
        } else if (sample instanceof String) {
            return read((String) sample, tag, isRequired);
        } else if (sample instanceof byte[]) {
            return read((byte[]) sample, tag, isRequired);
        } else if (sample instanceof int[]) {
            return read((int[]) sample, tag, isRequired);
        } else if (sample instanceof long[]) {
            return read((long[]) sample, tag, isRequired);
        } else if (sample instanceof Object[]) {
            return read((Object[]) sample, tag, isRequired);
        } else if (sample instanceof List) {
            return read((List<?>) sample, tag, isRequired);
        } else if (sample instanceof Map) {
            return read((Map<?, ?>) sample, tag, isRequired);
        } else if (sample instanceof JceStruct) {
            return read((JceStruct) sample, tag, isRequired);
        }
        throw new JceDecodeException("cannot decode into " + sample.getClass().getName());
    }

    // ---- internals ----

    /** Reads a container element, key, value or size: it must be the very next field. */
    private Object readValue(Object sample, int tag) {
        exact = true;
        return read(sample, tag, true);
    }

    /** Reads a list-coded array (head consumed) into an array of {@code component}. */
    private Object readArrayBody(Class<?> component, Object elementSample, int tag) {
        expect(JceType.LIST, tag);
        int n = readSize();
        Object out = Array.newInstance(component, n);
        for (int i = 0; i < n; i++) {
            Array.set(out, i, readValue(elementSample, 0));
        }
        return out;
    }

    /** Reads the value whose head was just consumed, by its type code alone. */
    private Object readAnyBody(int tag) {
        switch (type) {
            case JceType.ZERO:
            case JceType.BYTE:
            case JceType.SHORT:
            case JceType.INT:
                return (int) readInteger(Integer.MIN_VALUE, Integer.MAX_VALUE, tag);
            case JceType.LONG:
                return readInteger(Long.MIN_VALUE, Long.MAX_VALUE, tag);
            case JceType.FLOAT:
                return (float) readFloating(tag);
            case JceType.DOUBLE:
                return readFloating(tag);
            case JceType.STRING1:
            case JceType.STRING4:
                return readStringBody(tag);
            case JceType.SIMPLE_LIST:
                return readSimpleListBody();
            case JceType.LIST: {
                int n = readSize();
                ArrayList<Object> out = new ArrayList<>(Math.min(n, 1024));
                for (int i = 0; i < n; i++) {
                    out.add(readValue(null, 0));
                }
                return out;
            }
            case JceType.MAP: {
                int n = readSize();
                HashMap<Object, Object> out = new HashMap<>();
                for (int i = 0; i < n; i++) {
                    Object key = readValue(null, 0);
                    out.put(key, readValue(null, 1));
                }
                return out;
            }
            default:
                throw new JceDecodeException("tag " + tag + ": a struct needs a sample object to be read");
        }
    }

    private long readInteger(long min, long max, int tag) {
        long v;
        switch (type) {
            case JceType.ZERO:
                return 0;
            case JceType.BYTE:
                v = getRaw(1);
                break;
            case JceType.SHORT:
                v = getRaw(2);
                break;
            case JceType.INT:
                v = getRaw(4);
                break;
            case JceType.LONG:
                v = getRaw(8);
                break;
            default:
                throw mismatch(tag, "an integer");
        }
        if (v < min || v > max) {
            throw new JceDecodeException("tag " + tag + ": value " + v + " out of range");
        }
        return v;
    }

    private double readFloating(int tag) {
        switch (type) {
            case JceType.ZERO:
                return 0;
            case JceType.FLOAT:
                return Float.intBitsToFloat((int) getRaw(4));
            case JceType.DOUBLE:
                return Double.longBitsToDouble(getRaw(8));
            default:
                throw mismatch(tag, "a float or double");
        }
    }

    private String readStringBody(int tag) {
        int n;
        if (type == JceType.STRING1) {
            n = (int) (getRaw(1) & 0xFF);
        } else if (type == JceType.STRING4) {
            n = (int) getRaw(4);
        } else {
            throw mismatch(tag, "a string");
        }
        if (n < 0) {
            throw new JceDecodeException("tag " + tag + ": negative string length");
        }
        need(n);
        String s = new String(buf, pos, n, charset);
        pos += n;
        return s;
    }

    private byte[] readSimpleListBody() {
        int n = readSize();
        need(n);
        byte[] out = new byte[n];
        System.arraycopy(buf, pos, out, 0, n);
        pos += n;
        return out;
    }

    /** Reads a container size (an int under tag 0). */
    private int readSize() {
        exact = true;
        int n = read(0, 0, true);
        if (n < 0) {
            throw new JceDecodeException("negative size " + n);
        }
        return n;
    }

    private void expect(int expected, int tag) {
        if (type != expected) {
            throw mismatch(tag, "type " + expected);
        }
    }

    private JceDecodeException mismatch(int tag, String wanted) {
        return new JceDecodeException("tag " + tag + ": wanted " + wanted + ", found type " + type);
    }

    /**
     * Moves to the value of {@code tag} (its head consumed, its type in {@link #type}) and returns
     * true; or leaves the position unchanged and returns false (throws if required).
     */
    private boolean seek(int tag, boolean isRequired) {
        if (exact) {
            exact = false;
            if (pos < buf.length && peekTag() == tag && peekType() != JceType.STRUCT_END) {
                consumeHead();
                return true;
            }
            throw new JceDecodeException("tag " + tag + " expected at offset " + pos);
        }
        int from = pos;
        if (scan(tag, Integer.MAX_VALUE)) {
            return true;
        }
        pos = structStart;
        if (scan(tag, from)) {
            return true;
        }
        pos = from;
        if (isRequired) {
            throw new JceDecodeException("required tag " + tag + " not found");
        }
        return false;
    }

    /** Looks for {@code tag} from the current position up to the struct end, the data end or {@code limit}. */
    private boolean scan(int tag, int limit) {
        while (pos < buf.length && pos < limit && peekType() != JceType.STRUCT_END) {
            int headTag = peekTag();
            consumeHead();
            if (headTag == tag) {
                return true;
            }
            skipField();
        }
        return false;
    }

    private int peekType() {
        return buf[pos] & 0x0F;
    }

    private int peekTag() {
        int tag = (buf[pos] & 0xFF) >> 4;
        if (tag == 15) {
            need(2);
            tag = buf[pos + 1] & 0xFF;
        }
        return tag;
    }

    /** Consumes the head at the current position and sets {@link #type}. */
    private void consumeHead() {
        need(1);
        type = peekType();
        pos += (buf[pos] & 0xFF) >> 4 == 15 ? 2 : 1;
    }

    /** Skips fields up to and including the STRUCT_END of the current struct. */
    private void skipToStructEnd() {
        while (true) {
            consumeHead();
            if (type == JceType.STRUCT_END) {
                return;
            }
            skipField();
        }
    }

    /** Skips one value of the current {@link #type} without building it. */
    private void skipField() {
        switch (type) {
            case JceType.ZERO:
            case JceType.STRUCT_END:
                return;
            case JceType.BYTE:
                skip(1);
                return;
            case JceType.SHORT:
                skip(2);
                return;
            case JceType.INT:
            case JceType.FLOAT:
                skip(4);
                return;
            case JceType.LONG:
            case JceType.DOUBLE:
                skip(8);
                return;
            case JceType.STRING1:
                skip((int) (getRaw(1) & 0xFF));
                return;
            case JceType.STRING4:
                skip((int) getRaw(4));
                return;
            case JceType.SIMPLE_LIST:
                skip(readSize());
                return;
            case JceType.LIST:
            case JceType.MAP: {
                int n = readSize() * (type == JceType.MAP ? 2 : 1);
                for (int i = 0; i < n; i++) {
                    consumeHead();
                    skipField();
                }
                return;
            }
            case JceType.STRUCT_BEGIN:
                skipToStructEnd();
                return;
            default:
                throw new JceDecodeException("unknown type code " + type);
        }
    }

    private void skip(int n) {
        if (n < 0) {
            throw new JceDecodeException("negative length " + n);
        }
        need(n);
        pos += n;
    }

    private long getRaw(int size) {
        need(size);
        long v = buf[pos++]; // sign-extends the first byte
        for (int i = 1; i < size; i++) {
            v = (v << 8) | (buf[pos++] & 0xFF);
        }
        return v;
    }

    private void need(int n) {
        if (n > buf.length - pos) {
            throw new JceDecodeException("data ends early at " + pos + " (need " + n + " bytes)");
        }
    }

    private static JceStruct newInstance(JceStruct sample) {
        if (sample == null) {
            throw new JceDecodeException("no sample struct to read into");
        }
        try {
            Constructor<? extends JceStruct> c = sample.getClass().getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new JceDecodeException("cannot create " + sample.getClass().getName(), e);
        }
    }
}
