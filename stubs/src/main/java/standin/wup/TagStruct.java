// Part of the WUP server stand-in (see WupServerStandIn).
package standin.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.Map;
import java.util.TreeMap;

/** An answer struct written field by field under its tags (write-only). */
public class TagStruct extends JceStruct {
    private final Map<Integer, Object> fields = new TreeMap<>();

    public TagStruct set(int tag, Object value) {
        if (value != null) {
            fields.put(tag, value);
        }
        return this;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        for (Map.Entry<Integer, Object> e : fields.entrySet()) {
            os.write(e.getValue(), e.getKey());
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        throw new UnsupportedOperationException("TagStruct is write-only");
    }
}
