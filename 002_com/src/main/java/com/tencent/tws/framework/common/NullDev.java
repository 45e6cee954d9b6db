/*
 * A placeholder Device. Every NullDev equals every other NullDev, it reports the DEVIE_NULL type,
 * and it wraps no underlying object.
 */
package com.tencent.tws.framework.common;

public class NullDev implements Device{

	@Override
	public boolean equals(Object o) {				
		if( o!=null && (o instanceof NullDev)){
			return true;
		}else{
			return false;
		}
	}
		
	@Override
	public int hashCode() {
		 // Derived from the enum constant's name, so all instances share one hash code, as equals
		 // requires.
		 return Device.enumDeviceType.DEVIE_NULL.toString().hashCode();
	}
	
	@Override
	public enumDeviceType deviceType() {		
		return Device.enumDeviceType.DEVIE_NULL;
	}
	
	@Override
	public Object deviceObj() {
		// There is no underlying device object, so callers of deviceObj() get null here.
		return null;
	}
	
	@Override
	public String devString() {
		return "Null Device";
	}
}
