/*
 * Works out which package hosts the TCM push service, then reaches that host through explicit
 * broadcasts and startService intents. resolveTcmMode picks a mode and writes the chosen host to
 * the static hostPackageName. sendCmdExecResult and stopTcmIfNeeded read that field together with
 * AppContext's TCM mode, so resolution must run first. Detection tries these in order: running
 * inside the framework, a QROM build property or a reachable framework service, a fixed installed
 * host package, then services that answer the start action, ranked by tcm_proxy meta-data; if all
 * fail, this app hosts itself. Other helpers inspect running services and processes, and they can
 * stop the local service and kill this process when its :tcm_service process is not shared.
 */
package qrom.component.push.core;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.qrom.tcm.QRomTCMService;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import qrom.component.push.base.utils.AppContext;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.TextUtil;
import qrom.component.push.base.utils.TmsConstant;

public final class TcmBroadcastProtocol
{
	/**
	 * Defaults to "android"; resolveTcmMode overwrites it with this app's package when running
	 * inside the framework.
	 */
	public static String frameworkPackageName = "android";
	
	/**
	 * Null until resolveTcmMode runs; after that it is never null, because the StandAlone fallback
	 * sets it to this app's package.
	 */
	public static String hostPackageName = null;

  /**
   * Any Throwable from registration is logged as a warning instead of reaching the caller.
   */
  public static void registerReceiverSafely(Context context, BroadcastReceiver receiver, IntentFilter filter) {
	try {
	   context.registerReceiver(receiver, filter);
	   return;
   } catch (Throwable tr) {
	   LogUtil.LogW("TCMBroadcastProtocol", tr);
	   return;
   }
  }
  
  /**
   * unregisterReceiver throws IllegalArgumentException for a receiver that was never registered;
   * that and any other Throwable is only logged.
   */
  public static void unregisterReceiverSafely(Context context, BroadcastReceiver receiver) {
   try {
	   context.unregisterReceiver(receiver);
	   return;
   } catch (Throwable tr) {
	   LogUtil.LogW("TCMBroadcastProtocol", tr);
	   return;
   }
  }

  /**
   * setPackage keeps the broadcast to dstPkgName, the bundle is attached only when non-null, and
   * the context comes from AppContext, which must already be set.
   */
  public static void sendTcmBroadcast(String action, String dstPkgName, String key, Bundle value) {
   try {
	   LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol send broadcast action = " + action + " dstPkgName=" + dstPkgName);
	   Context context = AppContext.getInstance().getContext();
	   Intent intent = new Intent(action);
	   intent.setPackage(dstPkgName);
	   if (value != null) {
		   intent.putExtra(key, value);
	   }
	   context.sendBroadcast(intent);
	   return;
   } catch (Throwable tr) {
	   LogUtil.LogW("TCMBroadcastProtocol", tr);
	   return;
   }
  }

  /**
   * In StandAlone_NoPush mode nothing is started; otherwise the start action goes only to
   * dstPkgName, and failures are logged.
   */
  public static void startTcmService(Context context, String dstPkgName) {
	   try {
		   LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol startTcmService 1...");
		   TmsConstant.eTCMMode mode = AppContext.getInstance().getTcmMode();
		   switch(mode)
		   {
		   	  case StandAlone_NoPush:
		   	  	return;
		   	  default:
		   	  	break;
		   }
		   Intent intent = new Intent("qrom.compoent.tcm.action.start");
		intent.setPackage(dstPkgName);
		context.startService(intent);     
	   } catch (Throwable tr) {
		   LogUtil.LogW("TCMBroadcastProtocol", tr);
	   }  
	}

  /**
   * Works like startTcmService but attaches the bundle under key when non-null; failures here are
   * dropped without logging.
   */
  public static void startTcmServiceWithExtra(Context context, String dstPkgName,String key, Bundle value) {
	   try {
		   LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol startTcmService 2...");
		   TmsConstant.eTCMMode mode = AppContext.getInstance().getTcmMode();
		   switch(mode)
		   {
		   	  case StandAlone_NoPush:
		   	  	return;
		   	  default:
		   	  	break;
		   }
		   Intent intent = new Intent("qrom.compoent.tcm.action.start");
		   if(value != null){	  
			   intent.putExtra(key, value);
		   }
		  intent.setPackage(dstPkgName);
		  context.startService(intent);     
	   } catch (Throwable tr) {
	   }  
	}

