/*
 * Static helpers over PackageManager that read APK archive files, installed packages and signing
 * certificates, and turn them into AppItemInfo or LocalAppItemInfo records. The installed-app
 * lists leave out packages that provide a wallpaper service in the watch-face category, leave out
 * this app itself, and optionally leave out system apps; generateAppItemInfo builds each record.
 * The signature helpers take the first signature and pass it to SignatureUtil.getSignMd5; the path
 * variant reaches the hidden PackageParser through reflection. Most failures are logged and turned
 * into "", 0, null or false rather than thrown.
 */
package com.tencent.tws.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.tencent.tws.packagemanager.module.AppItemInfo;
import com.tencent.tws.packagemanager.module.LocalAppItemInfo;
import com.tencent.tws.widget.QToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

public class ApplicationUtil {
	private static final String TAG = "ApplicationUtil";
	
    public final static String CATEGORY_WATCH_FACE = "com.google.android.wearable.watchface.category.WATCH_FACE";
    public final static String SERVICE_INTERFACE = "android.service.wallpaper.WallpaperService";
	
	
	/**
	 * install 可行性校验，主要做了是否已安装校验，如果已安装、比较版本。
	 * @param context
	 * @param apkFileFullPath
	 * @return
	 */
	public static boolean isApkNeedInstallOrUpdate(Context context,String apkFileFullPath){
		boolean installFlag = true;
				
		// Stays true when no installed copy is found and is set false when one is.
		boolean pkgInstalled = true;
		boolean versionGratherFlag = true;
		
  	 	if (TextUtils.isEmpty(apkFileFullPath))
			return false;

		
  	    PackageManager pm = context.getPackageManager();
  	 	PackageInfo pkgInfo = null;
  	 	// If the archive cannot be parsed, pkgInfo is null and the method falls through to return
  	 	// true.
  	 	pkgInfo = pm.getPackageArchiveInfo(apkFileFullPath, PackageManager.GET_ACTIVITIES);
  	 	if(pkgInfo != null){
  	 		/*1.判断是否已安装**/
  	 		String packName = pkgInfo.packageName;
  	 		QRomLog.d(TAG, apkFileFullPath + " package name = " + packName );
  	 		PackageInfo installPkgInfo = null;
  	 		try {
  	 			// A package that is not installed throws NameNotFoundException, which leaves
  	 			// installPkgInfo null.
  	 			installPkgInfo = pm.getPackageInfo(packName, 0);
  	 		} catch (NameNotFoundException e) {
  	 			e.printStackTrace();
  	 		}
  	 		if(installPkgInfo != null){
  	 			pkgInstalled = false;
  	 		}
  	 		
  	 		if(pkgInstalled == false && installPkgInfo != null){
  	 			/*2已安装、比较版本号**/
  	 			QRomLog.d(TAG , "已安装，需比较版本" );
  	 			// Update is needed only for a strictly higher code: archive 13 over installed 12
  	 			// gives true, 12 over 12 gives false.
  	 			versionGratherFlag = pkgInfo.versionCode > installPkgInfo.versionCode;
  	 		}
  	 		
  	 	}
  	 	
 	 	// Result is false only for an installed package whose archive version is not higher; every
 	 	// other case, including an unreadable archive, gives true.
 	 	if((pkgInstalled == false && versionGratherFlag == false) ){
 	 		QToast.makeText(context, apkFileFullPath + " no need to install.", 0).show();
 	 	}else{
 	 		QToast.makeText(context, apkFileFullPath + " need to install.", 0).show();
 	 	}
		
 	 	if((pkgInstalled == false && versionGratherFlag == false) ){
 	 		installFlag = false;
 	 	}
 	 	return installFlag;
	}
	
