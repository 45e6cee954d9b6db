/*
 * Serializable holder for the details of one phone call: caller name, number, attribution and
 * photo name, plus the phone's Bluetooth address. It exposes only plain getters and setters, and
 * every field starts as null.
 */
package com.tencent.tws.bluephone;

import java.io.Serializable;

public class BluePhoneCallInfo implements Serializable{

    /**
     * Pinned so serialized instances stay readable while the class's fields remain compatible.
     */
    private static final long serialVersionUID = 3015786319504751845L;
    private String callerName;
    private String callerNumber;
    private String phoneBtAddress;
    private String callerAttribution;
    private String callerPhotoName;
    
    public String getCallerName() {
        return callerName;
    }
    public void setCallerName(String callerName) {
        this.callerName = callerName;
    }
    public String getCallerNumber() {
        return callerNumber;
    }
    public void setCallerNumber(String callerNumber) {
        this.callerNumber = callerNumber;
    }
    public String getPhoneBtAddress() {
        return phoneBtAddress;
    }
    public void setPhoneBtAddress(String phoneBtAddress) {
        this.phoneBtAddress = phoneBtAddress;
    }
    public String getCallerAttribution() {
        return callerAttribution;
    }
    public void setCallerAttribution(String callerAttribution) {
        this.callerAttribution = callerAttribution;
    }
    public String getCallerPhotoName() {
        return callerPhotoName;
    }
    public void setCallerPhotoName(String callerPhotoName) {
        this.callerPhotoName = callerPhotoName;
    }

    
}
