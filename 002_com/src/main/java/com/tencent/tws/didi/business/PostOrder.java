/*
 * Base for calls to the postOrder interface. A subclass only chooses the order_stat value, which
 * prepare adds as a form field just before the request is sent. Only the reply's errno and errmsg
 * are read.
 */
package com.tencent.tws.didi.business;

import org.json.JSONObject;

abstract public class PostOrder extends DiDiConnection {
    public static final String TAG = "PostOrder";
	  
	public PostOrder(String str) {
		super(str);
	}
    
	
    @Override
    protected String getInterfaceName() {
        return "postOrder";
    }
    
    @Override
    protected String getTag() {
        return TAG;
    }
    
    @Override
    protected boolean prepare() {
        // Appended after the fields parsed from the params string in the constructor.
        addPostForm("order_stat", getOrderState());
        return super.prepare();
    }
    
    @Override
    protected Result getResult() {
        return new Result();
    }
    
    @Override
    protected boolean doExtraInBackground(JSONObject jsonObject, Result result) {
        return true;
    }
    
    abstract protected String getOrderState();
    
}
