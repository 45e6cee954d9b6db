/*
 * Carries a weather response as a JCE struct with five tagged fields: a QubeWeather list at tag 0,
 * a long at tag 1, a city string at tag 2, and a second QubeWeather list with its own city string
 * at tags 3 and 4. writeTo and readFrom use the same tag numbers, so adding or renumbering a field
 * means changing both. Static list prototypes, each holding one QubeWeather, are built on the
 * first read and shared by all instances to tell the stream the element type.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class QubeWeatherRes extends JceStruct implements Cloneable
{
	public QubeWeatherRes()
	{
	}

	/**
	 * Keeps the caller's lists by reference, so changes made to them afterwards are visible here.
	 */
	public QubeWeatherRes(ArrayList<QubeWeather> vcQubeWeather, long iUpdateTime, String sCityStr, ArrayList<QubeWeather> vcQubeWeatherEn, String sCityStrEn)
	{
		this.vcQubeWeather=vcQubeWeather;
		this.iUpdateTime=iUpdateTime;
		this.sCityStr=sCityStr;
		this.vcQubeWeatherEn=vcQubeWeatherEn;
		this.sCityStrEn=sCityStrEn;
	}

	public boolean equals(Object o)
	{
		if(!(o instanceof QubeWeatherRes))
		{
			return false;
		}
		QubeWeatherRes t=(QubeWeatherRes)o;
		// Fields are compared in tag order, stopping at the first unequal one; arguments that are
		// not a QubeWeatherRes, null included, give false.
		return (JceUtil.equals(vcQubeWeather,t.vcQubeWeather)&&JceUtil.equals(iUpdateTime,t.iUpdateTime)&&JceUtil.equals(sCityStr,t.sCityStr)&&JceUtil.equals(vcQubeWeatherEn,t.vcQubeWeatherEn)&&JceUtil.equals(sCityStrEn,t.sCityStrEn));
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
			// Shallow copy: the clone shares both weather lists with this object.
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
		// Only the lists and strings are guarded by null checks, and iUpdateTime is written even
		// when 0; a fresh object has null lists and "" strings, so it writes tags 1, 2 and 4 only.
		if (null != this.vcQubeWeather) {
			_os.write(this.vcQubeWeather, 0);
		}
		_os.write(this.iUpdateTime, 1);
		if (null != this.sCityStr) {
			_os.write(this.sCityStr, 2);
		}
		if (null != this.vcQubeWeatherEn) {
			_os.write(this.vcQubeWeatherEn, 3);
		}
		if (null != this.sCityStrEn) {
			_os.write(this.sCityStrEn, 4);
		}
	}

	/**
	 * Element-type prototype for tag 0, filled lazily by readFrom.
	 */
	static ArrayList<QubeWeather> cache_vcQubeWeather;
	public ArrayList<QubeWeather> getVcQubeWeather()
	{
		return this.vcQubeWeather;
	}
	public void setVcQubeWeather(ArrayList<QubeWeather> vcQubeWeather)
	{
		this.vcQubeWeather=vcQubeWeather;
	}
	public long getIUpdateTime()
	{
		return this.iUpdateTime;
	}
	public void setIUpdateTime(long iUpdateTime)
	{
		this.iUpdateTime=iUpdateTime;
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
	 * Prototype for tag 3; it is a separate object from cache_vcQubeWeather, though both describe
	 * the same element type.
	 */
	static ArrayList<QubeWeather> cache_vcQubeWeatherEn;
	public ArrayList<QubeWeather> getVcQubeWeatherEn()
	{
		return this.vcQubeWeatherEn;
	}
	public void setVcQubeWeatherEn(ArrayList<QubeWeather> vcQubeWeatherEn)
	{
		this.vcQubeWeatherEn=vcQubeWeatherEn;
	}
	public String getSCityStrEn()
	{
		return this.sCityStrEn;
	}
	public void setSCityStrEn(String sCityStrEn)
	{
		this.sCityStrEn=sCityStrEn;
	}

	public void readFrom(JceInputStream _is)
	{
		if (null == cache_vcQubeWeather)
		{
			cache_vcQubeWeather = new ArrayList<QubeWeather>();
			cache_vcQubeWeather.add(new QubeWeather());
		}
		// Read with isRequire false, so an absent tag 0 does not throw; the cast is unchecked
		// because read returns Object.
		this.vcQubeWeather = (ArrayList<QubeWeather>) _is.read(cache_vcQubeWeather, 0, false);
		// Passing the current value makes it the result when tag 1 is missing, which is 0L on a
		// fresh object.
		this.iUpdateTime = _is.read(this.iUpdateTime, 1, false);
		this.sCityStr = _is.readString(2, false);
		if (null == cache_vcQubeWeatherEn)
		{
			cache_vcQubeWeatherEn = new ArrayList<QubeWeather>();
			cache_vcQubeWeatherEn.add(new QubeWeather());
		}
		this.vcQubeWeatherEn = (ArrayList<QubeWeather>) _is.read(cache_vcQubeWeatherEn, 3, false);
		this.sCityStrEn = _is.readString(4, false);
	}

	public void display(StringBuilder _os,int _level)
	{
		JceDisplayer _ds=new JceDisplayer(_os,_level);
		_ds.display(vcQubeWeather,"vcQubeWeather");
		_ds.display(iUpdateTime,"iUpdateTime");
		_ds.display(sCityStr,"sCityStr");
		_ds.display(vcQubeWeatherEn,"vcQubeWeatherEn");
		_ds.display(sCityStrEn,"sCityStrEn");
	}

	public void displaySimple(StringBuilder _os,int _level)
	{
		JceDisplayer _ds=new JceDisplayer(_os,_level);
		_ds.displaySimple(vcQubeWeather,true);
		_ds.displaySimple(iUpdateTime,true);
		_ds.displaySimple(sCityStr,true);
		_ds.displaySimple(vcQubeWeatherEn,true);
		// Only the final field passes false, so no separator follows sCityStrEn.
		_ds.displaySimple(sCityStrEn,false);
	}

	public ArrayList<QubeWeather> vcQubeWeather = null;
	public long iUpdateTime = 0L;
	public String sCityStr = "";
	public ArrayList<QubeWeather> vcQubeWeatherEn = null;
	public String sCityStrEn = "";

	public String className() {
		return "OPT.QubeWeatherRes";
	}
	public String fullClassName() {
		return "OPT.QubeWeatherRes";
	}
}
