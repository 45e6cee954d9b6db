/*
 * A postOrder call that adds order_stat 7, the same number RealtimeOrderInfo names
 * STATE_USER_BROKEN.
 */
package com.tencent.tws.didi.business;

public class CancelOrder extends PostOrder {
	public static final String TAG = "CancelOrder";
    
    public CancelOrder(String str) {
		super(str);
	}

    
    @Override
    protected String getTag() {
        return TAG;
    }

	@Override
	protected String getOrderState() {
		return "7";
	}
}