  /**
   * Target choice: StandAlone sends to this app itself, Framework and RomIntegration send to
   * hostPackageName, and every other mode returns without sending. The bundle keys are the ones
   * StatusReceiver reads for sendCmdExecResult.
   */
  public static void sendCmdExecResult(String appKey, int msgid, int modemsgid, int result) {
   LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol sendCmdExecResultInternal ");
   String dstPkgname = null;
   TmsConstant.eTCMMode curTcmMode = AppContext.getInstance().getTcmMode();
   final String srcPkgName = AppContext.getInstance().getContext().getPackageName();
   switch(curTcmMode)
   {
   	   case StandAlone:
   	   {
   	   	dstPkgname = srcPkgName;
   	   }
   	   break;
   	   case Framework:
   	   case RomIntegration:
   	   {
   	   	dstPkgname = hostPackageName;
   	   }
   	   break;
   	   default:
   	   {
   	   	return;
   	   }
   }
   

   Bundle value = new Bundle();
   value.putString("reqMethod", "sendCmdExecResult");
   value.putString("packageName", appKey);
   value.putInt("MsgId", msgid);
   // modemsgid travels as CmdResult, which the receiving side treats as the result state.
   value.putInt("CmdResult", modemsgid);
   value.putInt("errCode", result);
   sendTcmBroadcast("qrom.compoent.tcm.action.req", dstPkgname, "Key_Bundle", value);
  }

  /**
   * Looks up a fixed host package; any failure, including NameNotFoundException for an absent
   * package, yields false.
   */
  private static boolean isTcmHostInstalled() {
	Context context = AppContext.getInstance().getContext();
    try {
      PackageInfo pkg = context.getPackageManager().getPackageInfo("com.tencent.qrom.tms.tcm", 0);
      if(pkg == null){
    	 return false;
      }
      return true;
    } catch (Exception ex) {
      LogUtil.LogE("TCMBroadcastProtocol", ex);
    }
    return false;
  }
  
  /**
   * Same check for any package name: a failed lookup is logged and reported as not installed.
   */
  public static boolean isPackageInstalled(String packageName){
	Context context = AppContext.getInstance().getContext();  
    try {
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
       if(packageInfo == null){
	        return false;
       }else{
	        return true;
       }
    } catch (Exception e) {
        LogUtil.LogE("TCMBroadcastProtocol", e);
    }
    return false;
  }

