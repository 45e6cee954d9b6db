/*
 * Holds the per-call choices a WUP call is built with: the request type, fixed at construction,
 * and whether the packet uses version 3, which starts false.
 */
package qrom.component.wup.apiv2;

/** Options of one call: its request type and the packet version. */
public class WupOption {
    public enum WupType {
        WUP_NORMAL_REQUEST,
        WUP_ASYM_ENCRYPT_REQUEST
    }

    private final WupType wupType;
    private boolean useUniPacketV3;

    public WupOption(WupType wupType) {
        this.wupType = wupType;
    }

    public WupType getWupType() {
        return wupType;
    }

    public boolean isUseUniPacketV3() {
        return useUniPacketV3;
    }

    /**
     * Returns this, so the flag can be set in the same expression that builds the option.
     */
    public WupOption setUseUniPacketV3(boolean useUniPacketV3) {
        this.useUniPacketV3 = useUniPacketV3;
        return this;
    }
}
