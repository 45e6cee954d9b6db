/*
 * Holds a Bluetooth device name and address, and converts it from JSON, from the query of an http
 * URL, and back to JSON with Gson. The address is kept in field a with every colon removed, so
 * JSON written from this object carries the compact form. getDevAddress adds a colon before each
 * pair of characters except the first. fromStringText chooses the parser from the first characters
 * of the text; any other prefix gives null.
 */
package com.tencent.tws.util;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Map;

import qrom.component.log.QRomLog;

public class BluetoothInfo implements Serializable{

    private static final long serialVersionUID = -4839111411686396169L;

    // Field names are the JSON keys used by Gson
    private String n;

    /**
     * Bluetooth address, stored without colons
     */
    private String a;

    public BluetoothInfo()
    {

    }
    public BluetoothInfo(String strName,String strAddress)
    {
        n = strName;
        // setDevAddress strips the colons, so a null address throws NullPointerException here.
        setDevAddress(strAddress);
        Log.d("BluetoothInfo","BluetoothInfo a="+a);
        Log.d("BluetoothInfo","BluetoothInfo getDevAddress()="+getDevAddress());
    }
    public String getDevName() {
        return n;
    }
    public void setDevName(String devName) {
        this.n = devName;
    }
    
    /**
     * Return address with colons inserted between byte pairs
     */
    public String getDevAddress() {
        // Field a must be non-null, or building the buffer in insertColon throws; an object read
        // from JSON without an "a" key fails here.
        return insertColon(a);
    }
    public void setDevAddress(String devAddress) {
        a = deleteColon(devAddress);
        Log.d("BluetoothInfo","setDevAddress a="+a);
    }
    
    public static BluetoothInfo fromStringText(String strText)
    {
        BluetoothInfo data = null;
        if(TextUtils.isEmpty(strText))
        {
            return null;
        }
        
        if(strText.startsWith("{"))
        {
            data =  fromJson2Bean(strText);
        }else if(strText.startsWith("http")){
            data = fromHttpUrl(strText);
        }
        return data;
    }
    
    public static BluetoothInfo fromJson2Bean(String jsonStr){
        Log.v("BluetoothInfo", "--------Get BluetoothInfo fromJson2Bean------");
        BluetoothInfo data = null;
        Gson gson = new Gson();
        try {
        	// Gson fills the fields directly and skips setDevAddress, so colons in a JSON address
        	// are kept. A syntax error is caught and logged, and the result is null.
        	data = gson.fromJson(jsonStr, BluetoothInfo.class);
        } catch(Exception e) {
            QRomLog.e("BluetoothInfo", e);
        }
        return data;
    }
    
    public static String formBean2Json(BluetoothInfo data){
        Gson gson = new Gson();
        String result = gson.toJson(data);
        return result;
    }
    
    public static BluetoothInfo fromHttpUrl(String urlStr){

        Log.v("BluetoothInfo", "--------Get BluetoothInfo fromHttpUrl-------");
        BluetoothInfo data = null;
        String btName = null;
        String btAddress = null;
        Map<String, String> mapRequest = HttpUrlUtils.URLRequest(urlStr);
		// Only keys "n" and "a" with non-empty values are used. The address is upper-cased before
		// the constructor strips its colons.
		for(String strRequestKey : mapRequest.keySet()) {
			String strRequestValue = (String)mapRequest.get(strRequestKey);
			Log.d("BluetoothInfo", "key:" + strRequestKey + ",Value:" + strRequestValue);
			if(strRequestKey.equals("n") && !TextUtils.isEmpty(strRequestValue)){
				btName = strRequestValue;
			}
            if(strRequestKey.equals("a") && !TextUtils.isEmpty(strRequestValue)){
            	btAddress = strRequestValue.toUpperCase();
			}
		}
		// Both name and address are required; if either is missing the result is null rather than
		// a half-filled object.
		if(!TextUtils.isEmpty(btName)  && !TextUtils.isEmpty(btAddress)){
		    data = new BluetoothInfo(btName, btAddress);
		}
        return data;
    }
    
    private static String deleteColon(String devAddress){
        return devAddress.replace(":","");
    }
    
    
    private static String insertColon(String devAddress){
        StringBuffer stringBuffer = new StringBuffer(devAddress);
        // Inserting from the end leaves the lower indexes still to be visited in place. For
        // example, "AABBCCDDEEFF" (length 12) gets colons at 10, 8, 6, 4 and 2, which gives
        // "AA:BB:CC:DD:EE:FF". "ABC" becomes "AB:C", and "" stays "".
        for (int i = devAddress.length() - 1; i > 0; i--) {
            if (i % 2 == 0)
                stringBuffer.insert(i,":");
        }
        return stringBuffer.toString();
    }
}
