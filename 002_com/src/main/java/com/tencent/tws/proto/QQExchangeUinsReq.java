/*
 * Carries two string arrays, oldUins and newUins, plus an ownerUin string as a Jce struct at tags
 * 0, 1 and 2, all of which are required when read.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public class QQExchangeUinsReq extends JceStruct {

    private static final long serialVersionUID = -6089990197600315997L;

    public String[] oldUins;
    public String[] newUins;
    public String ownerUin = "";
    /**
     * Static one-element prototypes, built lazily in readFrom and shared by all instances, that
     * tell the reader tags 0 and 1 hold string arrays.
     */
    static String[] cache_oldUins;
    static String[] cache_newUins;

    @Override
    public void readFrom(JceInputStream is) {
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
        // ownerUin is required, so its current value is never kept as a fallback.
        ownerUin = is.read(ownerUin, 2, true);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Tags 0 and 1 are always written; a null array is written as an empty one. ownerUin at tag 2 is always written.
        os.write(null != oldUins ? oldUins : new String[0], 0);
        os.write(null != newUins ? newUins : new String[0], 1);
        os.write(ownerUin, 2);
    }
}
