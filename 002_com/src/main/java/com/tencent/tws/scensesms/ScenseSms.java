/*
 * Holds one ScenseSms record and converts it to and from the JCE tagged binary format. The record
 * has nine string fields, a ScenseAction list, an icon byte array and two ints, each with a getter
 * and a setter. writeTo emits each field under a fixed tag from 0 to 12, and readFrom reads the
 * same tags back, so the two methods must change together. The static cache objects give readFrom
 * the element types for the list tag and the byte-array tag. display and displaySimple render the
 * fields in tag order for logging.
 */
package com.tencent.tws.scensesms;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ScenseSms extends JceStruct implements Cloneable {

	// The serialVersionUID value has to match exactly for serialization
	// to work
	private static final long serialVersionUID = 558390909767572557L;

	/**
	 * className and fullClassName return fixed literal strings rather than values derived from
	 * this class's package, so moving or renaming the class leaves them unchanged.
	 */
	public String className() {
		return "model.ScenseSms";
	}

	public String fullClassName() {
		return "com.tencent.tws.scensesms.model.ScenseSms";
	}

	/**
	 * Every string field starts as an empty string rather than null, so a default-constructed
	 * record has a value for tags 0 to 3, which writeTo writes without a null check and readFrom
	 * requires.
	 */
	public String scenseNumber = "";

	public String getScenseNumber() {
		return scenseNumber;
	}

	public void setScenseNumber(String scenseNumber) {
		this.scenseNumber = scenseNumber;
	}

	public String scenseName = "";

	public String getScenseName() {
		return scenseName;
	}

	public void setScenseName(String scenseName) {
		this.scenseName = scenseName;
	}

	public String orgSmsContent = "";

	public String getOrgSmsContent() {
		return orgSmsContent;
	}

	public void setOrgSmsContent(String orgSmsContent) {
		this.orgSmsContent = orgSmsContent;
	}

	public String date = "";

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String scenseInfo = "";

	public String getScenseInfo() {
		return scenseInfo;
	}

	public void setScenseInfo(String scenseInfo) {
		this.scenseInfo = scenseInfo;
	}

	public String mainInfo = "";

	public String getMainInfo() {
		return mainInfo;
	}

	public void setMainInfo(String mainInfo) {
		this.mainInfo = mainInfo;
	}

	public String secondaryInfo = "";

	public String getSecondaryInfo() {
		return secondaryInfo;
	}

	public void setSecondaryInfo(String secondaryInfo) {
		this.secondaryInfo = secondaryInfo;
	}

	public String thirdInfo = "";

	public String getThirdInfo() {
		return thirdInfo;
	}

	public void setThirdInfo(String thirdInfo) {
		this.thirdInfo = thirdInfo;
	}

	public String smsNumber = "";

	public String getSmsNumber() {
		return smsNumber;
	}

	public void setSmsNumber(String smsNumber) {
		this.smsNumber = smsNumber;
	}

	/**
	 * Starts as an empty list; readFrom replaces it with whatever it reads for tag 9.
	 */
	public ArrayList<ScenseAction> actions = new ArrayList<ScenseAction>();

	public ArrayList<ScenseAction> getActions() {
		return actions;
	}

	public void setActions(ArrayList<ScenseAction> actions) {
		this.actions = actions;
	}

	/**
	 * Starts as null, so writeTo leaves out tag 11 until an icon is set.
	 */
	public byte[] scenseIcon = null;

	public byte[] getScenseIcon() {
		return scenseIcon;
	}

	public void setScenseIcon(byte[] scenseIcon) {
		this.scenseIcon = scenseIcon;
	}

	public int alartType = 0;

	public int getAlartType() {
		return alartType;
	}

	public void setAlartType(int alartType) {
		this.alartType = alartType;
	}
	
	// 隐私模式
	public int privateMode = 0;
	
	public int getPrivateMode() {
		return privateMode;
	}

	public void setPrivateMode(int mode) {
		this.privateMode = mode;
	}
	
	public ScenseSms() {
	}

	/**
	 * Sets every field except privateMode, which keeps its default 0 and is still written as 0
	 * under tag 12; the list and array arguments are stored as given.
	 */
	public ScenseSms(String scenseNumber, String scenseName,
			String orgSmsContent, String date, String scenseInfo,
			String mainInfo, String secondaryInfo, String thirdInfo,
			String smsNumber, ArrayList<ScenseAction> actions, int alartType,
			byte[] scenseIcon) {
		this.scenseNumber = scenseNumber;
		this.scenseName = scenseName;
		this.orgSmsContent = orgSmsContent;
		this.date = date;
		this.scenseInfo = scenseInfo;
		this.mainInfo = mainInfo;
		this.secondaryInfo = secondaryInfo;
		this.thirdInfo = thirdInfo;
		this.smsNumber = smsNumber;
		this.actions = actions;
		this.alartType = alartType;
		this.scenseIcon = scenseIcon;
	}

	/**
	 * Same as the twelve-argument constructor, plus privateMode.
	 */
	public ScenseSms(String scenseNumber, String scenseName,
			String orgSmsContent, String date, String scenseInfo,
			String mainInfo, String secondaryInfo, String thirdInfo,
			String smsNumber, ArrayList<ScenseAction> actions, int alartType,
			byte[] scenseIcon, int privateMode) {
		this.scenseNumber = scenseNumber;
		this.scenseName = scenseName;
		this.orgSmsContent = orgSmsContent;
		this.date = date;
		this.scenseInfo = scenseInfo;
		this.mainInfo = mainInfo;
		this.secondaryInfo = secondaryInfo;
		this.thirdInfo = thirdInfo;
		this.smsNumber = smsNumber;
		this.actions = actions;
		this.alartType = alartType;
		this.scenseIcon = scenseIcon;
		this.privateMode = privateMode;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ScenseSms)) {
			return false;
		}
		ScenseSms t = (ScenseSms) o;
		// Compares all thirteen fields in declaration order through JceUtil.equals and stops at
		// the first mismatch, so two records are equal only when every field, including the action
		// list and icon bytes, matches.
		if(
			JceUtil.equals(this.scenseNumber, t.scenseNumber)&&
			JceUtil.equals(this.scenseName, t.scenseName)&&
			JceUtil.equals(this.orgSmsContent, t.orgSmsContent)&&
			JceUtil.equals(this.date, t.date)&&
			JceUtil.equals(this.scenseInfo, t.scenseInfo)&&
			JceUtil.equals(this.mainInfo, t.mainInfo)&&
			JceUtil.equals(this.secondaryInfo, t.secondaryInfo)&&
			JceUtil.equals(this.thirdInfo, t.thirdInfo)&&
			JceUtil.equals(this.smsNumber, t.smsNumber)&&
			JceUtil.equals(this.actions, t.actions)&&
			JceUtil.equals(this.alartType, t.alartType)&&
			JceUtil.equals(this.scenseIcon, t.scenseIcon)&&
			JceUtil.equals(this.privateMode, t.privateMode)
		){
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

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Tags 0 to 3 are written with no null check and match the fields readFrom marks as
		// required; tags 4 to 9 and 11 are skipped when null, so a reader sees them as absent. For
		// example, with mainInfo null and every other field set, the stream holds tags 0 to 4 and
		// 6 to 12, and readFrom finds no tag 5.
		_os.write(scenseNumber, 0);
		_os.write(scenseName, 1);
		_os.write(orgSmsContent, 2);
		_os.write(date, 3);
		if (scenseInfo != null) {
			_os.write(scenseInfo, 4);
		}
		if (mainInfo != null) {
			_os.write(mainInfo, 5);
		}
		if (secondaryInfo != null) {
			_os.write(secondaryInfo, 6);
		}
		if (thirdInfo != null) {
			_os.write(thirdInfo, 7);
		}
		if (smsNumber != null) {
			_os.write(smsNumber, 8);
		}
		if (actions != null) {
			_os.write(actions, 9);
		}
		// The int fields cannot be null, so tags 10 and 12 are always written.
		_os.write(alartType, 10);
		if (scenseIcon != null) {
			_os.write(scenseIcon, 11);
		}
		_os.write(privateMode, 12);
	}

	/**
	 * Element-type template for tag 9: its single empty ScenseAction tells the JCE reader which
	 * struct to build for each list entry. It is created once when the class loads and is shared
	 * by every readFrom call.
	 */
	static ArrayList<ScenseAction> cacheActions;

	static {
		cacheActions = new ArrayList<ScenseAction>();
		ScenseAction scenseAction = new ScenseAction();
		cacheActions.add(scenseAction);
	}

	static byte[] cacheScenseIcon;

	static {
		// One-byte template that only marks tag 11 as a byte array for the reader; its content
		// never becomes the result.
		cacheScenseIcon = new byte[1];
		cacheScenseIcon[0] = (byte) 0;
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The true flag marks tags 0 to 3 as required, so the reader reports an error when one is
		// missing; every later tag is read as optional.
		this.scenseNumber = _is.readString(0, true);
		this.scenseName = _is.readString(1, true);
		this.orgSmsContent = _is.readString(2, true);
		this.date = _is.readString(3, true);
		this.scenseInfo = _is.readString(4, false);
		this.mainInfo = _is.readString(5, false);
		this.secondaryInfo = _is.readString(6, false);
		this.thirdInfo = _is.readString(7, false);
		this.smsNumber = _is.readString(8, false);
		this.actions = (ArrayList<ScenseAction>) _is.read(cacheActions, 9,
				false);
		// For the int tags the current field value is passed as the default, so a stream without
		// tag 10 or 12 leaves alartType or privateMode as it was before the call.
		this.alartType = _is.read(this.alartType, 10, false);
		this.scenseIcon = _is.read(cacheScenseIcon, 11, false);
		this.privateMode = _is.read(this.privateMode, 12, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		// Prints each field with its name at the given indent level, in the same order as the
		// tags.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(scenseNumber, "scenseNumber");
		_ds.display(scenseName, "scenseName");
		_ds.display(orgSmsContent, "orgSmsContent");
		_ds.display(date, "date");
		_ds.display(scenseInfo, "scenseInfo");
		_ds.display(mainInfo, "mainInfo");
		_ds.display(secondaryInfo, "secondaryInfo");
		_ds.display(thirdInfo, "thirdInfo");
		_ds.display(smsNumber, "smsNumber");
		_ds.display(actions, "actions");
		_ds.display(alartType, "alartType");
		_ds.display(scenseIcon, "scenseIcon");
		_ds.display(privateMode, "privateMode");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The flag is true for every field except the last, privateMode, telling the displayer
		// that more fields follow.
		_ds.displaySimple(scenseNumber, true);
		_ds.displaySimple(scenseName, true);
		_ds.displaySimple(orgSmsContent, true);
		_ds.displaySimple(date, true);
		_ds.displaySimple(scenseInfo, true);
		_ds.displaySimple(mainInfo, true);
		_ds.displaySimple(secondaryInfo, true);
		_ds.displaySimple(thirdInfo, true);
		_ds.displaySimple(smsNumber, true);
		_ds.displaySimple(actions, true);
		_ds.displaySimple(alartType, true);
		_ds.displaySimple(scenseIcon, true);
		_ds.displaySimple(privateMode, false);
	}
}
