/*
 * Holds one location answer: coordinates, an address split from nation down to street number, a
 * result code and the request id. It is sent as a Parcelable. Instances come from the
 * createLBSLocationResult factory or from CREATOR, because both constructors are private.
 * writeToParcel and the Parcel constructor handle the twelve fields in the same order: two
 * doubles, eight strings, an int and a long. A field added to one must be added to the other at
 * the same position. toString prints every field for logs.
 */
package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
*  位置信息类
*/

public class LBSLocationResult implements Parcelable {

    /**
     * The 0.0 defaults are always overwritten, since both constructors set every field.
     */
    public double m_dLatitude  = 0.0; //纬度
    public double m_dLongitude = 0.0; //经度

    /**
     * The "" defaults are overwritten too. A null passed to the factory stays null, and
     * writeString and readString carry null across the parcel.
     */
    public String m_strNation   = "";//国家
    public String m_strProvince = "";//省份
    public String m_strCity     = "";//城市
    public String m_strDistrict = "";//区县
    public String m_strTown     = "";//乡镇
    public String m_strVillage  = "";//村
    public String m_strStreet   = "";//路
    public String m_strStreetNo = "";//路号
    /**
     * Stored and parcelled as given, with no range check.
     */
    public int    m_iResultCode = 0; //分类错误返回值

    /**
     * Lets the receiver match this answer to the request that asked for it.
     */
    public long m_lRequestId  = 0;

    /**
     * Passes every argument unchanged and in order to the private constructor. Latitude comes
     * before longitude, and no argument is checked or copied.
     */
    public static LBSLocationResult createLBSLocationResult(double dLatitude, double dLongitude,
				            String strNation, String strProvince, String strCity, String strDistrict,
                            String strTown, String strVillage, String strStreet, String strStreetNo, int resultCode, long requestId)
    {
        LBSLocationResult oMsg = new LBSLocationResult(dLatitude, dLongitude,strNation, strProvince, strCity,
                                                       strDistrict, strTown, strVillage, strStreet, strStreetNo, resultCode, requestId);
        return oMsg;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order defines the wire format that the Parcel constructor reads.
        dest.writeDouble(m_dLatitude);
        dest.writeDouble(m_dLongitude);
        dest.writeString(m_strNation);
        dest.writeString(m_strProvince);
        dest.writeString(m_strCity);
        dest.writeString(m_strDistrict);
        dest.writeString(m_strTown);
        dest.writeString(m_strVillage);
        dest.writeString(m_strStreet);
        dest.writeString(m_strStreetNo);
        dest.writeInt(m_iResultCode);
        dest.writeLong(m_lRequestId);
    }

    public static final Parcelable.Creator<LBSLocationResult> CREATOR = new Parcelable.Creator<LBSLocationResult>() {
        public LBSLocationResult createFromParcel(Parcel source) {
            return new LBSLocationResult(source);       
        }         
        
        public LBSLocationResult[] newArray(int size) {  
          return new LBSLocationResult[size];   
        }   
    };   
    
    /**
     * Must read in the same order as writeToParcel. Reading out of order shifts every later field.
     */
    private LBSLocationResult(Parcel source) {         
        this.m_dLatitude  = source.readDouble();
        this.m_dLongitude = source.readDouble();
        this.m_strNation = source.readString();
        this.m_strProvince = source.readString();
        this.m_strCity = source.readString();
        this.m_strDistrict = source.readString();
        this.m_strTown = source.readString();
        this.m_strVillage = source.readString();
        this.m_strStreet = source.readString();
        this.m_strStreetNo = source.readString();
        this.m_iResultCode = source.readInt();
        this.m_lRequestId = source.readLong();
    }

    private LBSLocationResult(double dLatitude, double dLongitude, String strNation, String strProvince, String strCity, String strDistrict
                              ,String strTown, String strVillage, String strStreet, String strStreetNo, int resultCode,long requestId )
    {
        this.m_dLatitude  = dLatitude;
        this.m_dLongitude = dLongitude;
        this.m_strNation = strNation;
        this.m_strProvince = strProvince;
        this.m_strCity = strCity;
        this.m_strDistrict = strDistrict;
        this.m_strTown = strTown;
        this.m_strVillage = strVillage;
        this.m_strStreet   = strStreet;
        this.m_strStreetNo = strStreetNo;
        this.m_iResultCode = resultCode;
        this.m_lRequestId  = requestId;
    }

    @Override
    public String toString() {
        // StringBuilder appends null fields as "null". Example:
        // "LBSLocationResult[m_dLatitude:22.5, m_dLongitude:113.9, m_strNation:...,
        // m_lRequestId:3]".
        StringBuilder sbMsg = new StringBuilder("LBSLocationResult[");

        sbMsg.append("m_dLatitude:").append(this.m_dLatitude);
        sbMsg.append(", m_dLongitude:").append(this.m_dLongitude);
        sbMsg.append(", m_strNation:").append(this.m_strNation);
        sbMsg.append(", m_strProvince:").append(this.m_strProvince);
        sbMsg.append(", m_strCity:").append(this.m_strCity);
        sbMsg.append(", m_strDistrict:").append(this.m_strDistrict);
        sbMsg.append(", m_strTown:").append(this.m_strTown);
        sbMsg.append(", m_strVillage:").append(this.m_strVillage);
        sbMsg.append(", m_strStreet:").append(this.m_strStreet);
        sbMsg.append(", m_strStreetNo:").append(this.m_strStreetNo);
        sbMsg.append(", m_iResultCode:").append(this.m_iResultCode);
        sbMsg.append(", m_lRequestId:").append(this.m_lRequestId);
        sbMsg.append("]");

        return sbMsg.toString();
    }
}
