// Part of the WUP server stand-in (see WupServerStandIn): the push proxy's token servant.
package standin.wup;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Servant {@value #SERVANT}: push tokens of apps. Requests "stReq" (TRom.RegisteTokenReq /
 * UnregisteTokenReq): 0 the device GUID, 1 QUA, 2 app id, 3 token.
 * <ul>
 * <li>registeToken gives the app a new token; answer "stRsp" (TRom.RegisteTokenRsp): 0 iRet,
 * 1 the token. A zero or missing GUID is refused with return code -1.</li>
 * <li>unregisteToken withdraws a token the app holds; answer TRom.UnregisteTokenRsp: 0 iRet,
 * 0 done or -1 no such token.</li>
 * </ul>
 */
public final class PushServant {
    public static final String SERVANT = "tcmproxy";

    private static final Map<String, String> tokens = new ConcurrentHashMap<>();
    private static final Set<String> issued = ConcurrentHashMap.newKeySet();
    /** The apps that unregistered, in order. */
    public static final List<String> unregistered = new CopyOnWriteArrayList<>();
    private static int tokenSeq;

    private PushServant() {
    }

    /** The token last given to the app, null after it unregistered. */
    public static String getToken(String appId) {
        return tokens.get(appId);
    }

    /** True when the server gave the app this token and it still holds. */
    public static boolean issued(String appId, String token) {
        return issued.contains(appId + "\n" + token);
    }

    static final class TokenReq extends TagView {
        @Override
        protected Map<Integer, Object> samples() {
            Map<Integer, Object> m = new HashMap<>();
            m.put(0, new byte[] {0});
            m.put(2, "");
            m.put(3, "");
            return m;
        }
    }

    static void install(WupServerStandIn server) {
        server.register(SERVANT, "registeToken", (req, answer) -> {
            TokenReq r = req.getByClass("stReq", new TokenReq());
            byte[] guid = r == null ? null : (byte[]) r.get(0);
            if (guid == null || Arrays.equals(guid, new byte[guid.length])) {
                answer.ret(-1);
                return;
            }
            String appId = r.getString(2);
            String token;
            synchronized (PushServant.class) {
                token = "token-" + (++tokenSeq) + "-" + appId;
            }
            tokens.put(appId, token);
            issued.add(appId + "\n" + token);
            answer.ret(0).put("stRsp", "TRom.RegisteTokenRsp", new TagStruct().set(0, 0).set(1, token));
        });
        server.register(SERVANT, "unregisteToken", (req, answer) -> {
            TokenReq r = req.getByClass("stReq", new TokenReq());
            String appId = r == null ? "" : r.getString(2);
            String token = r == null ? "" : r.getString(3);
            int ret = -1;
            if (issued.remove(appId + "\n" + token)) {
                tokens.remove(appId, token);
                unregistered.add(appId);
                ret = 0;
            }
            answer.ret(0).put("stRsp", "TRom.UnregisteTokenRsp", new TagStruct().set(0, ret));
        });
    }
}
