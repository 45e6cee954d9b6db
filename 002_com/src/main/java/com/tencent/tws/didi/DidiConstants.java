/*
 * Constants shared by DidiMananger's broadcast handling: the intent actions, the extra keys it
 * reads, result codes, and the numbered operation commands carried in the operateCmd extra.
 */
package com.tencent.tws.didi;

public class DidiConstants {
    /**
     * Result codes: 1 for success and -1 for failure.
     */
    public final static int RESULT_SUCC = 1;
    public final static int RESULT_FAILED = -1;
    
    /**
     * The request action is the only one in the receiver's IntentFilter.
     */
    public static final String ACTION_DIDI_REQUEST = "com.tencent.tws.didi.action.REQUEST";
    public static final String ACTION_DIDI_RESPONSE = "com.tencent.tws.didi.action.RESPONSE";
    
    //intent extra field
    public static final String EXTRA_KEY_OPERATE_CMD = "operateCmd";
    public static final String EXTRA_KEY_OPERATE_RESULT = "operateResult";
    /**
     * Its String is forwarded as the request's params, and is null when the extra is absent.
     */
    public static final String EXTRA_KEY_PARAMS_INFO = "paramsInfo";
    
    //operate cmd
    public static final int OPR_CMD_INVALID = -1;
    /**
     * Commands come in pairs, each request odd and its response the next even number; for example,
     * fetch token is 1 and then 2. An intent without an operateCmd extra reads as -1, which is
     * OPR_CMD_INVALID, and is dropped.
     */
    public static final int OPR_CMD_FETCH_TOKEN_REQ = 1;
    public static final int OPR_CMD_FETCH_TOKEN_RSP = 2;
    public static final int OPR_CMD_CANCEL_ORDER_REQ = 3;
    public static final int OPR_CMD_CANCEL_ORDER_RSP = 4;
    public static final int OPR_CMD_GET_NEARBY_REQ = 5;
    public static final int OPR_CMD_GET_NEARBY_RSP = 6;
    public static final int OPR_CMD_GET_ORDER_DETAIL_REQ = 7;
    public static final int OPR_CMD_GET_ORDER_DETAIL_RSP = 8;
    public static final int OPR_CMD_GET_TAXI_POS_REQ = 9;
    public static final int OPR_CMD_GET_TAXI_POS_RSP = 10;
    public static final int OPR_CMD_SUBMIT_ORDER_REQ = 11;
    public static final int OPR_CMD_SUBMIT_ORDER_RSP = 12;
    public static final int OPR_CMD_PUSH_ORDER_INFO_REQ = 13;
    public static final int OPR_CMD_PUSH_ORDER_INFO_RSP = 14;
}
