/*
 * Reads an APK file's package name, version code and signing-certificate digest into a
 * PackageInfoLite. getPackageInfoLite first asks PackageManager.getPackageArchiveInfo for name and
 * version. Only when that gives nothing does it call the hidden PackageParser.parsePackageLite
 * through ReflectionUtils and read the packageName and versionCode fields of the result. The
 * certificate always comes from reflection: a PackageParser.Package is built from the package
 * name, collectCertificates fills it, and the first entry of its mSignatures is hashed with MD5
 * into lowercase hex. The SDK-level flags pick the constructor and method signatures, and both
 * reflection steps share the one parser instance made at the start.
 */
package com.tencent.tws.packagemanager.reflection;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.tencent.tws.util.FileUtils;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import qrom.component.log.QRomLog;

public class PackageParserUtils {
	private static final String TAG = "PackageParserUtils";
	/**
	 * Returned as the certification whenever no signature is collected.
	 */
	public static final String DEFAULT_CERTIFICATION = "Alex&Morgan";
	private static final String CLASSNAME_PACKAGE_PARSER = "android.content.pm.PackageParser";
	private static final String CLASSNAME_PACKAGEPARSER_PACKAGE = "android.content.pm.PackageParser$Package";

	private static final String METHOD_PARSEPACKAGELITE = "parsePackageLite";
	private static final String METHOD_COLLECTCERTIFICATES = "collectCertificates";

	private static final String FIELD_PACKAGENAME = "packageName";
	private static final String FIELD_VERSIONCODE = "versionCode";
	private static final String FIELD_MSIGNATURES = "mSignatures";

	/**
	 * SDK 18 and 19 use the path-string forms of the parser calls, and 21 or above the File forms.
	 * On level 20, or below 18, neither flag is set, so every version branch below is skipped.
	 */
	private static final boolean JELLY_BEAN_MR2_OR_KITKAT = (Build.VERSION.SDK_INT == 19
			|| Build.VERSION.SDK_INT == 18);
	private static final boolean LOLLIPOP_OR_BIGGER = (Build.VERSION.SDK_INT >= 21);

	/**
	 * Get the PackageInfo lite of APK
	 * 
	 * @return packageName,versionCode and certification
	 */
	public static PackageInfoLite getPackageInfoLite(Context context,
			String apkFilePath) {
		// An empty or null path throws NullPointerException before any work is done.
		if (TextUtils.isEmpty(apkFilePath)) {
			throw new NullPointerException(
					"getPackageInfoLite() apkFilePath is NULL");
		}

		PackageInfo mPackageInfo = null;
		// A null context skips the PackageManager lookup and forces the reflection path.
		if (context != null) {
			mPackageInfo = normalGetPackageInfo(context, apkFilePath);
		}

		QRomLog.v(TAG,
				new StringBuilder("SDK_INT = ")
						.append(Build.VERSION.SDK_INT)
						.append(", apkFilePath = ")
						.append(apkFilePath)
						.append(", fileSize = ")
						.append(Formatter.formatFileSize(context,
								FileUtils.getFileSize(apkFilePath)))
						.append(", mPackageInfo = ").append(mPackageInfo)
						.toString());

		PackageInfoLite result = new PackageInfoLite();

		// Get PackageParser instance with reflection
		Object mPackageParserInstance = getPackageParserInstance(apkFilePath);

		// The parser instance is created even when PackageManager succeeded, because
		// getCertification still needs it.
		if (mPackageInfo == null) {
			// use reflection method to get packageName and versionCode
			long time = System.currentTimeMillis();
			Object mPackageParserInvokedInstance = invokeParsePackageLite(
					mPackageParserInstance, apkFilePath);

			QRomLog.v(TAG, new StringBuilder(
					"mPackageParserInvokedInstance = ").append(
					mPackageParserInvokedInstance).toString());

			// If reflection also fails to parse the file, the whole lookup returns null rather
			// than a partial result.
			if (mPackageParserInvokedInstance == null) {
				return null;
			}

			result.packageName = getPackageName(mPackageParserInvokedInstance);
			result.versionCode = getVersionCode(mPackageParserInvokedInstance);

			QRomLog.w(TAG, new StringBuilder().append("REFLECTION :")
					.append("  packageName = ").append(result.packageName)
					.append(", versionCode = ").append(result.versionCode)
					.append(", time = ")
					.append((System.currentTimeMillis() - time)).toString());
		} else {// use common method to get packageName and versionCode

			result.packageName = mPackageInfo.packageName;
			result.versionCode = mPackageInfo.versionCode;
		}

		// Get certification with packageName
		result.certification = getCertification(mPackageParserInstance,
				result.packageName, apkFilePath);

		return result;
	}

