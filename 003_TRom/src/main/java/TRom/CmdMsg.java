/*
 * Packs a command message into a JCE struct under tags 0 to 3: an int id, a command string, a raw
 * byte parameter and a long timestamp, in that order. writeTo always writes the two numbers and
 * skips a null string or byte array, and readFrom reads all four as optional. The no-argument
 * constructor leaves the byte parameter null, so a default instance encodes only tags 0, 1 and 3.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

final public class CmdMsg extends JceStruct implements Cloneable {
	public final String className() {
		return "TRom.CmdMsg";
	}

	public final String fullClassName() {
		return "TRom.CmdMsg";
	}

	public CmdMsg() {
		this.iId = 0;
		this.sCmd = "";
		this.vCmdParam = null;
		this.iTimestamp = 0L;
	}

	public CmdMsg(int iId, String sCmd, byte[] vCmdParam, long iTimestamp) {
		this.iId = iId;
		this.sCmd = sCmd;
		this.vCmdParam = vCmdParam;
		this.iTimestamp = iTimestamp;
	}

	public int iId;

	public final int getIId() {
		return iId;
	}

	public final void setIId(int parg) {
		iId = parg;
	}

	public String sCmd;

	public final String getSCmd() {
		return sCmd;
	}

	public final void setSCmd(String parg) {
		sCmd = parg;
	}

	public byte[] vCmdParam;

	public final byte[] getVCmdParam() {
		return vCmdParam;
	}

	public final void setVCmdParam(byte[] parg) {
		vCmdParam = parg;
	}

	public long iTimestamp;

	public final long getITimestamp() {
		return iTimestamp;
	}

	public final void setITimestamp(long parg) {
		iTimestamp = parg;
	}

	final public boolean equals(Object obj) {
		if (!(obj instanceof CmdMsg))
			return false;
		CmdMsg that = (CmdMsg) obj;
		// All four fields, the byte parameter included, must match through JceUtil.equals for two
		// messages to be equal.
		return (JceUtil.equals(this.iId, that.iId)) && (JceUtil.equals(this.sCmd, that.sCmd))
				&& (JceUtil.equals(this.vCmdParam, that.vCmdParam)) && (JceUtil.equals(this.iTimestamp, that.iTimestamp));
	}

	final public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	final public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	final public void writeTo(JceOutputStream _os) {
		_os.write(iId, 0);
		if (null != sCmd) {
			_os.write(sCmd, 1);
		}
		if (null != vCmdParam) {
			_os.write(vCmdParam, 2);
		}
		_os.write(iTimestamp, 3);
	}

	/**
	 * This one-byte sample array is shared by every instance and is created on the first readFrom;
	 * it only marks tag 2 as a byte array for the stream.
	 */
	static byte[] cache_vCmdParam;

	final public void readFrom(JceInputStream _is) {
		this.iId = _is.read(iId, 0, false);
		this.sCmd = _is.readString(1, false);
		if (null == cache_vCmdParam) {
			cache_vCmdParam = new byte[] { 0 };
		}
		this.vCmdParam = (byte[]) _is.read(cache_vCmdParam, 2, false);
		// The timestamp keeps its current value when tag 3 is absent, as iId does for tag 0.
		this.iTimestamp = _is.read(iTimestamp, 3, false);
	}

	final public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iId, "iId");
		_ds.display(this.sCmd, "sCmd");
		_ds.display(this.vCmdParam, "vCmdParam");
		_ds.display(this.iTimestamp, "iTimestamp");
	}

	final public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.iId, true);
		_ds.displaySimple(this.sCmd, true);
		// Every field but the last passes true, so displaySimple puts a separator after it.
		_ds.displaySimple(this.vCmdParam, true);
		_ds.displaySimple(this.iTimestamp, false);
	}
}
