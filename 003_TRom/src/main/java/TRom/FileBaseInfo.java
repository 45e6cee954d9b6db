/*
 * Holds a file name, an MD5 string, a URL and a long size, and encodes or decodes them as a JCE
 * tagged struct with tags 0 to 3 in field order. Every field is a string or a primitive, so
 * readFrom needs no sample objects, unlike the structs that carry arrays or lists.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FileBaseInfo extends JceStruct implements Cloneable
{
	public String className()
	{
		return "TRom.FileBaseInfo";
	}
	public String fullClassName()
	{
		return "TRom.FileBaseInfo";
	}
	
	/**
	 * 文件名称
	 */
	public String sFileName = "";
	public String getSFileName()
	{
		return sFileName;
	}
	public void setSFileName(String sFileName)
	{
		this.sFileName = sFileName;
	}

	/**
	 * 文件的md5值
	 */
	public String sMd5 = "";
	public String getSMd5()
	{
		return sMd5;
	}
	public void setSMd5(String sMd5)
	{
		this.sMd5 = sMd5;
	}

	/**
	 * 获取文件的URL
	 */
	public String sFileUrl = "";
	public String getSFileUrl()
	{
		return sFileUrl;
	}
	public void setSFileUrl(String sFileUrl)
	{
		this.sFileUrl = sFileUrl;
	}

	/**
	 * 文件的大小
	 */
	public long iFileSize = 0;
	public long getIFileSize()
	{
		return iFileSize;
	}
	public void setIFileSize(long iFileSize)
	{
		this.iFileSize = iFileSize;
	}

	public FileBaseInfo()
	{
	}

	public FileBaseInfo(String sFileName, String sMd5, String sFileUrl, long iFileSize)
	{
		this.sFileName = sFileName;
		this.sMd5 = sMd5;
		this.sFileUrl = sFileUrl;
		this.iFileSize = iFileSize;
	}

	/**
	 * Equal only when all four fields match through JceUtil.equals; an object of another type, or
	 * null, fails the instanceof check and returns false.
	 */
	public boolean equals(Object o)
	{
		if(!(o instanceof FileBaseInfo)) 
		{
			return false;
		}
		FileBaseInfo other = (FileBaseInfo) o;
		return (
		JceUtil.equals(this.sFileName, other.sFileName) &&
		JceUtil.equals(this.sMd5, other.sMd5) &&
		JceUtil.equals(this.sFileUrl, other.sFileUrl) &&
		JceUtil.equals(this.iFileSize, other.iFileSize));
	}
	
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Object.clone copies the four fields, and strings are immutable, so a field set on the copy
	 * does not change the original.
	 */
	public java.lang.Object clone()
	{
		java.lang.Object o = null;
		try
		{
			o = super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			assert false; // impossible
		}
		return o;
	}

	/**
	 * Null strings are left out of the stream, while iFileSize is always written at tag 3, even
	 * when it is 0.
	 */
	public void writeTo(JceOutputStream _os)
	{
		if (null != this.sFileName) 
		{
			_os.write(this.sFileName, 0);
		}
		if (null != this.sMd5) 
		{
			_os.write(this.sMd5, 1);
		}
		if (null != this.sFileUrl) 
		{
			_os.write(this.sFileUrl, 2);
		}
		_os.write(this.iFileSize, 3);
	}
	/**
	 * The tags must stay in step with writeTo, or values are read into the wrong fields; every
	 * read is optional, so a missing tag does not throw.
	 */
	public void readFrom(JceInputStream _is)
	{
		this.sFileName = _is.readString(0, false);
		this.sMd5 = _is.readString(1, false);
		this.sFileUrl = _is.readString(2, false);
		this.iFileSize = _is.read(iFileSize, 3, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sFileName, "sFileName");
		_ds.display(this.sMd5, "sMd5");
		_ds.display(this.sFileUrl, "sFileUrl");
		_ds.display(this.iFileSize, "iFileSize");
	}

	/**
	 * Each field except iFileSize, the last one, is passed with true.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.sFileName, true);
		_ds.displaySimple(this.sMd5, true);
		_ds.displaySimple(this.sFileUrl, true);
		_ds.displaySimple(this.iFileSize, false);
	}
}
