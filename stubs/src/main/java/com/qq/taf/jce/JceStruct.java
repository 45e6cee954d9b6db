// Stand-in for the outside JCE codec library (com.qq.taf.jce), written from this project's calls.
package com.qq.taf.jce;

import java.io.Serializable;

/**
 * Base of every generated struct. A struct writes its fields under their tags in
 * {@link #writeTo} and reads them back by tag in {@link #readFrom}.
 */
public abstract class JceStruct implements Serializable {
    private static final long serialVersionUID = 1L;

    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);

    /** Multi-line "name: value" rendering; structs override it through JceDisplayer. */
    public void display(StringBuilder sb, int level) {
    }

    /** One-line rendering; structs override it through JceDisplayer. */
    public void displaySimple(StringBuilder sb, int level) {
    }

    public String className() {
        return getClass().getName();
    }

    public String fullClassName() {
        return getClass().getName();
    }

    /** Encodes this struct's fields (no struct begin/end marks) with the default charset (GBK). */
    public byte[] toByteArray() {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        return os.toByteArray();
    }

    /** Encodes this struct's fields with strings in the given charset. */
    public byte[] toByteArray(String encoding) {
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encoding);
        writeTo(os);
        return os.toByteArray();
    }

    /** Releases cached resources; the base struct holds none. */
    public void recyle() {
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        display(sb, 0);
        return sb.length() == 0 ? className() : sb.toString();
    }
}
