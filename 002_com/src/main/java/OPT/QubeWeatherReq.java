/*
 * Carries a weather request as a JCE struct whose thirteen public fields are numbered by tags 0
 * through 12: two byte arrays, four ints, several strings, a UserInfo and a list of QubeLocation.
 * writeTo emits each field under its tag and readFrom reads it back by the same tag, so the two
 * tag lists must stay in step. Static prototypes, built lazily on the first read, tell the input
 * stream what type to decode for the arrays, the nested struct and the list. equals, clone and
 * both display methods walk the same fields in tag order.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 *	拉取天气信息的请求
 */
public final class QubeWeatherReq extends JceStruct implements Cloneable
{
	public QubeWeatherReq()
	{
	}

	/**
	 * Stores every argument by reference; the arrays, the UserInfo and the list are not copied, so
	 * later changes by the caller show through this object.
	 */
	public QubeWeatherReq(byte[] sGUID, int nDayIndex, int nCountDay, String sCityStr, byte[] vLBSKeyData, UserInfo stUserInfo, String sLocalTime, String sInfoLongitude, String sInfoLatitude, ArrayList<QubeLocation> vQubeLocation, int iNeedEn, int iNeedYesterday, String sDistrict)
	{
		this.sGUID=sGUID;
		this.nDayIndex=nDayIndex;
		this.nCountDay=nCountDay;
		this.sCityStr=sCityStr;
		this.vLBSKeyData=vLBSKeyData;
		this.stUserInfo=stUserInfo;
		this.sLocalTime=sLocalTime;
		this.sInfoLongitude=sInfoLongitude;
		this.sInfoLatitude=sInfoLatitude;
		this.vQubeLocation=vQubeLocation;
		this.iNeedEn=iNeedEn;
		this.iNeedYesterday=iNeedYesterday;
		this.sDistrict=sDistrict;
	}