  /**
   * Returns the resolved mode and, as a side effect, sets hostPackageName and possibly
   * frameworkPackageName, so calling it again re-runs the whole detection.
   */
  public static TmsConstant.eTCMMode resolveTcmMode() {
   String tmsPackageName = null;
   Context context = AppContext.getInstance().getContext();
   TmsConstant.eTCMMode curTcmMode = TmsConstant.eTCMMode.UnKnown;
   LogUtil.LogD("TCMBroadcastProtocol", "enter TCMBroadcastProtocol checkTCMProxyPackageNameAndTcmMode");
	if(QRomTCMService.isInFramework())
	{
		// 框架
		tmsPackageName = frameworkPackageName = context.getPackageName();
		curTcmMode = TmsConstant.eTCMMode.Framework;
	}
	else if(isRunInQrom() ||
		QRomTCMService.getService() != null)
	{
		tmsPackageName = frameworkPackageName;
		curTcmMode = TmsConstant.eTCMMode.Framework;
	}
	else if(isTcmHostInstalled())
	{
		//安装有宿主
		tmsPackageName = "com.tencent.qrom.tms.tcm";
		curTcmMode = TmsConstant.eTCMMode.RomIntegration;
	}
	else
	{
		// Candidates are split into hosts that declare a non-zero tcm_proxy priority and plain
		// packages that just answer the start action.
		List<ResolveInfo> list = null;
		List<TcmHostInfo> tcmList = new ArrayList<TcmHostInfo>();
		List<String> otherList = new ArrayList<String>();
		try {
			Intent intent = new Intent("qrom.compoent.tcm.action.start");
			list = context.getPackageManager().queryIntentServices(intent,
					PackageManager.GET_META_DATA);
		} catch (Exception e) {
			// The same query is retried once; if both attempts fail, list stays null and no
			// candidate is found.
			try
			{
				// retry the query once
				Intent intent = new Intent("qrom.compoent.tcm.action.start");
				list = context.getPackageManager().queryIntentServices(intent,
						PackageManager.GET_META_DATA);
			}
			catch(Exception ex)
			{
				LogUtil.LogE("TCMBroadcastProtocol", ex);
			}
		}
		if (list != null && list.size() != 0)
		{
			for (ResolveInfo ri : list)
			{   
				if(ri.serviceInfo != null)
				{
					// Packages without meta-data, or with tcm_proxy 0 or a null package name,
					// become plain candidates in otherList.
					if (ri.serviceInfo.applicationInfo.metaData != null)
					{
						int type = ri.serviceInfo.applicationInfo.metaData
								.getInt("tcm_proxy", 0);
						String pkg = ri.serviceInfo.packageName;
						LogUtil.LogD("TCMBroadcastProtocol",
								"find tcmhost apk meta=" + type + " pkgName=" + pkg);
						if (type != 0 && pkg != null)
						{
							TcmHostInfo hostInfo = new TcmHostInfo();
							hostInfo.packageName =pkg;
							hostInfo.priority = type;
							tcmList.add(hostInfo);
						}
						else
						{
							otherList.add(ri.serviceInfo.packageName);
						}
					}
					else
					{
						otherList.add(ri.serviceInfo.packageName);
					}
				}
			}
		}

		// get max host
		java.util.Collections.sort(tcmList, new TcmHostComparator());
		// After the sort, index 0 is the host with the highest priority, with ties broken by
		// package name; for a:1, b:3 and c:3 the order is b, c, a, so b is chosen.
		if (tcmList.size() > 0)
		{
			//getdst
			TcmHostInfo tmspkg = tcmList.get(0);
			if (tmspkg != null)
			{
				tmsPackageName = tmspkg.packageName;
				curTcmMode = TmsConstant.eTCMMode.RomIntegration;
			}
			LogUtil.LogD("TCMBroadcastProtocol",
					"tcmhost apk order: size=" + tcmList.size());
			for (int i = 0; i < tcmList.size(); i++)
			{
				LogUtil.LogD("TCMBroadcastProtocol",
						"tcmhost apk meta=" + tcmList.get(i).priority
								+ " appid="
								+ tcmList.get(i).packageName);
			}
		}
		else
		{
			LogUtil.LogD("TCMBroadcastProtocol",
					"not find any tcmhost apk, order by apk packagename");
	
			// no host found, pick the first package name in sorted order
	
			java.util.Collections.sort(otherList, new PackageNameComparator());
			// The alphabetically first plain package wins, so "com.a" is picked over "com.b"; only
			// element 0 is checked, and if it is empty nothing is chosen.
			if (otherList.size() > 0)
			{
				if (!TextUtil.isEmpty(otherList.get(0)))
				{
					tmsPackageName = otherList.get(0);
					curTcmMode = TmsConstant.eTCMMode.RomIntegration;
				}
			}
			LogUtil.LogD("TCMBroadcastProtocol",
					"非host, contain push apk order: size=" + otherList.size());
			for (int i = 0; i < otherList.size(); i++)
			{
				LogUtil.LogD("TCMBroadcastProtocol",
						"apk appid=" + otherList.get(i));
			}
		}
	}

	// When no host was found on any path, the app serves itself in StandAlone mode.
	if(tmsPackageName == null)
	{
		//processnullpkg
		tmsPackageName = context.getPackageName();
		curTcmMode = TmsConstant.eTCMMode.StandAlone;
	}
	// Written on every call, replacing the value from any earlier resolution.
	TcmBroadcastProtocol.hostPackageName = tmsPackageName;

	LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol tcmMode = " + curTcmMode.ordinal());
	LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol.Pkg_Framework =" + frameworkPackageName);
	LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol.Pkg_PushProxyApk =" + hostPackageName);
	return curTcmMode;
  }
  
