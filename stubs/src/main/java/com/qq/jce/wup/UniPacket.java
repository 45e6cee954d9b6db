// Stand-in for the outside JCE/WUP packet library (com.qq.jce.wup.UniPacket), written from this
// project's calls. Encodes with this project's com.qq.taf.jce stand-in.
package com.qq.jce.wup;

import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A request or response: named values plus an envelope (servant, function, request id, encode
 * name, version).
 *
 * <p>Wire format of {@link #encode()}: a 4-byte big-endian length of the whole packet (these 4
 * bytes included), then one JCE-encoded envelope whose strings are always UTF-8:
 * tag 1 version (short), 2 request id (int), 3 servant name, 4 function name, 5 encode name,
 * 6 {@code Map<String, byte[]>} values, 7 {@code Map<String, String>} type of each value.
 * Each value is the JCE encoding of the object under tag 0, with strings in the encode name's
 * charset (GBK by default). Its type text is "bool", "byte", "short", "int", "long", "float",
 * "double", "string", "bytes" (byte[]), "list&lt;T&gt;", "map&lt;K,V&gt;", "T[]" or a struct's
 * Java class name ("?" for the element of an empty container), so {@link #get} can rebuild the
 * value without a sample; {@link #getByClass} decodes with the caller's sample instead.
 */
public class UniPacket {
    private static final String ENVELOPE_ENCODING = "UTF-8";

    private short version = 2;
    private int requestId;
    private String servantName = "";
    private String funcName = "";
    private String encodeName = "GBK";
    /** Values put on this side (kept as objects, encoded by encode()). */
    private final Map<String, Object> putValues = new LinkedHashMap<>();
    /** Values received by decode(): encoded bytes and type text, decoded on demand. */
    private final Map<String, byte[]> rawValues = new LinkedHashMap<>();
    private final Map<String, String> rawTypes = new HashMap<>();
    private final Map<String, Object> decodedValues = new HashMap<>();

    public UniPacket() {
    }

    /** Stores a value (struct, String, boxed primitive, byte[], array, List or Map) under a name. */
    public <T> void put(String name, T value) {
        if (name == null) {
            throw new IllegalArgumentException("put key can not be null");
        }
        if (value == null) {
            throw new IllegalArgumentException("put value can not be null");
        }
        typeOf(value); // fails early for a type the codec cannot carry
        rawValues.remove(name);
        decodedValues.remove(name);
        putValues.put(name, value);
    }

    /** The value under the name, rebuilt from its recorded type; null when there is none. */
    public Object get(String name) {
        if (putValues.containsKey(name)) {
            return putValues.get(name);
        }
        if (decodedValues.containsKey(name)) {
            return decodedValues.get(name);
        }
        byte[] data = rawValues.get(name);
        if (data == null) {
            return null;
        }
        String type = rawTypes.get(name);
        if (type == null) {
            throw new JceDecodeException("no type recorded for '" + name + "'; use getByClass");
        }
        Object value = decodeValue(data, sampleOf(type));
        decodedValues.put(name, value);
        return value;
    }

    /** The value under the name, decoded with the type of {@code sample}; null when there is none. */
    @SuppressWarnings("unchecked")
    public <T> T getByClass(String name, T sample) {
        if (putValues.containsKey(name)) {
            return (T) putValues.get(name);
        }
        byte[] data = rawValues.get(name);
        if (data == null) {
            return null;
        }
        return (T) decodeValue(data, sample);
    }

    public byte[] encode() {
        Map<String, byte[]> values = new LinkedHashMap<>(rawValues);
        Map<String, String> types = new HashMap<>(rawTypes);
        for (Map.Entry<String, Object> e : putValues.entrySet()) {
            JceOutputStream os = new JceOutputStream();
            os.setServerEncoding(encodeName);
            os.write(e.getValue(), 0);
            values.put(e.getKey(), os.toByteArray());
            types.put(e.getKey(), typeOf(e.getValue()));
        }
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(ENVELOPE_ENCODING);
        os.write(version, 1);
        os.write(requestId, 2);
        os.write(servantName, 3);
        os.write(funcName, 4);
        os.write(encodeName, 5);
        os.write(values, 6);
        os.write(types, 7);
        byte[] body = os.toByteArray();
        byte[] out = new byte[body.length + 4];
        int len = out.length;
        out[0] = (byte) (len >>> 24);
        out[1] = (byte) (len >>> 16);
        out[2] = (byte) (len >>> 8);
        out[3] = (byte) len;
        System.arraycopy(body, 0, out, 4, body.length);
        return out;
    }

    /** Replaces this packet's envelope and values with those in {@code buffer} (from encode()). */
    @SuppressWarnings("unchecked")
    public void decode(byte[] buffer) {
        if (buffer == null || buffer.length < 4) {
            throw new JceDecodeException("packet shorter than its length prefix");
        }
        int len = ((buffer[0] & 0xFF) << 24) | ((buffer[1] & 0xFF) << 16)
                | ((buffer[2] & 0xFF) << 8) | (buffer[3] & 0xFF);
        if (len < 4 || len > buffer.length) {
            throw new JceDecodeException("bad packet length " + len + " for " + buffer.length + " bytes");
        }
        byte[] body = new byte[len];
        System.arraycopy(buffer, 0, body, 0, len);
        JceInputStream is = new JceInputStream(body, 4);
        is.setServerEncoding(ENVELOPE_ENCODING);
        version = is.read(version, 1, true);
        requestId = is.read(0, 2, true);
        servantName = is.read("", 3, true);
        funcName = is.read("", 4, true);
        encodeName = is.read("GBK", 5, false);
        Map<String, byte[]> valueSample = new HashMap<>();
        valueSample.put("", new byte[0]);
        Map<String, String> typeSample = new HashMap<>();
        typeSample.put("", "");
        Map<String, byte[]> values = (Map<String, byte[]>) is.read(valueSample, 6, true);
        Map<String, String> types = (Map<String, String>) is.read(typeSample, 7, false);
        putValues.clear();
        decodedValues.clear();
        rawValues.clear();
        rawValues.putAll(values);
        rawTypes.clear();
        if (types != null) {
            rawTypes.putAll(types);
        }
    }

    public void setServantName(String servantName) {
        this.servantName = servantName;
    }

    public String getServantName() {
        return servantName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public String getFuncName() {
        return funcName;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public int getRequestId() {
        return requestId;
    }

    /** Sets the charset of the strings inside the values (GBK by default). */
    public void setEncodeName(String encodeName) {
        this.encodeName = encodeName;
    }

    public String getEncodeName() {
        return encodeName;
    }

    /** Marks the packet as version 3 (recorded in the envelope; the value encoding is the same). */
    public void useVersion3() {
        version = 3;
    }

    public short getVersion() {
        return version;
    }

    // ---- value encoding ----

    private Object decodeValue(byte[] data, Object sample) {
        JceInputStream is = new JceInputStream(data);
        is.setServerEncoding(encodeName);
        return is.read(sample, 0, true);
    }

    /** Type text of a value (see the class comment). */
    private static String typeOf(Object value) {
        if (value == null) {
            return "?";
        } else if (value instanceof byte[]) {
            return "bytes";
        } else if (value.getClass().isArray()) {
            Object first = Array.getLength(value) > 0 ? Array.get(value, 0) : null;
            Class<?> component = value.getClass().getComponentType();
            String primitive = primitiveName(component);
            return (primitive != null ? primitive : first != null ? typeOf(first) : typeOfClass(component)) + "[]";
        } else if (value instanceof Collection) {
            Collection<?> c = (Collection<?>) value;
            return "list<" + typeOf(c.isEmpty() ? null : c.iterator().next()) + ">";
        } else if (value instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) value;
            if (m.isEmpty()) {
                return "map<?,?>";
            }
            Map.Entry<?, ?> e = m.entrySet().iterator().next();
            return "map<" + typeOf(e.getKey()) + "," + typeOf(e.getValue()) + ">";
        }
        return typeOfClass(value.getClass());
    }

    private static String typeOfClass(Class<?> c) {
        if (c == Boolean.class) {
            return "bool";
        } else if (c == Byte.class) {
            return "byte";
        } else if (c == Short.class) {
            return "short";
        } else if (c == Integer.class) {
            return "int";
        } else if (c == Long.class) {
            return "long";
        } else if (c == Float.class) {
            return "float";
        } else if (c == Double.class) {
            return "double";
        } else if (c == String.class) {
            return "string";
        } else if (JceStruct.class.isAssignableFrom(c)) {
            return c.getName();
        }
        throw new IllegalArgumentException("UniPacket cannot carry " + c.getName());
    }

    private static String primitiveName(Class<?> c) {
        if (c == boolean.class) {
            return "bool";
        } else if (c == short.class) {
            return "short";
        } else if (c == int.class) {
            return "int";
        } else if (c == long.class) {
            return "long";
        } else if (c == float.class) {
            return "float";
        } else if (c == double.class) {
            return "double";
        }
        return null;
    }

    /** A sample object of the given type text, for the JCE reader. */
    private static Object sampleOf(String type) {
        switch (type) {
            case "?":
                return null;
            case "bool":
                return Boolean.FALSE;
            case "byte":
                return (byte) 0;
            case "short":
                return (short) 0;
            case "int":
                return 0;
            case "long":
                return 0L;
            case "float":
                return 0f;
            case "double":
                return 0d;
            case "string":
                return "";
            case "bytes":
                return new byte[0];
            case "int[]":
                return new int[0];
            case "long[]":
                return new long[0];
            default:
                break;
        }
        if (type.startsWith("list<") && type.endsWith(">")) {
            List<Object> list = new ArrayList<>();
            Object element = sampleOf(type.substring(5, type.length() - 1));
            if (element != null) {
                list.add(element);
            }
            return list;
        }
        if (type.startsWith("map<") && type.endsWith(">")) {
            String inner = type.substring(4, type.length() - 1);
            int comma = topLevelComma(inner);
            Object key = sampleOf(inner.substring(0, comma));
            Object value = sampleOf(inner.substring(comma + 1));
            Map<Object, Object> map = new HashMap<>();
            if (key != null && value != null) {
                map.put(key, value);
            }
            return map;
        }
        if (type.endsWith("[]")) {
            Object element = sampleOf(type.substring(0, type.length() - 2));
            if (element == null) {
                return new Object[0];
            }
            Object array = Array.newInstance(element.getClass(), 1);
            Array.set(array, 0, element);
            return array;
        }
        return newStruct(type);
    }

    private static int topLevelComma(String s) {
        int depth = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '<') {
                depth++;
            } else if (c == '>') {
                depth--;
            } else if (c == ',' && depth == 0) {
                return i;
            }
        }
        throw new JceDecodeException("bad map type " + s);
    }

    private static JceStruct newStruct(String className) {
        try {
            Class<?> c;
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            try {
                c = Class.forName(className, true, loader != null ? loader : UniPacket.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                c = Class.forName(className);
            }
            Constructor<?> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            return (JceStruct) ctor.newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new JceDecodeException("cannot create struct " + className, e);
        }
    }
}
