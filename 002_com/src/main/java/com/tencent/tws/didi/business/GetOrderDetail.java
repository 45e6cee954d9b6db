/*
 * Calls the getOrderDetail interface and copies the reply's info.order_stat into a
 * RealtimeOrderInfo, whose getState reports it.
 */
package com.tencent.tws.didi.business;

import org.json.JSONObject;

public class GetOrderDetail extends DiDiConnection {
    public static final String TAG = "GetOrderDetail";

    public GetOrderDetail(String jsonParams) {
        super(jsonParams);
    }
    
    @Override
    protected String getInterfaceName() {
        return "getOrderDetail";
    }
    
    @Override
    protected String getTag() {
        return TAG;
    }
    @Override
    protected boolean prepare() {
        return super.prepare();
    }
    
    @Override
    protected Result getResult() {
        return new RealtimeOrderInfo();
    }
    @Override
    protected boolean doExtraInBackground(JSONObject jsonObject, Result result) {
        // Returns false and leaves the state at STATE_UNFINISH when info is missing. If info
        // exists but lacks order_stat, optInt yields 0, which reads as STATE_FINISH.
        JSONObject realtimeOrderInfo = jsonObject.optJSONObject("info");
        
        if (realtimeOrderInfo != null) {
            final RealtimeOrderInfo orderInfo = (RealtimeOrderInfo)result;
            orderInfo.mState = realtimeOrderInfo.optInt("order_stat");
            
            return true;
        }
        
        return false;
    }
    
    
    public static class RealtimeOrderInfo extends  Result {
        
        /**
         * Codes to compare getState against; the field starts at STATE_UNFINISH until a reply with
         * info sets it.
         */
        public static final int STATE_FINISH = 0;
        public static final int STATE_UNFINISH = 1;
        public static final int STATE_AVAILABLE = 3;
        public static final int STATE_ABOARD = 4;
        public static final int STATE_DRIVER_BROKEN = 5;
        public static final int STATE_CONSENSUS_BROKEN = 6;
        public static final int STATE_USER_BROKEN = 7;
        
        protected int mState = STATE_UNFINISH;
        
        public int getState() {
            return mState;
        }
    }

}
