package com.tencent.tws.proto;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public class QQExchangeUinsReq extends JceStruct {

    private static final long serialVersionUID = -6089990197600315997L;

    public String[] oldUins;
    public String[] newUins;
    public String ownerUin = "";
    static String[] cache_oldUins;
    static String[] cache_newUins;

    @Override
    public void readFrom(JceInputStream is) {
        // One-element templates that mark tags 0 and 1 as string arrays. They are built once and
        // shared.
        if (null == cache_oldUins) {
            cache_oldUins = new String[1];
            cache_oldUins[0] = "";
        }
        oldUins = (String[]) is.read(cache_oldUins, 0, true);
        if (null == cache_newUins) {
            cache_newUins = new String[1];
            cache_newUins[0] = "";
        }
        newUins = (String[]) is.read(cache_newUins, 1, true);
        ownerUin = is.read(ownerUin, 2, true);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Null or zero-length arrays are not written at all. ownerUin at tag 2 is always written.
        if (null != oldUins && oldUins.length > 0) {
            os.write(oldUins, 0);
        }
        if (null != newUins && newUins.length > 0) {
            os.write(newUins, 1);
        }
        os.write(ownerUin, 2);
    }
}
