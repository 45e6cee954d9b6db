/*
 * Holds one action record of seven fields: the action, the button name, the action data, the
 * action type, the group, the priority and egName. A record can be filled from a JSON object,
 * passed field by field to the constructor, or read from a JCE stream. writeTo and readFrom use
 * the same tags 0 to 6, so a record written by one can be read back by the other. display and
 * displaySimple print the same seven fields in that tag order.
 */
package com.tencent.tws.scensesms;

import android.util.Log;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Iterator;

import org.json.JSONObject;

public final class ScenseAction extends JceStruct implements Cloneable {
	private static final long serialVersionUID = -5960417851822013237L;
    private static final String TAG = "ScenseAction";
    
    /**
     * These JSON keys are matched case-insensitively in the JSON constructor. Note that "action"
     * fills action and "btn_name" fills actionName; any other key is ignored.
     */
    private static final String KEY_ACTION_NAME = "action";
    private static final String KEY_ACTION_PRIORITY = "priority";
    private static final String KEY_ACTION_EGNAME = "egName";
    private static final String KEY_ACTION_BTN_NAME = "btn_name";
    private static final String KEY_ACTION_DATA = "action_data";
    private static final String KEY_ACTION_ACTION_TYPE = "action_type";
    private static final String KEY_ACTION_GROUP = "group";
    
	public String className() {
		return "model.ScenseAction";
	}

	public String fullClassName() {
		return "com.tencent.tws.sms.scensesms.model.ScenseAction";
	}

	/**
	 * Strings start as "" and ints as 0, so fields whose JSON keys are absent keep these values.
	 */
	public String action = "";

	public String getAction() {
		return this.action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String actionName = "";

	public String getActionName() {
		return this.actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public String actionData = "";

	public String getActionData() {
		return this.actionData;
	}

	public void setActionData(String actionData) {
		this.actionData = actionData;
	}

	public int actionType = 0;

	public int getActionType() {
		return this.actionType;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public int group = 0;

	public int getGroup() {
		return this.group;
	}

	public void setGroup(int group) {
		this.group = group;
	}

	public int priority = 0;

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String egName = "";

	public String getEgName() {
		return egName;
	}

	public void setEgName(String egName) {
		this.egName = egName;
	}

	public ScenseAction() {
	}

	/**
	 * Walks every key of the object, reads each value with getString and stores it in the field
	 * that key maps to. The numeric fields are parsed from that text.
	 */
	public ScenseAction(JSONObject scenseObject) {
		try {
			Iterator  iter = scenseObject.keys();
			while (iter.hasNext()) {
				String key = (String)iter.next();
				String value = scenseObject.getString(key);
				Log.d(TAG, "ScenseSms " + " key = " + key + ", value = " + value);
				if (key.equalsIgnoreCase(KEY_ACTION_NAME)) {
					this.action = value;
				} else if (key.equalsIgnoreCase(KEY_ACTION_PRIORITY)) {
					// Integer.valueOf throws NumberFormatException on text such as "high". The
					// catch below then stops the loop. Fields set before that keep their values,
					// and keys not yet reached keep their defaults.
					this.priority = Integer.valueOf(value);
				} else if (key.equalsIgnoreCase(KEY_ACTION_EGNAME)) {
					this.egName = value;
				} else if (key.equalsIgnoreCase(KEY_ACTION_BTN_NAME)) {
					this.actionName = value;
				}  else if (key.equalsIgnoreCase(KEY_ACTION_DATA)) {
					this.actionData = value;
				}  else if (key.equalsIgnoreCase(KEY_ACTION_ACTION_TYPE)) {
					this.actionType = Integer.valueOf(value);
				} else if (key.equalsIgnoreCase(KEY_ACTION_GROUP)) {
					this.group = Integer.valueOf(value);
				}
			}
		}catch (Exception e) {
			// The exception is only logged, so the caller still gets a partly filled object.
			Log.e(TAG, "traversal parsed result failed." + e.toString());
		}finally {
			Log.i(TAG, "construct ScenseAction:" + this.toString());
		}
	}

	public ScenseAction(String action, String actionName, String actionData, int actionType, int group, int priority, String egName) {
		this.action = action;
		this.actionName = actionName;
		this.actionData = actionData;
		this.actionType = actionType;
		this.group = group;
		this.priority = priority;
		this.egName = egName;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ScenseAction)) {
			return false;
		}

		ScenseAction other = (ScenseAction) o;
		// Two records are equal only when all seven fields match. The string fields are compared
		// through JceUtil.equals rather than calling equals on a field directly.
		return (JceUtil.equals(this.action, other.action)) && (JceUtil.equals(this.actionName, other.actionName)) && 
				(JceUtil.equals(this.actionData, other.actionData)) && (JceUtil.equals(this.actionType, other.actionType)) && 
				(JceUtil.equals(this.group, other.group)) 
				&& (JceUtil.equals(this.priority, other.priority)) && (JceUtil.equals(this.egName, other.egName));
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

	/**
	 * Each field's tag here must match the tag readFrom uses for it. Changing a tag or swapping
	 * two makes old data read into the wrong fields.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.action, 0);
		_os.write(this.actionName, 1);
		_os.write(this.actionData, 2);
		_os.write(this.actionType, 3);
		_os.write(this.group, 4);
		_os.write(this.priority, 5);
		// egName is the only field checked for null. When it is null, tag 6 is left out of the
		// stream; readFrom reads tag 6 as optional, so the record still reads back.
		if (null != this.egName) {
			_os.write(this.egName, 6);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Tags 0 to 4 are read as required, while tags 5 and 6 are read as optional.
		this.action = _is.readString(0, true);

		this.actionName = _is.readString(1, true);

		this.actionData = _is.readString(2, true);

		this.actionType = _is.read(this.actionType, 3, true);

		this.group = _is.read(this.group, 4, true);

		// The current priority is passed as the default, so when tag 5 is missing the field keeps
		// its value, 0 on a new instance.
		this.priority = _is.read(this.priority, 5, false);

		this.egName = _is.readString(6, false);

	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.action, "action");
		_ds.display(this.actionName, "actionName");
		_ds.display(this.actionData, "actionData");
		_ds.display(this.actionType, "actionType");
		_ds.display(this.group, "group");
		_ds.display(this.priority, "priority");
		_ds.display(this.egName, "egName");
	}

	/**
	 * Prints the same fields in the same order as display, but without their names.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.action, true);
		_ds.displaySimple(this.actionName, true);
		_ds.displaySimple(this.actionData, true);
		_ds.displaySimple(this.actionType, true);
		_ds.displaySimple(this.group, true);
		_ds.displaySimple(this.priority, true);
		_ds.displaySimple(this.egName, false);
	}
}
