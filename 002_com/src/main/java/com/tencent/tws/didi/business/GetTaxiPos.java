/*
 * Calls the getTaxiPos interface and copies the position, the arrival flag and the third order id
 * from the reply's info object into a RealtimeTaxiInfo.
 */
package com.tencent.tws.didi.business;

import org.json.JSONObject;

public class GetTaxiPos extends DiDiConnection {
    public static final String TAG = "GetTaxiPos";

	public GetTaxiPos(String params) {
		super(params);
	}
	
	@Override
    protected String getInterfaceName() {
        return "getTaxiPos";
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
        return new RealtimeTaxiInfo();
    }
    
    @Override
    protected boolean doExtraInBackground(JSONObject jsonObject, Result result) {
        return doExtra(jsonObject, result);
    }
    
    /**
     * Static, so it needs no instance. result must be a RealtimeTaxiInfo or the cast throws, and a
     * reply without info returns false and keeps every default.
     */
    protected static boolean doExtra(final JSONObject jsonObject, final Result result) {
        JSONObject realtimeTaxiInfo = jsonObject.optJSONObject("info");
        
        if (realtimeTaxiInfo != null) {
            final RealtimeTaxiInfo taxiInfo = (RealtimeTaxiInfo)result;
            
            // Coordinates are kept as the strings the reply gives, and missing ones become empty
            // strings rather than zero.
            taxiInfo.mLng = realtimeTaxiInfo.optString("lng", "");
            taxiInfo.mLat = realtimeTaxiInfo.optString("lat", "");
            // A missing is_arrived defaults to 0, which is ARRIVED_FALSE.
            taxiInfo.mIsArrived = realtimeTaxiInfo.optInt("is_arrived", 0);
            taxiInfo.mThirdOrderID = realtimeTaxiInfo.optString("third_order_id", "");
            
            return true;
        }
        
        return false;
    }
    
    public static class RealtimeTaxiInfo extends Result {
        public static final int ARRIVED_TRUE = 1;
        public static final int ARRIVED_FALSE = 0;
        
        protected String mLng = "";
        protected String mLat = "";
        protected int mIsArrived = 0;
        protected String mThirdOrderID = "";
        
        public String getlongitude() {
            return mLng;
        }
        
        public String getLatitude() {
            return mLat;
        }
        
        /**
         * Only exactly 1 counts as arrived, so 0 and 2 both give false.
         */
        public boolean isArrived() {
            if(mIsArrived==ARRIVED_TRUE) {
                return true;
            }
            return false;
        }
    }
}
