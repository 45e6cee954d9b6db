/*
 * Wraps a list of NotifyItem records on tag 0 together with an int sync type on tag 1. The sync
 * type is full, incremental or a switch change.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class NotifyItemRsp extends JceStruct {
    private static final long serialVersionUID = 7642078252156692206L;

    // 同步方式，全部同步，增量同步，改变开关状态
    public static final int SYNC_TYPE_FULL = 1;
    public static final int SYNC_TYPE_INCREMENTAL = 2;
    public static final int SYNC_TYPE_CHANGE_SWITCH = 3;

    /**
     * NotifyItem列表
     */
    public ArrayList<NotifyItem> items = null;

    /**
     * Tag 1 is optional, so a stream without it keeps the default of SYNC_TYPE_FULL on a fresh
     * object.
     */
    public int mSyncType = SYNC_TYPE_FULL;

    @Override
    public void readFrom(JceInputStream is) {
        // Builds one list per instance, holding a single NotifyItem, the first time it is needed.
        // The decoder uses it as the element template for tag 0.
        if (null == defaultItems) {
            defaultItems = new ArrayList<NotifyItem>();
            NotifyItem item = new NotifyItem();
            defaultItems.add(item);
        }

        items = (ArrayList<NotifyItem>) is.read(defaultItems, 0, true);
        mSyncType = is.read(mSyncType, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Tag 0 is left out when items is null, but readFrom requires it. Set items before writing
        // if the output is to be decoded here.
        if (items != null) {
            os.write(items, 0);
        }

        os.write(mSyncType, 1);
    }

    ArrayList<NotifyItem> defaultItems;
}
