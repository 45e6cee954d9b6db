/*
 * Calls the getNearby interface and stores the number of entries in the reply's info array in a
 * NearByResult.
 */
package com.tencent.tws.didi.business;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetNearby extends DiDiConnection {
    public static final String TAG = "GetNearby";
    
    public GetNearby(String params) {
        super(params);
	}

	@Override
    protected String getInterfaceName() {
        return "getNearby";
    }
    
    @Override
    protected String getTag() {
        return TAG;
    } 
    @Override
    protected Result getResult() {
        return new NearByResult();
    }
    
    @Override
    protected boolean doExtraInBackground(JSONObject jsonObject, Result result) {
        // Without an info array the count stays 0, and an info array of 3 entries gives
        // getTaxiAmount() 3. Both paths return true.
        JSONArray infoArray = jsonObject.optJSONArray("info");
        
        if (infoArray != null) {
            ((NearByResult)result).mTaxiAmount = infoArray.length();
            Log.d(getTag(), "info.length() " + infoArray.length());
            
            return true;
        }

        return true;
    }
    
    public static class NearByResult extends Result {
        protected int mTaxiAmount = 0;
        
        public int getTaxiAmount() {
            return mTaxiAmount;
        }
    }
}
