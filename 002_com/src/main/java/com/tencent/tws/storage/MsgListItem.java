/*
 * Wraps a list of MsgItem so the whole list converts to and from one Gson JSON string; the two
 * getMsgListItem overloads go in opposite directions.
 */
package com.tencent.tws.storage;

import com.google.gson.Gson;

import java.util.List;

public class MsgListItem {
	public List<MsgItem> mMsgItems;
	public MsgListItem(List<MsgItem> items) {
		mMsgItems = items;
	}

	public static MsgListItem getMsgListItem(String json){
		Gson gson = new Gson();
		return gson.fromJson(json, MsgListItem.class);
	}
	
	public static String getMsgListItem(MsgListItem item){
		Gson gson = new Gson();
		return gson.toJson(item);
	}
}
