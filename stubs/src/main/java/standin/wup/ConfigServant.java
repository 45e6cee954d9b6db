// Part of the WUP server stand-in (see WupServerStandIn): GUIDs and server lists.
package standin.wup;

import com.qq.jce.wup.UniPacket;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Servant {@value #SERVANT}:
 * <ul>
 * <li>{@value #FUNC_GUID}: hands out a new random 16-byte GUID. Answer "stRsp"
 * (TRom.common.LoginRsp): tag 0 the GUID bytes.</li>
 * <li>{@value #FUNC_IPLIST}: the servers clients should use, all on 127.0.0.1. Answer "stRsp"
 * (TRom.common.IPListRsp): tag 0 a list of JoinIPInfo (0 eIPType: 1 push, 2 WUP; 1 vIPList of
 * "host:port"; 2 eApnType; 3 eNetType), tag 1 the client's IP. The WUP entry is this server; the
 * push entry is present once {@link #setPushAddress} is given.</li>
 * </ul>
 */
public final class ConfigServant {
    public static final String SERVANT = "wup";
    public static final String FUNC_GUID = "getGuid";
    public static final String FUNC_IPLIST = "getIpList";

    private static final SecureRandom RANDOM = new SecureRandom();
    private static volatile String pushAddress;

    private ConfigServant() {
    }

    /** "127.0.0.1:port" of the push stand-in, put in the IP lists. */
    public static void setPushAddress(String hostPort) {
        pushAddress = hostPort;
    }

    static void install(final WupServerStandIn server) {
        server.register(SERVANT, FUNC_GUID, (req, answer) -> {
            byte[] guid = new byte[16];
            RANDOM.nextBytes(guid);
            answer.ret(0).put("stRsp", "TRom.common.LoginRsp", new TagStruct().set(0, guid));
        });
        server.register(SERVANT, FUNC_IPLIST, (UniPacket req, WupServerStandIn.Answer answer) -> {
            List<TagStruct> infos = new ArrayList<>();
            infos.add(ipInfo(2, "127.0.0.1:" + server.getPort()));
            if (pushAddress != null) {
                infos.add(ipInfo(1, pushAddress));
            }
            answer.ret(0).put("stRsp", "TRom.common.IPListRsp",
                    new TagStruct().set(0, infos).set(1, "127.0.0.1"));
        });
    }

    private static TagStruct ipInfo(int ipType, String hostPort) {
        return new TagStruct().set(0, ipType).set(1, new ArrayList<>(Arrays.asList(hostPort))).set(2, 0).set(3, 0);
    }
}