	public boolean equals(Object o)
	{
		if(!(o instanceof QubeWeatherReq))
		{
			return false;
		}
		QubeWeatherReq t=(QubeWeatherReq)o;
		// Compares all thirteen fields in tag order and stops at the first mismatch; any argument
		// that is not a QubeWeatherReq, null included, fails the instanceof test and yields false.
		return (JceUtil.equals(sGUID,t.sGUID)&&JceUtil.equals(nDayIndex,t.nDayIndex)&&JceUtil.equals(nCountDay,t.nCountDay)&&JceUtil.equals(sCityStr,t.sCityStr)&&JceUtil.equals(vLBSKeyData,t.vLBSKeyData)&&JceUtil.equals(stUserInfo,t.stUserInfo)&&JceUtil.equals(sLocalTime,t.sLocalTime)&&JceUtil.equals(sInfoLongitude,t.sInfoLongitude)&&JceUtil.equals(sInfoLatitude,t.sInfoLatitude)&&JceUtil.equals(vQubeLocation,t.vQubeLocation)&&JceUtil.equals(iNeedEn,t.iNeedEn)&&JceUtil.equals(iNeedYesterday,t.iNeedYesterday)&&JceUtil.equals(sDistrict,t.sDistrict));
	}

	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone()
	{
		Object o=null;
		try
		{
			// Object.clone makes a shallow copy, so the clone shares the byte arrays, the UserInfo
			// and the location list with this object.
			o=super.clone();
		}
		catch(CloneNotSupportedException ex)
		{
			assert false;	// impossible
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		// Only reference fields are guarded by null checks, and the four ints are always written;
		// since the strings default to "" rather than null, a fresh object writes tags 1, 2, 3, 6,
		// 7, 8, 10, 11 and 12 and skips 0, 4, 5 and 9.
		if (null != this.sGUID) {
			_os.write(this.sGUID, 0);
		}
		_os.write(this.nDayIndex, 1);
		_os.write(this.nCountDay, 2);
		if (null != this.sCityStr) {
			_os.write(this.sCityStr, 3);
		}
		if (null != this.vLBSKeyData) {
			_os.write(this.vLBSKeyData, 4);
		}
		if (null != this.stUserInfo) {
			_os.write(this.stUserInfo, 5);
		}
		if (null != this.sLocalTime) {
			_os.write(this.sLocalTime, 6);
		}
		if (null != this.sInfoLongitude) {
			_os.write(this.sInfoLongitude, 7);
		}
		if (null != this.sInfoLatitude) {
			_os.write(this.sInfoLatitude, 8);
		}
		if (null != this.vQubeLocation) {
			_os.write(this.vQubeLocation, 9);
		}
		_os.write(this.iNeedEn, 10);
		_os.write(this.iNeedYesterday, 11);
		if (null != this.sDistrict) {
			_os.write(this.sDistrict, 12);
		}
	}

	/**
	 * Static prototype for tag 0, created on the first readFrom call and shared by every instance;
	 * it only tells the stream which type to decode.
	 */
	static byte[] cache_sGUID;
	public byte[] getSGUID()
	{
		return this.sGUID;
	}
	public void setSGUID(byte[] sGUID)
	{
		this.sGUID=sGUID;
	}
	public int getNDayIndex()
	{
		return this.nDayIndex;
	}
	public void setNDayIndex(int nDayIndex)
	{
		this.nDayIndex=nDayIndex;
	}
	public int getNCountDay()
	{
		return this.nCountDay;
	}
	public void setNCountDay(int nCountDay)
	{
		this.nCountDay=nCountDay;
	}
	public String getSCityStr()
	{
		return this.sCityStr;
	}
	public void setSCityStr(String sCityStr)
	{
		this.sCityStr=sCityStr;
	}
	/**
	 * Prototype for tag 4, built the same way as cache_sGUID.
	 */
	static byte[] cache_vLBSKeyData;
	public byte[] getVLBSKeyData()
	{
		return this.vLBSKeyData;
	}
	public void setVLBSKeyData(byte[] vLBSKeyData)
	{
		this.vLBSKeyData=vLBSKeyData;
	}
	/**
	 * Prototype for tag 5; a default UserInfo against which the nested struct is read.
	 */
	static UserInfo cache_stUserInfo;
	public UserInfo getStUserInfo()
	{
		return this.stUserInfo;
	}
	public void setStUserInfo(UserInfo stUserInfo)
	{
		this.stUserInfo=stUserInfo;
	}
	public String getSLocalTime()
	{
		return this.sLocalTime;
	}
	public void setSLocalTime(String sLocalTime)
	{
		this.sLocalTime=sLocalTime;
	}
	public String getSInfoLongitude()
	{
		return this.sInfoLongitude;
	}
	public void setSInfoLongitude(String sInfoLongitude)
	{
		this.sInfoLongitude=sInfoLongitude;
	}
	public String getSInfoLatitude()
	{
		return this.sInfoLatitude;
	}
	public void setSInfoLatitude(String sInfoLatitude)
	{
		this.sInfoLatitude=sInfoLatitude;
	}
	/**
	 * Prototype for tag 9; its single QubeLocation tells the stream the list's element type.
	 */
	static ArrayList<QubeLocation> cache_vQubeLocation;
	public ArrayList<QubeLocation> getVQubeLocation()
	{
		return this.vQubeLocation;
	}
	public void setVQubeLocation(ArrayList<QubeLocation> vQubeLocation)
	{
		this.vQubeLocation=vQubeLocation;
	}
	public int getINeedEn()
	{
		return this.iNeedEn;
	}
	public void setINeedEn(int iNeedEn)
	{
		this.iNeedEn=iNeedEn;
	}
	public int getINeedYesterday()
	{
		return this.iNeedYesterday;
	}
	public void setINeedYesterday(int iNeedYesterday)
	{
		this.iNeedYesterday=iNeedYesterday;
	}
	public String getSDistrict()
	{
		return this.sDistrict;
	}
	public void setSDistrict(String sDistrict)
	{
		this.sDistrict=sDistrict;
	}

	public void readFrom(JceInputStream _is)
	{
		// The one-element zero array only marks tag 0 as a byte array for the stream.
		if (null == cache_sGUID)
		{
			cache_sGUID =  new byte[1];
			byte __var_1=(byte)0;
			cache_sGUID[0] = __var_1;
		}
		// Every tag is read with isRequire false, so a missing field does not abort the read.
		this.sGUID = _is.read(cache_sGUID, 0, false);
		// The current value is passed in and returned when tag 1 is absent, so a missing tag keeps
		// the prior value, which is 0 on a fresh object.
		this.nDayIndex = _is.read(this.nDayIndex, 1, false);
		this.nCountDay = _is.read(this.nCountDay, 2, false);
		this.sCityStr = _is.readString(3, false);
		if (null == cache_vLBSKeyData)
		{
			cache_vLBSKeyData =  new byte[1];
			byte __var_2=(byte)0;
			cache_vLBSKeyData[0] = __var_2;
		}
		this.vLBSKeyData = _is.read(cache_vLBSKeyData, 4, false);
		if (null == cache_stUserInfo)
		{
			cache_stUserInfo = new UserInfo();
		}
		this.stUserInfo = (UserInfo) _is.read(cache_stUserInfo, 5, false);
		this.sLocalTime = _is.readString(6, false);
		this.sInfoLongitude = _is.readString(7, false);
		this.sInfoLatitude = _is.readString(8, false);
		if (null == cache_vQubeLocation)
		{
			cache_vQubeLocation = new ArrayList<QubeLocation>();
			cache_vQubeLocation.add(new QubeLocation());
		}
		// The cast is unchecked because read returns Object; the elements are decoded as
		// QubeLocation because of the prototype's single entry.
		this.vQubeLocation = (ArrayList<QubeLocation>) _is.read(cache_vQubeLocation, 9, false);
		this.iNeedEn = _is.read(this.iNeedEn, 10, false);
		this.iNeedYesterday = _is.read(this.iNeedYesterday, 11, false);
		this.sDistrict = _is.readString(12, false);
	}

	/**
	 * Writes each field with its name, indented by _level, in tag order.
	 */
	public void display(StringBuilder _os,int _level)
	{
		JceDisplayer _ds=new JceDisplayer(_os,_level);
		_ds.display(sGUID,"sGUID");
		_ds.display(nDayIndex,"nDayIndex");
		_ds.display(nCountDay,"nCountDay");
		_ds.display(sCityStr,"sCityStr");
		_ds.display(vLBSKeyData,"vLBSKeyData");
		_ds.display(stUserInfo,"stUserInfo");
		_ds.display(sLocalTime,"sLocalTime");
		_ds.display(sInfoLongitude,"sInfoLongitude");
		_ds.display(sInfoLatitude,"sInfoLatitude");
		_ds.display(vQubeLocation,"vQubeLocation");
		_ds.display(iNeedEn,"iNeedEn");
		_ds.display(iNeedYesterday,"iNeedYesterday");
		_ds.display(sDistrict,"sDistrict");
	}

	public void displaySimple(StringBuilder _os,int _level)
	{
		JceDisplayer _ds=new JceDisplayer(_os,_level);
		_ds.displaySimple(sGUID,true);
		_ds.displaySimple(nDayIndex,true);
		_ds.displaySimple(nCountDay,true);
		_ds.displaySimple(sCityStr,true);
		_ds.displaySimple(vLBSKeyData,true);
		_ds.displaySimple(stUserInfo,true);
		_ds.displaySimple(sLocalTime,true);
		_ds.displaySimple(sInfoLongitude,true);
		_ds.displaySimple(sInfoLatitude,true);
		_ds.displaySimple(vQubeLocation,true);
		_ds.displaySimple(iNeedEn,true);
		_ds.displaySimple(iNeedYesterday,true);
		// Only this last field passes false as the separator flag, so the output ends without a
		// trailing separator.
		_ds.displaySimple(sDistrict,false);
	}

	/**
	 * The declaration order of these fields does not set the wire layout; the tag numbers in
	 * writeTo and readFrom do.
	 */
	public byte[] sGUID = null;
	public int nDayIndex = 0;
	public int nCountDay = 0;
	public String sCityStr = "";
	public byte[] vLBSKeyData = null;
	public UserInfo stUserInfo = null;
	public String sLocalTime = "";
	public String sInfoLongitude = "";
	public String sInfoLatitude = "";
	public ArrayList<QubeLocation> vQubeLocation = null;
	public int iNeedEn = 0;
	public int iNeedYesterday = 0;
	public String sDistrict = "";

	/**
	 * Both name methods return the same package-qualified name.
	 */
	public String className() {
		return "OPT.QubeWeatherReq";
	}
	public String fullClassName() {
		return "OPT.QubeWeatherReq";
	}
}
