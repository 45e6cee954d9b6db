// Part of the WUP server stand-in (see WupServerStandIn): the app-permission servant.
package standin.wup;

import com.qq.jce.wup.UniPacket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Servant {@value #SERVANT}: which API permissions a watch app's package and signature hold. The
 * server's registry is filled with {@link #grant}; a grant not yet acknowledged is an update.
 * <ul>
 * <li>query ("stReq" TRom.QueryReq: 3 package names) answers TRom.QueryRsp: 1 the items of the
 * granted packages;</li>
 * <li>checkUpdates (TRom.CheckUpdatesReq) answers TRom.CheckUpdatesRsp: 1 the items not yet
 * acknowledged;</li>
 * <li>ack (TRom.AckReq: 3 map package to result) answers TRom.AckRsp: 1 the acknowledged names
 * that were no pending update;</li>
 * <li>delItem (TRom.DelReq: 3 package names) answers TRom.DelRsp: 1 map package to 0 (known) or
 * -1 (unknown).</li>
 * </ul>
 * An item (TRom.EntityItem) is 1 package name, 2 action 0 (modify), 3 the JCE bytes (no struct
 * marks, GBK) of a TRom.AppPerm: 0 package, 1 signature MD5, 2 permission codes.
 */
public final class AuthServant {
    public static final String SERVANT = "twsapp";

    private static final Map<String, TagStruct> grants = new HashMap<>();
    private static final Set<String> pending = new LinkedHashSet<>();

    private AuthServant() {
    }

    /** Grants {@code perms} (permission codes) to the package signed with {@code sigMd5}. */
    public static synchronized void grant(String pkg, String sigMd5, Integer... perms) {
        grants.put(pkg, new TagStruct().set(0, pkg).set(1, sigMd5).set(2, new ArrayList<>(Arrays.asList(perms))));
        pending.add(pkg);
    }

    /** Empties the registry. */
    public static synchronized void clear() {
        grants.clear();
        pending.clear();
    }

    static final class KeysReq extends TagView {
        @Override
        protected Map<Integer, Object> samples() {
            Map<Integer, Object> m = new HashMap<>();
            m.put(3, new ArrayList<>(Arrays.asList("")));
            return m;
        }
    }

    static final class AckReq extends TagView {
        @Override
        protected Map<Integer, Object> samples() {
            Map<String, Integer> sample = new HashMap<>();
            sample.put("", 0);
            Map<Integer, Object> m = new HashMap<>();
            m.put(3, sample);
            return m;
        }
    }

    static void install(WupServerStandIn server) {
        server.register(SERVANT, "query", (req, answer) -> {
            List<TagStruct> items = new ArrayList<>();
            for (Object pkg : keys(req)) {
                TagStruct item = item((String) pkg);
                if (item != null) {
                    items.add(item);
                }
            }
            answer.ret(0).put("stRsp", "TRom.QueryRsp", new TagStruct().set(1, items));
        });
        server.register(SERVANT, "checkUpdates", (req, answer) -> {
            List<TagStruct> items = new ArrayList<>();
            synchronized (AuthServant.class) {
                for (String pkg : pending) {
                    items.add(item(pkg));
                }
            }
            answer.ret(0).put("stRsp", "TRom.CheckUpdatesRsp", new TagStruct().set(1, items));
        });
        server.register(SERVANT, "ack", (req, answer) -> {
            AckReq ack = req.getByClass("stReq", new AckReq());
            List<String> invalid = new ArrayList<>();
            Object acked = ack == null ? null : ack.get(3);
            if (acked instanceof Map) {
                synchronized (AuthServant.class) {
                    for (Object pkg : ((Map<?, ?>) acked).keySet()) {
                        if (!pending.remove(pkg)) {
                            invalid.add((String) pkg);
                        }
                    }
                }
            }
            answer.ret(0).put("stRsp", "TRom.AckRsp", new TagStruct().set(1, invalid));
        });
        server.register(SERVANT, "delItem", (req, answer) -> {
            Map<String, Integer> result = new LinkedHashMap<>();
            synchronized (AuthServant.class) {
                for (Object pkg : keys(req)) {
                    result.put((String) pkg, grants.containsKey(pkg) ? 0 : -1);
                }
            }
            answer.ret(0).put("stRsp", "TRom.DelRsp", new TagStruct().set(1, result));
        });
    }

    private static List<?> keys(UniPacket req) {
        KeysReq keys = req.getByClass("stReq", new KeysReq());
        Object list = keys == null ? null : keys.get(3);
        return list instanceof List ? (List<?>) list : new ArrayList<>();
    }

    private static synchronized TagStruct item(String pkg) {
        TagStruct perm = grants.get(pkg);
        if (perm == null) {
            return null;
        }
        return new TagStruct().set(1, pkg).set(2, 0).set(3, perm.toByteArray());
    }
}
