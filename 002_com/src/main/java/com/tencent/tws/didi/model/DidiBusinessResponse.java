/*
 * Holds one reply as a JCE struct: the id and command of the request it answers, an int result
 * code and a result string. writeTo and readFrom must share tags 0 to 3. The first three are
 * required on read, and resultInfo is optional. RSP_SUCC and RSP_FAILED name result codes, and the
 * field comments say any non-zero value is a failure.
 */
package com.tencent.tws.didi.model;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 应答
 * 
 */
public final class DidiBusinessResponse extends JceStruct implements Cloneable {
	private static final long serialVersionUID = 9194569254240849830L;
	
	/**
	 * resultCode is not limited to these two values, so a caller should test for RSP_SUCC rather
	 * than for RSP_FAILED.
	 */
	public static final int RSP_FAILED  = -1;
	public static final int RSP_SUCC  = 0;
	
    public String className() {
        return "model.DidiBusinessResponse";
    }

    public String fullClassName() {
        return "com.tencen.tws.didi.model.DidiBusinessResponse";
    }

    /**
     * 请求id
     */
    public long requestId = 0L;
    /**
     * 请求类型，和请求中的类型要一致
     */
    public int cmd = 0;
    /**
     * 结果返回码，0为成功，其他异常
     */
    public int resultCode = 0;
    /**
     * 结果信息
     */
    public String resultInfo = "";
	public long getRequestId() {
		return requestId;
	}
	public void setRequestId(long requestId) {
		this.requestId = requestId;
	}
	public int getCmd() {
		return cmd;
	}
	public void setCmd(int cmd) {
		this.cmd = cmd;
	}
	public int getResultCode() {
		return resultCode;
	}
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	public String getResultInfo() {
		return resultInfo;
	}
	public void setResultInfo(String resultInfo) {
		this.resultInfo = resultInfo;
	}
    

    public DidiBusinessResponse() {

    }
    /**
     * Copies the arguments as given, so passing a null resultInfo gives a reply whose tag 3 is
     * left out by writeTo.
     */
    public DidiBusinessResponse(long requestId, int cmd, int resultCode, String resultInfo) {
        this.requestId = requestId;
        this.cmd = cmd;
        this.resultCode = resultCode;
        this.resultInfo = resultInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DidiBusinessResponse)) {
            return false;
        }
        DidiBusinessResponse t = (DidiBusinessResponse) o;
        // Equality needs all four fields to match, so replies to the same request with different
        // result codes are not equal.
        if (JceUtil.equals(this.requestId, t.requestId)
        		&& JceUtil.equals(this.cmd, t.cmd)
                && JceUtil.equals(this.resultCode, t.resultCode)
                && JceUtil.equals(this.resultInfo, t.resultInfo)
                ) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    /**
     * Tags must stay in step with readFrom: requestId 0, cmd 1, resultCode 2, and resultInfo 3
     * only when it is non-null.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(requestId, 0);
        _os.write(cmd, 1);
        _os.write(resultCode, 2);
        if (null != resultInfo) {
            _os.write(resultInfo, 3);
        }
    }

    /**
     * Tags 0 to 2 are read as required and tag 3 as optional, which matches writeTo leaving out a
     * null resultInfo.
     */
    public void readFrom(JceInputStream _is) {
    	this.requestId = _is.read(requestId, 0, true);
    	this.cmd = _is.read(cmd, 1, true);
    	this.resultCode = _is.read(resultCode, 2, true);
    	this.resultInfo = _is.readString(3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(requestId, "requestId");
        _ds.display(cmd, "cmd");
        _ds.display(resultCode, "resultCode");
        _ds.display(resultInfo, "resultInfo");
    }

    /**
     * Prints the four values without names, with the flag true for every field except the last,
     * resultInfo.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(requestId, true);
        _ds.displaySimple(cmd, true);
        _ds.displaySimple(resultCode, true);
        _ds.displaySimple(resultInfo, false);
    }


}