  /**
   * Matches a running service in package appKey whose class, or whose direct superclass, is
   * TCMService.CLASS_NAME; appKey must be non-null because equals is called on it.
   */
  public static boolean isTcmServiceRunning(String appKey) {
   Context context = AppContext.getInstance().getContext();   
   LogUtil.LogD("TCMBroadcastProtocol", "enter TCMBroadcastProtocol checkTcmServiceIsRunning");
   for (ActivityManager.RunningServiceInfo service : ((ActivityManager)context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
     String serviceClsName = service.service.getClassName();
     String superClsName = getSuperClassName(context, serviceClsName);
     if ((appKey.equals(service.service.getPackageName())) && ((TCMService.CLASS_NAME.equals(serviceClsName)) || (TCMService.CLASS_NAME.equals(superClsName)))) {
       LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol checkTcmServiceIsRunning return true");
       return true;
     }
   }
   return false;
  }

  /**
   * Loads the class without initializing it; any failure, such as the class not being visible to
   * this loader, returns null, so the service can match only by its own name.
   */
  private static String getSuperClassName(Context context, String clsName) {
   try {
     Class<?> superCls = Class.forName(clsName, false, context.getClassLoader()).getSuperclass();
     return superCls != null ? superCls.getCanonicalName() : null;
   } catch (Throwable tr) {
     return null;
   }
  }

  /**
   * Returns true on the first provider, activity or service (other than TCMService) or receiver
   * (other than TCMReceiver) whose process name contains ":tcm_service". Each component kind needs
   * its own getPackageInfo call with the matching flag.
   */
  private static boolean isTcmServiceUsedByOther(String dstPkgName) {
	 Context context = AppContext.getInstance().getContext();
   try {
     LogUtil.LogD("TCMBroadcastProtocol", "enter TCMBroadcastProtocol checkTcmServiceBeusedByOther dstPkgName" + dstPkgName);

     PackageInfo pkg = context.getPackageManager().getPackageInfo(dstPkgName, PackageManager.GET_PROVIDERS);
     if (pkg.providers != null) {
       ProviderInfo[] providers = pkg.providers;
       int i = 0;
       for (int j = providers.length; i < j; i++) {
         ProviderInfo provideInfo = providers[i];
         String providerClsName = provideInfo.name;
         String usedProcessName = provideInfo.processName;
         if ((usedProcessName != null) && (usedProcessName.contains(":tcm_service"))) {
           LogUtil.LogD("TCMBroadcastProtocol", "package " + dstPkgName + " find :tcm_service is used by provider " + providerClsName);
           return true;
         }
       }
     }
     pkg = context.getPackageManager().getPackageInfo(dstPkgName, PackageManager.GET_SERVICES);
     if (pkg.services != null) {
       ServiceInfo[] services = pkg.services;
       int i = 0;
       for (int j = services.length; i < j; i++) {
         ServiceInfo serviceInfo = services[i];
         String serviceClsName = serviceInfo.name;
         String usedProcessName = serviceInfo.processName;
         if ((usedProcessName != null) && (usedProcessName.contains(":tcm_service")) && (!TCMService.CLASS_NAME.equals(serviceClsName)) ) {
           LogUtil.LogD("TCMBroadcastProtocol", "package " + dstPkgName + " find :tcm_service is used by service " + serviceClsName);
           return true;
         }
       }
     }
     pkg = context.getPackageManager().getPackageInfo(dstPkgName, PackageManager.GET_ACTIVITIES);
     if (pkg.activities != null) {
       ActivityInfo[] activities = pkg.activities;
       int i = 0;
       for (int j = activities.length; i < j; i++) {
         ActivityInfo actInfo = activities[i];
         String activityClsName = actInfo.name;
         String usedProcessName = actInfo.processName;
         if ((usedProcessName != null) && (usedProcessName.contains(":tcm_service"))) {
           LogUtil.LogD("TCMBroadcastProtocol", "package " + dstPkgName + " find :tcm_service is used by activity " + activityClsName);
           return true;
         }
       }
     }
     pkg = context.getPackageManager().getPackageInfo(dstPkgName, PackageManager.GET_RECEIVERS);
     if (pkg.receivers != null) {
       ActivityInfo[] receivers = pkg.receivers;
       int i = 0;
       for (int j = receivers.length; i < j; i++) {
         ActivityInfo actInfo = receivers[i];
         String receiverClsName = actInfo.name;
         String usedProcessName = actInfo.processName;
         if ((usedProcessName != null) && (usedProcessName.contains(":tcm_service")) && !TCMReceiver.CLASS_NAME.equals(receiverClsName)) {
           LogUtil.LogD("TCMBroadcastProtocol", "package " + dstPkgName + " find :tcm_service is used by receiver " + receiverClsName);
           return true;
         }
       }
     }
   	return false;
   } catch (PackageManager.NameNotFoundException e) {
     LogUtil.LogE("TCMBroadcastProtocol", e);
     // An unknown package counts as used, which keeps killTcmProcessIfOrphan from killing the
     // process.
     return true;
   }

  }

  /**
   * Finds this process's name by matching its pid in the running-process list; returns null when
   * no entry matches or when any exception occurs.
   */
  public static String getCurrentProcessName(Context context) {
   try {
     int pid = android.os.Process.myPid();
     ActivityManager mActivityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
     for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
       if ((appProcess.pid == pid) && (appProcess.processName != null)) {
         return appProcess.processName;
       }
     }
     return null;
   } catch (Exception e) {
     LogUtil.LogE("TCMBroadcastProtocol", e);
   }
	return null;
  }

