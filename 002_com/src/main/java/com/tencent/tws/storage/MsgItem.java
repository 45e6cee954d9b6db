/*
 * Holds one message entry (id, text and display order), which MsgListDB stores as Gson JSON;
 * toString formats those three fields for logs and leaves out isChecked.
 */
package com.tencent.tws.storage;

public class MsgItem {
	public long mMsgId;
	public String mContent;
	public Integer mOrder;

	public boolean isChecked;

	public MsgItem(long msgId, String content, int order) {
		this.mMsgId = msgId;
		this.mContent = content;
		this.mOrder = order;
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("mMsgId = " + mMsgId + " ,");
		sb.append("mContent = " + mContent + " ,");
		sb.append("mOrder = " + mOrder);
		return sb.toString();
	}
}
