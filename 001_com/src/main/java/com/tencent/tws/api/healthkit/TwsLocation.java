package com.tencent.tws.api.healthkit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 表示 存储经纬度的类。
 */
public class TwsLocation implements Parcelable{
	
	/** 经度*. */
	long longitude = 0;
	
	/** 纬度. */
	long latidude = 0;

	
	/**
	 * Gets the longitude.
	 *
	 * @return the longitude
	 */
	public long getLongitude() {
		return longitude;
	}
	
	/**
	 * Sets the longitude.
	 *
	 * @param longitude the new longitude
	 */
	public void setLongitude(long longitude) {
		this.longitude = longitude;
	}

	
	/**
	 * Gets the latidude.
	 *
	 * @return the latidude
	 */
	public long getLatidude() {
		return latidude;
	}
	
	/**
	 * Sets the latidude.
	 *
	 * @param latidude the new latidude
	 */
	public void setLatidude(long latidude) {
		this.latidude = latidude;
	}
	
	/**
	 * Gets the location.
	 *
	 * @return 经度和纬度
	 */
	public long[] getLocation() {
		long[] location = new long[2];
		location[0] = longitude;
		location[1] = latidude;
		return location;
	}
	
	/**
	 * Instantiates a new tws location.
	 */
	public TwsLocation() {
	}
	
    /**
     * Instantiates a new tws location.
     *
     * @param lon 初始化时的经度
     * @param lat 初始化时的纬度
     */
    public TwsLocation(long lon, long lat) {
    	this.longitude = lon;
    	this.latidude = lat;
    }
    

    @Override
    public String toString() {
        // 以经度 纬度这种顺序
        return String.format("%d,%d", longitude, latidude);
    }


    public static final Parcelable.Creator<TwsLocation> CREATOR = new Creator<TwsLocation>()
    {
        public TwsLocation createFromParcel(Parcel source)
        {
            return new TwsLocation(source);
        }

        public TwsLocation[] newArray(int size)
        {
            return new TwsLocation[size];
        }
    };

    public TwsLocation(Parcel source)
    {
        this();
        readFromParcel(source);
    }

    private void readFromParcel(Parcel source)
    {
    	longitude = source.readLong();
    	latidude = source.readLong();
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(longitude);
        dest.writeLong(latidude);
    }
}