	/**
	 * use common method to get packageName and versionCode
	 */
	private static PackageInfo normalGetPackageInfo(Context context,
			String apkPath) {
		if (context == null) {
			return null;
		}

		long time = System.currentTimeMillis();

		PackageManager pm = context.getPackageManager();
		// A null result, for an archive the system cannot parse, sends the caller to the
		// reflection path.
		PackageInfo pkgInfo = pm.getPackageArchiveInfo(apkPath,
				PackageManager.GET_ACTIVITIES);

		if (pkgInfo != null) {
			QRomLog.i(TAG, new StringBuilder().append("NORMAL :")
					.append("  packageName = ").append(pkgInfo.packageName)
					.append(", versionCode = ").append(pkgInfo.versionCode)
					.append(", time = ")
					.append((System.currentTimeMillis() - time)).toString());
		}

		return pkgInfo;
	}

	/**
	 * Get the packageParser object through reflection
	 */
	private static Object getPackageParserInstance(String apkFilePath) {
		Object mPackageParserInstance = null;
		Constructor<?> mPackageParserConstructor = null;
		Class<?> mPackageParserClass = ReflectionUtils
				.getClass(CLASSNAME_PACKAGE_PARSER);

		// SDK 18/19 pass the APK path to the constructor, and SDK 21+ use the no-argument
		// constructor; any other level returns null.
		if (JELLY_BEAN_MR2_OR_KITKAT) {
			mPackageParserConstructor = ReflectionUtils.buildConstructor(
					mPackageParserClass, String.class);
			mPackageParserInstance = ReflectionUtils.newInstance(
					mPackageParserConstructor, apkFilePath);

		} else if (LOLLIPOP_OR_BIGGER) {
			mPackageParserConstructor = ReflectionUtils
					.buildConstructor(mPackageParserClass);
			mPackageParserInstance = ReflectionUtils
					.newInstance(mPackageParserConstructor);

		}

		return mPackageParserInstance;
	}

	/**
	 * Invoke PackageParser.parsePackageLite on the APK through reflection
	 */
	private static Object invokeParsePackageLite(Object mPackageParserInstance,
			String apkFilePath) {
		Object mPackageParserInvokedInstance = null;
		Method mParsePackageLiteMethod = null;
		Class<?> mPackageParserClass = ReflectionUtils
				.getClass(CLASSNAME_PACKAGE_PARSER);

		// Both forms pass GET_SIGNATURES as the parse flags; they differ only in taking a path
		// string or a File.
		if (JELLY_BEAN_MR2_OR_KITKAT) {
			mParsePackageLiteMethod = ReflectionUtils.declaredMethod(
					mPackageParserClass, METHOD_PARSEPACKAGELITE, String.class,
					int.class);
			mPackageParserInvokedInstance = ReflectionUtils
					.invoke(mParsePackageLiteMethod, mPackageParserInstance,
							apkFilePath, PackageManager.GET_SIGNATURES);

		} else if (LOLLIPOP_OR_BIGGER) {
			mParsePackageLiteMethod = ReflectionUtils.declaredMethod(
					mPackageParserClass, METHOD_PARSEPACKAGELITE, File.class,
					int.class);
			mPackageParserInvokedInstance = ReflectionUtils
					.invoke(mParsePackageLiteMethod, mPackageParserInstance,
							new File(apkFilePath), PackageManager.GET_SIGNATURES);
		}

		return mPackageParserInvokedInstance;
	}

	/**
	 * Get the packageName of PackageParser
	 * 
	 * @return packageName
	 */
	private static String getPackageName(Object mPackageParserInvokedInstance) {
		String packageName = (String) ReflectionUtils.getFieldValue(
				mPackageParserInvokedInstance, FIELD_PACKAGENAME);

		return packageName;
	}

	/**
	 * Get the versionCode of PackageParser
	 * 
	 * @return int versionCode
	 */
	private static int getVersionCode(Object mPackageParserInvokedInstance) {
		// Read reflectively as an Integer and unboxed to int.
		Integer versionCodeInteger = (Integer) ReflectionUtils.getFieldValue(
				mPackageParserInvokedInstance, FIELD_VERSIONCODE);

		int versionCode = versionCodeInteger;

		return versionCode;
	}

	/**
	 * Get the certification of PackageParser Through package name
	 * 
	 * @return MD5 String of signature
	 */
	private static String getCertification(Object mPackageParserInstance,
			String packageName, String apkFilePath) {
		long time = System.currentTimeMillis();
		Signature[] info = getSignature(mPackageParserInstance, packageName,
				apkFilePath);

		String certification = "";
		// A null or empty array yields DEFAULT_CERTIFICATION. Otherwise only the first signature
		// is hashed, so an APK with several signers is identified by its first one.
		if (info != null && info.length > 0) {
			// getMD5 returns null when MD5 is unavailable, and that null becomes the
			// certification.
			certification = getMD5(info[0].toByteArray());

			QRomLog.d(TAG, new StringBuilder("certification = ")
					.append(certification).append(", time = ")
					.append((System.currentTimeMillis() - time)).toString());
		} else {
			return DEFAULT_CERTIFICATION;
		}

		return certification;
	}

