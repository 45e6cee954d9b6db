/*
 * Singleton answering membership checks against one set of integer command codes and one set of
 * package names; each check logs its outcome through QRomLog and returns it. Both sets are static
 * and are filled by the private constructor only while still null. The command codes are
 * hard-coded. The package set is created empty, so as built here the String check returns false
 * for every name.
 */
package com.tencent.tws.framework.common;

import java.util.HashSet;

import qrom.component.log.QRomLog;

/**
 * 手表后台模式信令白名单
 */
public class BackgroundModeWhiteList
{
	/**
	 * Instance field, yet it is the same value for every caller, since only one instance is made.
	 */
	private final String TAG = "BackgroundModeWhiteList";
	
	/**
	 * Volatile, so the object built inside the lock is seen fully built by threads that read it
	 * without the lock in the first check.
	 */
	private static volatile BackgroundModeWhiteList instance;
	
	/**
	 * Guards creation only; the lookups that follow take no lock and read sets that are never
	 * changed after construction.
	 */
	private static Object lockObject = new Object();
	
	/**
	 * internal白名单集合
	 */
	private static HashSet<Integer> internalCmdSet;
	
	/**
	 * external白名单集合
	 */
	private static HashSet<String> externalPkgnameSet;
	
	/**
	 * 获取单例
	 * @return
	 */
	public static BackgroundModeWhiteList getInstance()
	{
		if (instance == null) {

			synchronized(lockObject) {

				if(instance == null) {
					
					instance = new BackgroundModeWhiteList();
				}
			}
		}
		return instance;
	}
	
	private BackgroundModeWhiteList()
	{
		// The sets are static, so these null checks fill each one at most once, even if a second
		// instance were ever made.
		if(null == internalCmdSet)
		{
			initInternalCmdList();
		}
		
		if(null == externalPkgnameSet)
		{
			initExternalPkgnameList();
		}
	}
	
	/**
	 * 检查制定的internal cmd是否在白名单列表中
	 * @param internalCmd
	 * @return
	 */
	public boolean isInWhiteList(int internalCmd) 
	{
		// The int is boxed to Integer for the HashSet lookup. For example, 2270 is in the set and
		// returns true, while 2 is not and returns false. Every call logs a debug line whatever
		// the result.
		if (internalCmdSet.contains(internalCmd))
		{
			QRomLog.d(TAG, "isInWhiteList, internalCmd " + internalCmd + " is in white list!");
			return true;
		}
		else 
		{
			QRomLog.d(TAG, "isInWhiteList, internalCmd " + internalCmd + " is NOT in white list!");
			return false;
		}
	}
	
	/**
	 * 检查指定的external pkgname是否在白名单列表中
	 * @param externalPkgname
	 * @return
	 */
	public boolean isInWhiteList(String externalPkgname)
	{
		// A null name returns false, since HashSet.contains(null) is true only if null was added,
		// and nothing adds it here.
		if (externalPkgnameSet.contains(externalPkgname))
		{
			QRomLog.d(TAG, "isInWhiteList, externalPkgname " + externalPkgname + " is in white list!");
			return true;
		}
		else 
		{
			QRomLog.d(TAG, "isInWhiteList, externalPkgname " + externalPkgname + " is NOT in white list!");
			return false;
		}
		
	}
	
	/**
	 * 初始化InternalCmd列表
	 */
	private void initInternalCmdList()
	{
		// Codes are not in order and leave gaps, for example 2, 23, 24 and 114 are absent. Order
		// of adds does not matter, and adding a code twice leaves the set unchanged.
		internalCmdSet = new HashSet<Integer>();
		internalCmdSet.add(0);
		internalCmdSet.add(1);
		internalCmdSet.add(3);
		internalCmdSet.add(4);
		internalCmdSet.add(5);
		internalCmdSet.add(6);
		internalCmdSet.add(7);
		internalCmdSet.add(8);
		internalCmdSet.add(9);
		internalCmdSet.add(10);
		internalCmdSet.add(11);
		internalCmdSet.add(12);
		internalCmdSet.add(13);
		internalCmdSet.add(14);
		internalCmdSet.add(15);
		internalCmdSet.add(200);
		internalCmdSet.add(201);
		internalCmdSet.add(202);
		internalCmdSet.add(203);
		internalCmdSet.add(210);
		internalCmdSet.add(16);
		internalCmdSet.add(17);
		internalCmdSet.add(18);
		internalCmdSet.add(19);
		internalCmdSet.add(20);
		internalCmdSet.add(21);
		internalCmdSet.add(22);
		internalCmdSet.add(25);
		internalCmdSet.add(26);
		internalCmdSet.add(27);
		internalCmdSet.add(100);
		internalCmdSet.add(101);
		internalCmdSet.add(102);
		internalCmdSet.add(103);
		internalCmdSet.add(104);
		internalCmdSet.add(105);
		internalCmdSet.add(106);
		internalCmdSet.add(107);
		internalCmdSet.add(108);
		internalCmdSet.add(109);
		internalCmdSet.add(110);
		internalCmdSet.add(111);
		internalCmdSet.add(112);
		internalCmdSet.add(113);
		internalCmdSet.add(1004);
		internalCmdSet.add(1005);
		internalCmdSet.add(1006);
		internalCmdSet.add(1007);
		internalCmdSet.add(1008);
		internalCmdSet.add(1009);
		internalCmdSet.add(1010);
		internalCmdSet.add(1011);
		internalCmdSet.add(1012);
		internalCmdSet.add(1013);
		internalCmdSet.add(1014);
		internalCmdSet.add(1015);
		internalCmdSet.add(1016);
		internalCmdSet.add(1017);
		internalCmdSet.add(2100);
		internalCmdSet.add(2101);
		internalCmdSet.add(2200);
		internalCmdSet.add(2201);
		internalCmdSet.add(2202);
		internalCmdSet.add(2203);
		internalCmdSet.add(2204);
		internalCmdSet.add(2205);
		internalCmdSet.add(2206);
		internalCmdSet.add(2207);
		internalCmdSet.add(2270);
		internalCmdSet.add(2300);
		internalCmdSet.add(2301);
		internalCmdSet.add(2302);
		internalCmdSet.add(2303);
		internalCmdSet.add(3100);
		internalCmdSet.add(3101);
		internalCmdSet.add(3102);
		internalCmdSet.add(5000);
		internalCmdSet.add(5001);
		internalCmdSet.add(5002);
		internalCmdSet.add(5003);
		internalCmdSet.add(7000);
		internalCmdSet.add(7001);
		internalCmdSet.add(7002);
		internalCmdSet.add(7050);
		internalCmdSet.add(7051);
		internalCmdSet.add(8001);
		internalCmdSet.add(9010);
		internalCmdSet.add(9011);
		internalCmdSet.add(9012);
		internalCmdSet.add(9013);
		internalCmdSet.add(9014);
		internalCmdSet.add(9015);
		internalCmdSet.add(9016);
		internalCmdSet.add(9017);
		internalCmdSet.add(9018);
		internalCmdSet.add(9019);
		internalCmdSet.add(9020);
		internalCmdSet.add(9021);
		internalCmdSet.add(9050);
		internalCmdSet.add(9051);
		internalCmdSet.add(9090);
		internalCmdSet.add(9091);
		internalCmdSet.add(9092);
		internalCmdSet.add(9093);
	}
	
	/**
	 * 初始化ExternalPkgname列表
	 */
	private void initExternalPkgnameList()
	{
		// Left empty, so every package-name check fails until entries are added here.
		externalPkgnameSet = new HashSet<String>();
	}
}
