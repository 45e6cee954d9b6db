/*
 * Encodes a heartbeat as a single int id at JCE tag 0; readFrom marks the tag optional and passes
 * the current hbId in as the fallback value.
 */
package com.tencent.tws.pipe.ios.proto;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class BLEHeartBeatData extends JceStruct {

    public BLEHeartBeatData() {
    }

    public BLEHeartBeatData(int hbId) {
        this.hbId = hbId;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(hbId, 0);
    }

    public int hbId = 0;

    public void readFrom(JceInputStream _is) {
        hbId = _is.read(hbId, 0, false);
    }
}