	/**
	 * Get the signature of package
	 * 
	 * @return Signature array
	 */
	private static Signature[] getSignature(Object mPackageParserInstance,
			String packageName, String apkFilePath) {
		Class<?> mPackageParserClass = ReflectionUtils
				.getClass(CLASSNAME_PACKAGE_PARSER);
		Class<?> mPackageClass = ReflectionUtils
				.getClass(CLASSNAME_PACKAGEPARSER_PACKAGE);
		// A fresh Package is built from the package name alone; collectCertificates fills its
		// mSignatures field, which is read back at the end.
		Constructor<?> mPackageConstructor = ReflectionUtils
				.buildConstructor(mPackageClass, String.class);
		Object mPackageInstance = ReflectionUtils.newInstance(
				mPackageConstructor, packageName);
		Signature[] info = null;

		if (JELLY_BEAN_MR2_OR_KITKAT) {
			Method mCollectCertificatesMethod = ReflectionUtils
					.declaredMethod(mPackageParserClass,
							METHOD_COLLECTCERTIFICATES, mPackageClass, int.class);
			Object mmPackageInvokedInstance = ReflectionUtils.invoke(
					mCollectCertificatesMethod, mPackageParserInstance,
					mPackageInstance, PackageManager.GET_SIGNATURES);

			QRomLog.v(TAG, new StringBuilder().append(
					"mmPackageInvokedInstance = ").append(
					mmPackageInvokedInstance).toString());
			// On SDK 18/19 a false result means collection failed, so no signatures are returned.
			// A non-Boolean result, such as null from a failed invoke, falls through to reading
			// the field.
			if (mmPackageInvokedInstance instanceof Boolean) {
				boolean collectSuc = (Boolean) mmPackageInvokedInstance;
				if (!collectSuc) {
					return null;
				}
			}
		} else if (LOLLIPOP_OR_BIGGER) {
			Method mCollectCertificatesMethod = ReflectionUtils
					.declaredMethod(mPackageParserClass,
							METHOD_COLLECTCERTIFICATES, mPackageClass,
							File.class, int.class);
			// On SDK 21+ the return value is only logged, and success is judged by what ends up in
			// mSignatures.
			Object mmPackageInvokedInstance = ReflectionUtils.invoke(
					mCollectCertificatesMethod, mPackageParserInstance,
					mPackageInstance, new File(apkFilePath),
					PackageManager.GET_SIGNATURES);

			QRomLog.v(TAG, new StringBuilder().append(
					"mmPackageInvokedInstance = ").append(
					mmPackageInvokedInstance).toString());
		}

		// At a level matching neither flag, nothing has filled the field, so it is read as
		// constructed.
		info = (Signature[]) ReflectionUtils.getFieldValue(mPackageInstance,
				FIELD_MSIGNATURES);

		return info;
	}

	/**
	 * this is a package info class
	 */
	public static class PackageInfoLite {
		/**
		 * These fields are package-private and set only by getPackageInfoLite; other callers read
		 * them through the getters.
		 */
		String packageName;
		int versionCode;
		String certification;

		public String getPackageName() {
			return packageName;
		}

		public int getVersionCode() {
			return versionCode;
		}

		public String getCertification() {
			return certification;
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("packageName = ");
			sb.append(packageName);
			sb.append(" ,versionCode = ");
			sb.append(versionCode);
			sb.append(" ,certification = ");
			sb.append(certification);
			return sb.toString();
		}

	}

	/**
	 * Get the MD5 string of the certification bytes
	 */
	private static String getMD5(byte[] plainText) {
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
			md.update(plainText);
			// MD5 yields 16 bytes, so toHexString returns 32 characters.
			byte b[] = md.digest();
			return toHexString(b);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return null;
	}

	private static final char[] HEXCHAR = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	private static String toHexString(byte[] byt) {
		StringBuilder sb = new StringBuilder(byt.length * 2);
		for (int i = 0; i < byt.length; i++) {
			// The high nibble is masked before the unsigned shift so that a negative byte still
			// gives 0 to 15. For example, 0xA7 gives (0xA7 & 0xF0) >>> 4 = 10, 'a', then 0xA7 &
			// 0x0F = 7, '7', so "a7".
			sb.append(HEXCHAR[(byt[i] & 0xf0) >>> 4]);
			sb.append(HEXCHAR[(byt[i] & 0x0f)]);
		}

		return sb.toString();
	}

}
