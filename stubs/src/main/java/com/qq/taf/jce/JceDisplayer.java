// Stand-in for the outside JCE codec library (com.qq.taf.jce), written from this project's calls.
package com.qq.taf.jce;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Renders struct fields as text. {@code display(x, name)} appends one "name: value" line
 * indented by the level (a tab per level); structs, lists, arrays and maps open a block and list
 * their parts one level deeper. {@code displaySimple(x, hasNext)} appends the bare value and a
 * '|' separator when another field follows; containers are written inline as {..}, [..].
 */
public class JceDisplayer {
    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    public JceDisplayer display(boolean value, String fieldName) {
        return line(fieldName, value ? "T" : "F");
    }

    public JceDisplayer display(byte value, String fieldName) {
        return line(fieldName, value);
    }

    public JceDisplayer display(char value, String fieldName) {
        return line(fieldName, value);
    }

    public JceDisplayer display(short value, String fieldName) {
        return line(fieldName, value);
    }

    public JceDisplayer display(int value, String fieldName) {
        return line(fieldName, value);
    }

    public JceDisplayer display(long value, String fieldName) {
        return line(fieldName, value);
    }

    public JceDisplayer display(float value, String fieldName) {
        return line(fieldName, value);
    }

    public JceDisplayer display(double value, String fieldName) {
        return line(fieldName, value);
    }

    /**
     * Any other value, by its runtime type: String, byte[] (as hex), arrays, collections, maps,
     * structs, boxed primitives.
     */
    public JceDisplayer display(Object value, String fieldName) {
        if (value instanceof JceStruct) {
            open(fieldName, "{");
            ((JceStruct) value).display(sb, level + 1);
            close("}");
        } else if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            line(fieldName, bytes.length + ", " + HexUtil.bytes2HexStr(bytes));
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            open(fieldName, map.size() + ", {");
            JceDisplayer entries = new JceDisplayer(sb, level + 1);
            JceDisplayer parts = new JceDisplayer(sb, level + 2);
            for (Map.Entry<?, ?> e : map.entrySet()) {
                entries.open(null, "(");
                parts.display(e.getKey(), null);
                parts.display(e.getValue(), null);
                entries.close(")");
            }
            close("}");
        } else if (value instanceof Collection || (value != null && value.getClass().isArray())) {
            Object[] items = toArray(value);
            open(fieldName, items.length + ", [");
            JceDisplayer inner = new JceDisplayer(sb, level + 1);
            for (Object item : items) {
                inner.display(item, null);
            }
            close("]");
        } else if (value instanceof Boolean) {
            display(((Boolean) value).booleanValue(), fieldName);
        } else {
            line(fieldName, value);
        }
        return this;
    }

    public JceDisplayer displaySimple(boolean value, boolean hasNext) {
        return simple(value ? "T" : "F", hasNext);
    }

    public JceDisplayer displaySimple(byte value, boolean hasNext) {
        return simple(value, hasNext);
    }

    public JceDisplayer displaySimple(char value, boolean hasNext) {
        return simple(value, hasNext);
    }

    public JceDisplayer displaySimple(short value, boolean hasNext) {
        return simple(value, hasNext);
    }

    public JceDisplayer displaySimple(int value, boolean hasNext) {
        return simple(value, hasNext);
    }

    public JceDisplayer displaySimple(long value, boolean hasNext) {
        return simple(value, hasNext);
    }

    public JceDisplayer displaySimple(float value, boolean hasNext) {
        return simple(value, hasNext);
    }

    public JceDisplayer displaySimple(double value, boolean hasNext) {
        return simple(value, hasNext);
    }

    /** Any other value, by its runtime type (see {@link #display(Object, String)}). */
    public JceDisplayer displaySimple(Object value, boolean hasNext) {
        appendSimple(value);
        if (hasNext) {
            sb.append('|');
        }
        return this;
    }

    private void appendSimple(Object value) {
        if (value instanceof JceStruct) {
            sb.append('{');
            ((JceStruct) value).displaySimple(sb, level + 1);
            sb.append('}');
        } else if (value instanceof byte[]) {
            sb.append(HexUtil.bytes2HexStr((byte[]) value));
        } else if (value instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                appendSimple(e.getKey());
                sb.append(':');
                appendSimple(e.getValue());
            }
            sb.append('}');
        } else if (value instanceof Collection || (value != null && value.getClass().isArray())) {
            sb.append('[');
            Object[] items = toArray(value);
            for (int i = 0; i < items.length; i++) {
                if (i > 0) {
                    sb.append(',');
                }
                appendSimple(items[i]);
            }
            sb.append(']');
        } else if (value instanceof Boolean) {
            sb.append((Boolean) value ? "T" : "F");
        } else {
            sb.append(value);
        }
    }

    private static Object[] toArray(Object value) {
        if (value instanceof Collection) {
            return ((Collection<?>) value).toArray();
        }
        Object[] out = new Object[Array.getLength(value)];
        for (int i = 0; i < out.length; i++) {
            out[i] = Array.get(value, i);
        }
        return out;
    }

    private JceDisplayer simple(Object value, boolean hasNext) {
        sb.append(value);
        if (hasNext) {
            sb.append('|');
        }
        return this;
    }

    private void indent(String fieldName) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        if (fieldName != null) {
            sb.append(fieldName).append(": ");
        }
    }

    private JceDisplayer line(String fieldName, Object value) {
        indent(fieldName);
        sb.append(value).append('\n');
        return this;
    }

    private void open(String fieldName, String text) {
        indent(fieldName);
        sb.append(text).append('\n');
    }

    private void close(String text) {
        indent(null);
        sb.append(text).append('\n');
    }
}