	/**
	 * 获取签名摘要
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static String getCertificationInfoByPackageName(Context context,
			String packageName) {

		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			Signature[] signs = packageInfo.signatures;
			// Only the first signer is used; a missing package or an empty array throws, and the
			// catch returns "".
			Signature sign = signs[0];
			return SignatureUtil.getSignMd5(sign);

		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

	}
	public void parseSignature(byte[] signature) {
        try {
            // Parses the bytes as an X.509 certificate and prints its algorithm, public key,
            // serial number and subject to standard output.
            CertificateFactory certFactory = CertificateFactory
                    .getInstance("X.509");
            X509Certificate cert = (X509Certificate) certFactory
                    .generateCertificate(new ByteArrayInputStream(signature));
            String pubKey = cert.getPublicKey().toString();
            String signNumber = cert.getSerialNumber().toString();
            System.out.println("signName:" + cert.getSigAlgName());
            System.out.println("pubKey:" + pubKey);
            System.out.println("signNumber:" + signNumber);
            System.out.println("subjectDN:" + cert.getSubjectDN().toString());
        } catch (CertificateException e) {
            e.printStackTrace();
        }
    }
	/**
	 * 通过反射PackageParser解析apk获取签名摘要
	 * @param path  apk path
	 * @return
	 */
    public static String getAPKSignaturesByPath(String path){

        String PATH_PackageParser = "android.content.pm.PackageParser";
        try {
            // 这是一个Package 解释器, 是隐藏的
            // 构造函数的参数只有一个, apk文件的路径
            Class<?> pkgParserCls = Class.forName(PATH_PackageParser);
            Class<?>[] typeArgs = new Class<?>[1];
            typeArgs[0] = String.class;
            // Uses PackageParser's one-argument String constructor, given the archive path.
            Constructor<?> pkgParserCt = pkgParserCls.getConstructor(typeArgs);
            Object[] valueArgs = new Object[1];
            valueArgs[0] = path; // mArchiveSourcePath, apk路径
            Object pkgParser = pkgParserCt.newInstance(valueArgs);
            QRomLog.d(TAG, "pkgParser:" + pkgParser.toString());
            // 这个是与显示有关的, 里面涉及到一些像素显示等等, 这里传个默认值
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            typeArgs = new Class<?>[4];
            typeArgs[0] = File.class;
            typeArgs[1] = String.class;
            typeArgs[2] = DisplayMetrics.class;
            typeArgs[3] = int.class;
            // Looks up parsePackage(File, String, DisplayMetrics, int); if the platform's class
            // has no such member, the exception is caught and "" is returned.
            Method pkgParser_parsePackageMtd = pkgParserCls.getDeclaredMethod("parsePackage", typeArgs);
            valueArgs = new Object[4];
            valueArgs[0] = new File(path);
            valueArgs[1] = path;
            valueArgs[2] = metrics;
            valueArgs[3] = PackageManager.GET_SIGNATURES;
            Object pkgParserPkg = pkgParser_parsePackageMtd.invoke(pkgParser, valueArgs);

            // 这是一个重点, 就是下边的一个类, 以及一个方法
            typeArgs = new Class<?>[2];
            // The runtime class of the parsed result is used as the parameter type, so
            // collectCertificates must be declared with exactly that class.
            typeArgs[0] = pkgParserPkg.getClass();
            typeArgs[1] = int.class;
            Method pkgParser_collectCertificatesMtd = pkgParserCls.getDeclaredMethod("collectCertificates", typeArgs);
            valueArgs = new Object[2];
            valueArgs[0] = pkgParserPkg;
            valueArgs[1] = PackageManager.GET_SIGNATURES;
            // Called before the field is read, since the mSignatures field is read from the parsed
            // result once certificates are collected.
            pkgParser_collectCertificatesMtd.invoke(pkgParser, valueArgs);
            
                // 应用程序签名信息, Signature, 其中就是对签名信息含义的类Certificate, 这是一个X509证书
                Field packageInfoFld = pkgParserPkg.getClass().getDeclaredField("mSignatures");
                Signature[] info = (Signature[]) packageInfoFld.get(pkgParserPkg);
                if(info == null)
                	return "";
                // Digest of the first signature only.
                return SignatureUtil.getSignMd5(info[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    
	}
	
	/**
	 * 检查package 是否已安装 
	 * @param pkgName
	 * @return
	 */
	public static boolean isPackageAlreadyInstalled(Context context,String pkgName){
		// A null or empty name returns false without asking PackageManager.
		if (TextUtils.isEmpty(pkgName))
			return false;
		PackageManager packageManager = context.getPackageManager();
		// 获取所有已安装程序的包信息
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		if (pinfo != null) {
			// Linear scan of every installed package with a case-sensitive name match.
			for (int i = 0; i < pinfo.size(); i++) {
				String installPackageName = pinfo.get(i).packageName;
				if (pkgName.equals(installPackageName)) {
					return true;
				}
			}
		}else{  //没安装任何应用，也就确认是该应用不存在
			return false;
		}
		return false;
	}
	public static int getVersionCodeByPackageName(Context context,String packageName) {
		PackageInfo installedPackageInfo = null;
		PackageManager pm = context.getPackageManager();
		try {
			installedPackageInfo = pm
					.getPackageInfo(packageName, 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			QRomLog.e(TAG,"NameNotFoundException:"+e);
		}
		if (installedPackageInfo != null) {
			// Any name that is not installed gives 0.
			return installedPackageInfo.versionCode;
		}else{
			return 0;
		}

	}
	
	public static String getPackageNameFromApkFile(Context context,String filePath) {
		String sPackageName = null;
		 PackageManager pm = context.getPackageManager();  
		    PackageInfo pkgInfo = pm.getPackageArchiveInfo(filePath,PackageManager.GET_ACTIVITIES);   
		    // Returns null when the archive cannot be parsed.
		    if (pkgInfo != null)  
		    {  
		        ApplicationInfo appInfo = pkgInfo.applicationInfo;  
		        // The archive path is set on the ApplicationInfo before the package name is read
		        // from it.
		        appInfo.sourceDir = filePath;  
		        appInfo.publicSourceDir = filePath;  
		        sPackageName = appInfo.packageName;  // 得到包名   
		        String pkgInfoStr = String.format("PackageName:%s", sPackageName);  
		        QRomLog.i(TAG, String.format("PkgInfo: %s", pkgInfoStr));  
		  
		    }  
		    return sPackageName;
	}
	
	public static ArrayList<LocalAppItemInfo> getAppInfoByFiles(Context context,File[] files) {
		ArrayList<LocalAppItemInfo> listInfo = new ArrayList<LocalAppItemInfo>();
		// Output keeps file order; files that cannot be parsed are logged and left out, so the
		// list can be shorter than the array.
		for (int i = 0; i < files.length; i++) {
			String allPathName = files[i].getAbsolutePath();

			PackageInfo packageInfo = context.getPackageManager()
					.getPackageArchiveInfo(allPathName,
							PackageManager.GET_ACTIVITIES);
			if (packageInfo == null) {
				QRomLog.e(TAG, "can not get getPackageArchiveInfo.");
			} else {
				ApplicationInfo appInfo = packageInfo.applicationInfo;  
		        // Points the ApplicationInfo at the archive so loadLabel and loadIcon below read
		        // resources from that file.
		        appInfo.sourceDir = allPathName;  
		        appInfo.publicSourceDir = allPathName;
				//设置成对象返回
				LocalAppItemInfo tmpInfo = new LocalAppItemInfo();
				// 获取软件名称
				tmpInfo.setAppName(packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString());
				tmpInfo.setFilePath(allPathName);
				tmpInfo.setAppPackageName(appInfo.packageName);
				tmpInfo.setAppVersionName(packageInfo.versionName);
				tmpInfo.setAppVersionCode(packageInfo.versionCode); 
				tmpInfo.setAppIcon(DrawableUtil.Drawable2Bytes(packageInfo.applicationInfo.loadIcon(
						context.getPackageManager())));
				
				listInfo.add(tmpInfo);
			}
		}

		return listInfo;
	}
	
	public static List<AppItemInfo> getInstallAppListInfo(Context context, int withIcon) {
		List<AppItemInfo> appList = new ArrayList<AppItemInfo>();

		List<PackageInfo> packageInfos = context.getPackageManager()
				.getInstalledPackages(0);

		for (int i = 0; i < packageInfos.size(); i++) {

			PackageInfo packageInfo = packageInfos.get(i);
			if (packageInfo == null || TextUtils.isEmpty(packageInfo.packageName))
				continue;
			// Watch-face packages are only logged and never added.
			if(isAndroidWearWatchface(context, packageInfo.packageName)){
				QRomLog.d(TAG, "isAndroidWearWatchface packageInfo.packageName = " + packageInfo.packageName);
			}else{
				// Keeps packages without FLAG_SYSTEM, except this app, compared
				// case-insensitively; icons follow withIcon.
				if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 
						&& !packageInfo.packageName.equalsIgnoreCase(context.getPackageName())) {
					QRomLog.d(TAG, "----非系统应用");
					appList.add(generateAppItemInfo(context, packageInfo, withIcon));
				}
			}
		}
		return appList;
	}

	/**
	 * 获取全部的应用
	 * 
	 * @param context
	 * @return
	 */
	public static List<AppItemInfo> getAllInstalledAppListInfo(Context context, int withIcon, boolean containSystemApp) {
		List<AppItemInfo> appList = new ArrayList<AppItemInfo>();

		List<PackageInfo> packageInfos = context.getPackageManager()
				.getInstalledPackages(0);

		for (int i = 0; i < packageInfos.size(); i++) {

			PackageInfo packageInfo = packageInfos.get(i);
			if (packageInfo == null || TextUtils.isEmpty(packageInfo.packageName))
				continue;
			if(isAndroidWearWatchface(context, packageInfo.packageName)){
				QRomLog.d(TAG, "isAndroidWearWatchface packageInfo.packageName = " + packageInfo.packageName);
			}else{
				// A system app is kept only when containSystemApp is true, e.g. a system package
				// with false is dropped; this app is always dropped.
				if((!isSystemAPP(packageInfo) || containSystemApp) && !isSelf(packageInfo, context)) {
					appList.add(generateAppItemInfo(context, packageInfo, withIcon));
				}
			}
			
		}
		return appList;
	}
	/**
	 * 是否系统APP
	 * @param packageInfo
	 * @return true系统APP，false为非系统APP
	 */
	private static boolean isSystemAPP(PackageInfo packageInfo) {
		// A null input counts as not a system app.
		if (packageInfo == null) {
			QRomLog.e(TAG, "isSystemAPP packageInfo is NULL.");
			return false;
		} else if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * 应用是否为本应用
	 * @param packageInfo
	 * @return true为本应用，false为非本应用
	 */
	private static boolean isSelf(PackageInfo packageInfo, Context context) {
		if (packageInfo == null || context == null) {
			QRomLog.e(TAG, "isSelf packageInfo = " + packageInfo + ", context = " + context);
			return false;
		} else if (packageInfo.packageName.equalsIgnoreCase(context.getPackageName())) {
			return true;
		}
		return false;
	}

	/**
	 * 根据安装包名获取应用信息列表
	 * @param context
	 * @param packageNameList 安装包名列表
	 * @param withIcon 参数，1：带icon，，0：不带icon
	 * @return
	 */
	public static List<AppItemInfo> getAppInfoByPackageNames(Context context, List<String> packageNameList, int withIcon) {
		List<AppItemInfo> appItemInfos = new ArrayList<>();

		// Output follows input order; names that are not installed are skipped after the exception
		// is printed.
		for (int i = 0; i < packageNameList.size(); i++) {
			PackageInfo packageInfo = null;
			try {
				packageInfo = context.getPackageManager().getPackageInfo(packageNameList.get(i), 0);
				if (appItemInfos != null) {
					appItemInfos.add(generateAppItemInfo(context, packageInfo, withIcon));
				}
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return appItemInfos;
	}

	/**
	 * 判断是否为安卓穿戴表盘
	 * @param context
	 * @param packageName
	 * @return true 表示是表盘
	 */
	public static boolean isAndroidWearWatchface(Context context,String packageName){
		List<ResolveInfo> list = queryAndroidWearWatchFaceFromSystem(context, packageName);
		// True when at least one service in that package matches both the action and the category.
		if(list != null && list.size() > 0){
		    return true;
		}else{
		    return false;
		}
	}

	/**
	 *
	 * @param context
	 * @param packageName  传入本参数则会返回指定包名的，不传入会返回所有满足intent条件的结果
	 * @return
	 */
	private static List<ResolveInfo> queryAndroidWearWatchFaceFromSystem(Context context,String packageName) {
		Intent intent = new Intent();
		intent.setAction(SERVICE_INTERFACE);
		intent.addCategory(CATEGORY_WATCH_FACE);
		// With a null name, the query covers services of every package.
		if(packageName != null){
			intent.setPackage(packageName);
		}
		PackageManager packageManager = context.getPackageManager();
		return packageManager.queryIntentServices(intent, PackageManager.GET_META_DATA);
	}

	/**
	 *
	 * @param context
	 * @param packageInfo
	 * @param withIcon  参数，1：带icon，，0：不带icon
	 * @return
	 */
	public static AppItemInfo generateAppItemInfo(Context context,PackageInfo packageInfo, int withIcon) {


		// 1:系统应用，0：非系统应用
		int flag = packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM;

		AppItemInfo tmpInfo = new AppItemInfo();
		tmpInfo.setAppName(packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString());
		tmpInfo.setAppPackageName(packageInfo.packageName);
		tmpInfo.setAppVersionName(packageInfo.versionName);
		tmpInfo.setAppVersionCode(packageInfo.versionCode);
		tmpInfo.setFlag(flag);
		// Only exactly 1 loads the icon; any other value, e.g. 2, leaves it unset.
		if(withIcon == 1){
			tmpInfo.setAppIcon(DrawableUtil.Drawable2Bytes(packageInfo.applicationInfo.loadIcon(
					context.getPackageManager())));
		}
		return tmpInfo;
	}

	public static PackageInfo getAppPkgInfo(Context context, String filePath)
	{
		PackageManager pm = context.getPackageManager();
		// Returns null when the file cannot be parsed; activity and meta-data information is
		// requested.
		PackageInfo pkgInfo = pm.getPackageArchiveInfo(filePath,PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA);
		return pkgInfo;
	}
}