  /**
   * RomIntegration checks only when another package is the host (host "x" with current package "y"
   * checks); Framework always checks; StandAlone and every other mode never do.
   */
  public static boolean stopTcmIfNeeded(Context context) {
  	boolean isfind = false;
  	
    TmsConstant.eTCMMode curTcmMode = AppContext.getInstance().getTcmMode();
    switch(curTcmMode)
    {
    	case RomIntegration:
    	{
    		final String curPkgName = context.getPackageName();
    		if(hostPackageName != null)
    		{
    			if(!curPkgName.equals(hostPackageName))
    			{
    				isfind = true;
    			}
    		}
    	}
    	break;
    	case Framework:
    	{
    		isfind = true;
    	}
    	break;
    	case StandAlone:
    	default:
    	{
    		
    	}
    	break;
    }

  	return killTcmProcessIfOrphan(context, isfind);
  }

  /**
   * When check is false nothing happens. Otherwise the local TCMService is stopped if it is
   * running, and the process is killed only when its name contains ":tcm_service" and no other
   * component of the package shares that process.
   */
  public static boolean killTcmProcessIfOrphan(Context context, boolean check) {
   if (!check) {
     return false;
   }

   if (isTcmServiceRunning(context.getPackageName())) {
     Intent intent = new Intent(context, TCMService.class);
     intent.setPackage(context.getPackageName());
     intent.setAction("qrom.compoent.tcm.action.start");
     LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol stopTcmService dstPkgname=" + context.getPackageName());
     context.stopService(intent);
   }

   String curProcessName = getCurrentProcessName(context);
   LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol curProcessName = " + curProcessName);

   if ((curProcessName != null) && (curProcessName.contains(":tcm_service"))) {
     if (!isTcmServiceUsedByOther(context.getPackageName())) {
       LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol kill :tcm_service self");
       // This kills the calling process itself, so the return below is not expected to be reached.
       android.os.Process.killProcess(android.os.Process.myPid());
       return true;
     }
   }
   return false;
	}

  /**
   * Runs getprop for the tcmhost build property and is true only when the trimmed output is
   * exactly "1"; any failure yields false.
   */
  public static boolean isRunInQrom() {
   boolean result = false;
   try {
	   String line = execShellCommand("getprop ro.qrom.build.tcmhost");
	   LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol checkRunInQrom ret=" + line);
	   if ("1".equals(line.trim())) {
	     result = true;
	   }
   }catch (Exception e) {
	   LogUtil.LogE("TCMBroadcastProtocol", e);
   }
   LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol checkRunInQrom result=" + result);
   return result;
  }

  /**
   * True only when the brand property reads "tos", ignoring case and surrounding whitespace.
   */
  public static boolean isQromOs() {
   boolean result = false;
   try {
	   String line = execShellCommand("getprop ro.qrom.build.brand");
	   LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol checkIsQromOs ret=" + line);
	   if ("tos".equalsIgnoreCase(line.trim())) {
	     result = true;
	   }
   }catch (Exception e) {
	   LogUtil.LogE("TCMBroadcastProtocol", e);
   }
   LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol checkIsQromOs result=" + result);
   return result;
  }
  
  /**
   * True when this process's name equals the process of any receiver that answers the response
   * action; a null current name or a failed query yields false.
   */
  public static boolean isInMsgReceiverProcess() {
	Context mContext = AppContext.getInstance().getContext();  
  	String curProcessName = TcmBroadcastProtocol.getCurrentProcessName(mContext);
  	
  	
 	List<ResolveInfo> list = null;
  	try {
		Intent intent = new Intent("qrom.compoent.tcm.action.resp");
		list = mContext.getPackageManager().queryBroadcastReceivers(intent, 0);
	} catch (Exception e) {
		// treated as no matching receivers
	}
  	
 	if (list != null && list.size() != 0)
	{
		for (ResolveInfo resolveInfo : list)
		{
			ActivityInfo ai = resolveInfo.activityInfo;
			String receiverProcessName = ai.processName;
			if (curProcessName != null
					&& curProcessName.equals(receiverProcessName))
			{
				LogUtil.LogD("TCMBroadcastProtocol",
						"checkIfInMsgReceiverProcess true curProcessName="
								+ curProcessName
								+ " receiverProcessName="
								+ receiverProcessName);
				return true;
			}
		}
	}
	return false;
  }

  
	/**
	 * Reads all of the command's standard output in 15-character chunks until end of stream,
	 * without waiting for the exit code. The nested finally makes destroy run even if closing the
	 * reader throws.
	 */
	private static String execShellCommand(String command) throws IOException{
		Process process = Runtime.getRuntime().exec(command);
		InputStreamReader ir = new InputStreamReader(process
				.getInputStream());
		try {
			char[] b = new char[15];
			int count;
			StringBuilder sbline = new StringBuilder();
			while ((count = ir.read(b)) != -1) {
				sbline.append(b, 0, count);
			}
			return sbline.toString();
		} finally {
			try {
				ir.close();
			} finally {
				process.destroy();
			}
		}
	}
}
