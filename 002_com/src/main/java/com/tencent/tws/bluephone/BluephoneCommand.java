/*
 * Holds one command exchanged with the watch, an integer message type plus up to five optional
 * string parameters, and converts it to and from JCE tagged form. writeTo puts msgType under tag 0
 * and each param under tags 1 to 5, and readFrom reads the same tags back, so the two methods must
 * keep their tag numbers in step.
 */
package com.tencent.tws.bluephone;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.io.Serializable;

/**
 * 与Watch端互联中, 与手表交互的数据, 需要转换成jce格式
 */
public class BluephoneCommand extends JceStruct implements  Cloneable, Serializable{
	private static final long serialVersionUID = -8544705646772188024L;

	/**
	 * Starts at 0 and is passed as the first argument of the read call in readFrom, which is the
	 * value used when tag 0 is missing.
	 */
	private int msgType=0;
	private String param1;
	private String param2;
	private String param3;
	private String param4;
	private String param5;
	
	
	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public String getParam1() {
		return param1;
	}

	public void setParam1(String param1) {
		this.param1 = param1;
	}

	public String getParam2() {
		return param2;
	}

	public void setParam2(String param2) {
		this.param2 = param2;
	}

	public String getParam3() {
		return param3;
	}

	public void setParam3(String param3) {
		this.param3 = param3;
	}

	public String getParam4() {
		return param4;
	}

	public void setParam4(String param4) {
		this.param4 = param4;
	}

	public String getParam5() {
		return param5;
	}

	public void setParam5(String param5) {
		this.param5 = param5;
	}


	/**
	 * The message-type codes are ints meant for msgType, while the RET_ result codes are Strings,
	 * so they can only travel in one of the String param fields.
	 */
	public final static int 	MSGTYPE_CONNECT_HEADSET = 1000;		//连接蓝牙耳机指令
	public final static int 	MSGTYPE_DISCONNECT_HEADSET = 1001;	//断开蓝牙耳机指令
	public final static String  RET_SUCCEED = "2000";              //返回值：操作成功
	public final static String  RET_FAILED = "2001";              // 返回值：操作失败
	public final static String  RET_NOTIFICATION_OFF = "2011";    // 返回值：通知没打开
	public final static String  RET_SIM_NOT_READY = "2012";       // 返回值：sim卡没准备好
	public final static String  RET_AIR_MODE = "2013";            // 返回值：飞行模式
	public final static String  RET_PERMISSION_DISABLE = "2014";  // 返回值：权限不足
	public final static int 	MSGTYPE_DIALOUT_FAILD = 1002;		//拔打电话失败
	public final static int     MSGTYPE_NUMBER_MARK_SYNC = 9376 ;

	@Override
	public String className()
	{
		return "BluephoneCommand";
	}

	@Override
	public String fullClassName()
	{
		return "com.tencent.tws.bluephone.BluephoneCommand";
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// Tags 0 to 5 match the tags writeTo uses, and none is read as required, so a sender may
		// leave out any param.
		msgType = _is.read(msgType, 0, false);
		param1 = _is.readString(1, false);
		param2 = _is.readString(2, false);
		param3 = _is.readString(3, false);
		param4 = _is.readString(4, false);
		param5 = _is.readString(5, false);
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// msgType is always written, but a null param is skipped, so it produces no tag and the
		// reader finds that tag absent.
		_os.write(msgType, 0);
		if (null != param1)
		{
			_os.write(param1, 1);
		}
		if (null != param2)
		{
			_os.write(param2, 2);
		}
		if (null != param3)
		{
			_os.write(param3, 3);
		}
		if (null != param4)
		{
			_os.write(param4, 4);
		}
		if (null != param5)
		{
			_os.write(param5, 5);
		}
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(msgType, "msgType");
		_ds.display(param1, "param1");
		_ds.display(param2, "param2");
		_ds.display(param3, "param3");
		_ds.display(param4, "param4");
		_ds.display(param5, "param5");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The second argument is true for every field but param5, so the separators fall between
		// fields and not after the last one.
		_ds.displaySimple(msgType, true);
		_ds.displaySimple(param1, true);
		_ds.displaySimple(param2, true);
		_ds.displaySimple(param3, true);
		_ds.displaySimple(param4, true);
		_ds.displaySimple(param5, false);
	}

	@Override
	public boolean equals(Object _o)
	{
		if (!(_o instanceof BluephoneCommand))
		{
			return false;
		}
		BluephoneCommand t = (BluephoneCommand) _o;
		// Two commands are equal only when the type and all five params match, as compared by
		// JceUtil.equals.
		return (JceUtil.equals(msgType, t.msgType)
				&& JceUtil.equals(param1, t.param1)
				&& JceUtil.equals(param2, t.param2)
				&& JceUtil.equals(param3, t.param3)
				&& JceUtil.equals(param4, t.param4)
				&& JceUtil.equals(param5, t.param5));
	}

	@Override
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}
}
