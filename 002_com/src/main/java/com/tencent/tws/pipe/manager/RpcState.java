package com.tencent.tws.pipe.manager;

import com.tencent.tws.pipe.manager.Rpc.RpcPack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The last RPC reply (cmd 91) and the locks of the calls waiting for one, keyed by call id. */
public class RpcState {
    public static volatile RpcPack lastPack = null;
    public static Map<Long, Object> waitingCalls = new ConcurrentHashMap<Long, Object>();
}
