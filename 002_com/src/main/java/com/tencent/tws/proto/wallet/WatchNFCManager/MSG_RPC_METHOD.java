/*
 * Defines a closed set of 34 remote method identifiers as typesafe constants, each pairing a slot
 * index, an int wire code and a display name. As the class initialises, each constant's
 * constructor stores the constant in the static values table at its index. The two convert methods
 * then scan that table to map a code or a name back to its constant. The public int constants
 * expose the raw codes, which fall in the ranges 1 to 4, 100 to 116, 200 to 208 and 300 to 303.
 */
package com.tencent.tws.proto.wallet.WatchNFCManager;

import java.io.Serializable;

/**
 * 方法
 */
public final class MSG_RPC_METHOD implements Serializable {

	// must be initialized before the constants below, whose constructors fill it
	private static MSG_RPC_METHOD[] values = new MSG_RPC_METHOD[34];

	/**
	 * This is the wire code returned by value(), such as 101 for CARD_SWITCH. It differs from the
	 * slot index used for the values table.
	 */
	private int value = 0;
	private String name = new String();

	/**
	 * index picks the slot in values, one per constant, and runs 0 to 33 in declaration order. A
	 * repeated index would overwrite an earlier constant, and an index of 34 or more throws
	 * ArrayIndexOutOfBoundsException during class initialisation. Adding a constant needs both a
	 * new index and a larger array. Since convert reads every slot, any slot left null would throw
	 * NullPointerException there.
	 */
	private MSG_RPC_METHOD(int index, int value, String name) {
		this.name = name;
		this.value = value;
		values[index] = this;
	}
	/**
	 * 未定义
	 */
	public static final int _UNKNOWN = 1;
	/**
	 * Slot 0 holds code 1, not 0, so convert(0) matches no constant.
	 */
	public static final MSG_RPC_METHOD UNKNOWN = new MSG_RPC_METHOD(0, _UNKNOWN, "UNKNOWN");
	/**
	 * 透传APDU
	 */
	public static final int _APDU_EXCHANGE = 2;
	public static final MSG_RPC_METHOD APDU_EXCHANGE = new MSG_RPC_METHOD(1, _APDU_EXCHANGE, "APDU_EXCHANGE");
	/**
	 * 选择AID
	 */
	public static final int _SELECT_AID = 3;
	public static final MSG_RPC_METHOD SELECT_AID = new MSG_RPC_METHOD(2, _SELECT_AID, "SELECT_AID");
	/**
	 * 关闭
	 */
	public static final int _SHUTDOWN = 4;
	public static final MSG_RPC_METHOD SHUTDOWN = new MSG_RPC_METHOD(3, _SHUTDOWN, "SHUTDOWN");
	/**
	 * 获取卡列表
	 */
	public static final int _CARD_LIST_QUERY = 100;
	/**
	 * Codes jump from 4 to 100 here while the slot indexes stay consecutive, so a slot index
	 * cannot be computed from a code.
	 */
	public static final MSG_RPC_METHOD CARD_LIST_QUERY = new MSG_RPC_METHOD(4, _CARD_LIST_QUERY, "CARD_LIST_QUERY");
	/**
	 * 切换卡
	 */
	public static final int _CARD_SWITCH = 101;
	public static final MSG_RPC_METHOD CARD_SWITCH = new MSG_RPC_METHOD(5, _CARD_SWITCH, "CARD_SWITCH");
	/**
	 * 获取会话
	 */
	public static final int _GET_SESSION = 102;
	public static final MSG_RPC_METHOD GET_SESSION = new MSG_RPC_METHOD(6, _GET_SESSION, "GET_SESSION");
	/**
	 * applet管理
	 */
	public static final int _APPLET_MANAGE = 103;
	public static final MSG_RPC_METHOD APPLET_MANAGE = new MSG_RPC_METHOD(7, _APPLET_MANAGE, "APPLET_MANAGE");
	/**
	 * 卡的个性化
	 */
	public static final int _CARD_PERSO = 104;
	public static final MSG_RPC_METHOD CARD_PERSO = new MSG_RPC_METHOD(8, _CARD_PERSO, "CARD_PERSO");
	/**
	 * 卡充值
	 */
	public static final int _CARD_TOPUP = 105;
	public static final MSG_RPC_METHOD CARD_TOPUP = new MSG_RPC_METHOD(9, _CARD_TOPUP, "CARD_TOPUP");
	/**
	 * 卡查询
	 */
	public static final int _CARD_QUERY = 106;
	public static final MSG_RPC_METHOD CARD_QUERY = new MSG_RPC_METHOD(10, _CARD_QUERY, "CARD_QUERY");
	/**
	 * 获取CPLC
	 */
	public static final int _GET_CPLC = 107;
	public static final MSG_RPC_METHOD GET_CPLC = new MSG_RPC_METHOD(11, _GET_CPLC, "GET_CPLC");
	/**
	 * 检查支持状态
	 */
	public static final int _CHECK_SUPPORT_STATUS = 108;
	public static final MSG_RPC_METHOD CHECK_SUPPORT_STATUS = new MSG_RPC_METHOD(12, _CHECK_SUPPORT_STATUS, "CHECK_SUPPORT_STATUS");
	/**
	 * 判断applet是否存在
	 */
	public static final int _IS_INSTANCE_EXISTED = 109;
	public static final MSG_RPC_METHOD IS_INSTANCE_EXISTED = new MSG_RPC_METHOD(13, _IS_INSTANCE_EXISTED, "IS_INSTANCE_EXISTED");
	/**
	 * 交易流水查询
	 */
	public static final int _TRANS_QUERY_SE = 110;
	public static final MSG_RPC_METHOD TRANS_QUERY_SE = new MSG_RPC_METHOD(14, _TRANS_QUERY_SE, "TRANS_QUERY_SE");
	/**
	 * 设置用户UID
	 */
	public static final int _SET_UID = 111;
	public static final MSG_RPC_METHOD SET_UID = new MSG_RPC_METHOD(15, _SET_UID, "SET_UID");
	/**
	 * 初始化se数据
	 */
	public static final int _INIT_SE = 112;
	public static final MSG_RPC_METHOD INIT_SE = new MSG_RPC_METHOD(16, _INIT_SE, "INIT_SE");
	/**
	 * 下发卡片
	 */
	public static final int _ISSUE_CARD = 113;
	public static final MSG_RPC_METHOD ISSUE_CARD = new MSG_RPC_METHOD(17, _ISSUE_CARD, "ISSUE_CARD");
	/**
	 * 获取订单
	 */
	public static final int _GET_PAY_ORDER = 114;
	public static final MSG_RPC_METHOD GET_PAY_ORDER = new MSG_RPC_METHOD(18, _GET_PAY_ORDER, "GET_PAY_ORDER");
	/**
	 * 透传APDU数组
	 */
	public static final int _APDUARRAY_EXCHANGE = 115;
	public static final MSG_RPC_METHOD APDUARRAY_EXCHANGE = new MSG_RPC_METHOD(19, _APDUARRAY_EXCHANGE, "APDUARRAY_EXCHANGE");
	/**
	 * 透传数据
	 */
	public static final int _PASS_DATA = 116;
	public static final MSG_RPC_METHOD PASS_DATA = new MSG_RPC_METHOD(20, _PASS_DATA, "PASS_DATA");
	/**
	 * 获取授权Url
	 */
	public static final int _GET_AUTH_URL = 200;
	/**
	 * Codes restart at 200 for this group while the slot indexes simply continue from 21.
	 */
	public static final MSG_RPC_METHOD GET_AUTH_URL = new MSG_RPC_METHOD(21, _GET_AUTH_URL, "GET_AUTH_URL");
	/**
	 * 获取授权状态
	 */
	public static final int _GET_AUTH_STATE = 201;
	public static final MSG_RPC_METHOD GET_AUTH_STATE = new MSG_RPC_METHOD(22, _GET_AUTH_STATE, "GET_AUTH_STATE");
	/**
	 * 获取微信支付码
	 */
	public static final int _GET_WECHAT_PAY_CODE = 202;
	public static final MSG_RPC_METHOD GET_WECHAT_PAY_CODE = new MSG_RPC_METHOD(23, _GET_WECHAT_PAY_CODE, "GET_WECHAT_PAY_CODE");
	/**
	 * 上报失效的支付码
	 */
	public static final int _REPORT_DISCARDED_PAY_CODES = 203;
	public static final MSG_RPC_METHOD REPORT_DISCARDED_PAY_CODES = new MSG_RPC_METHOD(24, _REPORT_DISCARDED_PAY_CODES, "REPORT_DISCARDED_PAY_CODES");
	/**
	 * 取消授权
	 */
	public static final int _DE_AUTH = 204;
	public static final MSG_RPC_METHOD DE_AUTH = new MSG_RPC_METHOD(25, _DE_AUTH, "DE_AUTH");
	/**
	 * 授权确认
	 */
	public static final int _AUTH_CONFIRM = 205;
	public static final MSG_RPC_METHOD AUTH_CONFIRM = new MSG_RPC_METHOD(26, _AUTH_CONFIRM, "AUTH_CONFIRM");
	/**
	 * 获取OpenId
	 */
	public static final int _GET_OPEN_ID = 206;
	public static final MSG_RPC_METHOD GET_OPEN_ID = new MSG_RPC_METHOD(27, _GET_OPEN_ID, "GET_OPEN_ID");
	/**
	 * WeChat登录
	 */
	public static final int _WECHAT_LOGIN = 207;
	public static final MSG_RPC_METHOD WECHAT_LOGIN = new MSG_RPC_METHOD(28, _WECHAT_LOGIN, "WECHAT_LOGIN");
	/**
	 * 清除码
	 */
	public static final int _CLEAR_CODE = 208;
	public static final MSG_RPC_METHOD CLEAR_CODE = new MSG_RPC_METHOD(29, _CLEAR_CODE, "CLEAR_CODE");
	/**
	 * 根据门禁ID过门禁
	 */
	public static final int _PASS_DOOR_ID = 300;
	/**
	 * The last group starts at code 300. Its final constant, at slot 33, fills the last place in
	 * the 34-entry table.
	 */
	public static final MSG_RPC_METHOD PASS_DOOR_ID = new MSG_RPC_METHOD(30, _PASS_DOOR_ID, "PASS_DOOR_ID");
	/**
	 * 移除门禁
	 */
	public static final int _REMOVE_DOOR = 301;
	public static final MSG_RPC_METHOD REMOVE_DOOR = new MSG_RPC_METHOD(31, _REMOVE_DOOR, "REMOVE_DOOR");
	/**
	 * 重命名门禁
	 */
	public static final int _RENAME_DOOR = 302;
	public static final MSG_RPC_METHOD RENAME_DOOR = new MSG_RPC_METHOD(32, _RENAME_DOOR, "RENAME_DOOR");
	/**
	 * 获取门禁列表
	 */
	public static final int _GET_DOOR_LIST = 303;
	public static final MSG_RPC_METHOD GET_DOOR_LIST = new MSG_RPC_METHOD(33, _GET_DOOR_LIST, "GET_DOOR_LIST");

	public int value() {
		return this.value;
	}

	/**
	 * Scans all slots linearly, comparing wire codes. For example, convert(101) checks slots 0 to
	 * 4, matches slot 5 and returns CARD_SWITCH. An unknown code reaches assert(false), which
	 * throws AssertionError only when assertions are enabled. Otherwise the method returns null,
	 * so callers must handle a null result.
	 */
	public static MSG_RPC_METHOD convert(int value) {
		for (int i = 0; i < values.length; ++i) {
			if (values[i].value() == value) {
				return values[i];
			}
		}
		assert (false);
		return null;
	}

	/**
	 * Matches the exact, case-sensitive name given to the constructor. For example,
	 * convert("SET_UID") returns the constant at slot 15, whose code is 111. A null or unknown
	 * name falls through to the same assert and null return as the int version.
	 */
	public static MSG_RPC_METHOD convert(String name) {
		for (int i = 0; i < values.length; ++i) {
			if (values[i].toString().equals(name)) {
				return values[i];
			}
		}
		assert (false);
		return null;
	}

	/**
	 * Returns the name given at construction. convert(String) compares against this value, so the
	 * two must stay in step.
	 */
	public String toString() {
		return this.name;
	}
}
