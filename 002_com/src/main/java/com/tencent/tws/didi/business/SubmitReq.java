/*
 * Calls the submitReq interface and copies success_num, order_id and third_order_id from the
 * reply's info object into a SuccessInfo.
 */
package com.tencent.tws.didi.business;

import org.json.JSONObject;

public class SubmitReq extends DiDiConnection {
    public static final String TAG = "SubmitReq";
    
    public SubmitReq(String params) {
        super(params);
    }
    
    @Override
    protected String getInterfaceName() {
        return "submitReq";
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
        return new SuccessInfo();
    }
    
    @Override
    protected boolean doExtraInBackground(JSONObject jsonObject, Result result) {
        JSONObject successInfo = jsonObject.optJSONObject("info");
        
        if (successInfo != null) {
            final SuccessInfo info = (SuccessInfo)result;
            
            // A missing success_num becomes 0 and missing ids become empty strings, and a reply
            // with no info returns false and keeps these same defaults.
            info.mSuccessNum = successInfo.optInt("success_num");
            info.mOrderID = successInfo.optString("order_id", "");
            info.mThirdOrderID = successInfo.optString("third_order_id", "");
            
            return true;
        }
        
        return false;
    }
    
    public static class SuccessInfo extends Result {
        protected int mSuccessNum = 0;
        protected String mOrderID = "";
        protected String mThirdOrderID = "";
        
        /**
         * Returns the reply's third_order_id, not its order_id.
         */
        public String getDiDiOrderID() {
            return mThirdOrderID;
        }
        
        public int getSuccessNum() {
            return mSuccessNum;
        }
    }
}
