// Part of the WUP server stand-in (see WupServerStandIn).
package standin.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * A read-only view of a request struct: subclasses name the tags they read and a sample of each
 * tag's type in {@link #samples()}; the values read are in {@link #get}.
 */
public abstract class TagView extends JceStruct {
    private final Map<Integer, Object> values = new HashMap<>();

    /** Tag to sample value (String, Integer, byte[], a List with one sample element, a TagView…). */
    protected abstract Map<Integer, Object> samples();

    public Object get(int tag) {
        return values.get(tag);
    }

    public String getString(int tag) {
        Object v = values.get(tag);
        return v == null ? "" : v.toString();
    }

    public int getInt(int tag, int def) {
        Object v = values.get(tag);
        return v instanceof Number ? ((Number) v).intValue() : def;
    }

    @Override
    public void readFrom(JceInputStream is) {
        for (Map.Entry<Integer, Object> e : samples().entrySet()) {
            Object v = is.read(e.getValue(), e.getKey(), false);
            if (v != null) {
                values.put(e.getKey(), v);
            }
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        throw new UnsupportedOperationException("TagView is read-only");
    }
}
