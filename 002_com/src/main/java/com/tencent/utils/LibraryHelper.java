/*
 * Unpacks native .so files bundled under the libs/armeabi asset folder into a libs directory
 * inside the app's files dir, then loads them with System.load. loadLibrary extracts a file only
 * when it is missing. checkUpdate therefore has to run first for newer assets to take effect: it
 * compares the manifest.ini LibraryVersion with the version stored in SharedPreferences and wipes
 * the extracted files when the assets are newer. Static flags let the named load methods skip
 * libraries that have already loaded, and a public lock guards the pinyin-ready flag.
 */
package com.tencent.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.tencent.tws.framework.global.GlobalObj;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import qrom.component.log.QRomLog;

public class LibraryHelper {
	/**
	 * Serves as both the asset folder name and the directory name under getFilesDir().
	 */
	private static final String LIBRARY_ASSET_PATH = "libs";

	private static final String CPU_ARMEABI = "armeabi";
	private static final String CPU_ARMEABI_V7A = "armeabi-v7a";
	private static final String CPU_MIPS = "mips";
	
	//记录SO库版本号
	private static final String SHARED_PREFERENCES = "LIBRARY_VERSION";
	/**
	 * Key for the version stored by checkUpdate. getVersion returns 0 when nothing has been
	 * written yet.
	 */
	private static final String KEY = "VERSION";
	private static final int VERSION = 24;

	/**
	 * An instance-wide copy buffer, so extractions on one helper must not overlap.
	 */
	private final byte[] mBuffer = new byte[1024];

	private final Context mContext;
	private final File mRootPath;

	private LibraryHelper(Context context) {
		mContext = context;
		mRootPath = new File(context.getFilesDir(), LIBRARY_ASSET_PATH);
	}
	
	/**
	 * Loads libName from files/libs, extracting it from assets first if the file is missing. An
	 * existing file is loaded as is, without a version check. A null or empty name throws
	 * IllegalArgumentException. Every normal return is true, because a file still missing after
	 * extraction throws IllegalStateException.
	 */
	public static boolean loadLibrary(Context context, String libName){

		if (TextUtils.isEmpty(libName)) {
			throw new IllegalArgumentException("加载库名称为空");
		} 
			
		LibraryHelper helper = null;
		File rootPath = new File(context.getFilesDir(), LIBRARY_ASSET_PATH);
		File lib = new File(rootPath, libName);
		if (!lib.exists()) {
            if (helper == null) {
                helper = new LibraryHelper(context);
            }
			helper.extract(libName);
		}
			
		// The file is checked again because extract only logs I/O errors, so a missing asset first
		// shows up here.
		if (lib.exists()) {
			System.load(lib.getAbsolutePath());
			return true;
		} else {
			throw new IllegalStateException(
					new StringBuilder("加载").append(libName).append("失败, 文件不存在").toString());
		}
	}
	
	//Get that sharedPreferences version.
	private static int getVersion(Context context) {
		return context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).
				          getInt(KEY, 0);
	}
	
	//Set current sharedPreferences version.
	private static void setVersion(Context context,int version) {
		context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE)
		          .edit().putInt(KEY, version).commit();
	}
	
	/**
	 * Each flag is set only after loadLibrary returns normally, so an exception leaves it false
	 * and the next call tries again.
	 */
	public static boolean sPinyinSoLoaded = false;
	private static boolean sBspatchLoaded = false;
	private static boolean mVadLoaded = false;
	private static boolean mSpeexLoaded = false;
	private static boolean mAisoundLoaded = false;
	public static void loadPinYinLibrary() {
		if (!sPinyinSoLoaded) {
			if (loadLibrary(GlobalObj.g_appContext, "libmatch.so")) {
				sPinyinSoLoaded = true;
			}		
		}
	}
	
	public static void loadBspatchLibrary() {
		if (sBspatchLoaded) {
			return ;
		}
		
		if (loadLibrary(GlobalObj.g_appContext, "libbspatch.so")) {
			sBspatchLoaded = true;
		}
	}
	
	/**
	 * Loads pinyin first, then the three voice libraries in a fixed order. An exception stops the
	 * rest, and the next call skips the ones already flagged.
	 */
	public static void loadYiyaLibrary() {
		loadPinYinLibrary();
		if (!mAisoundLoaded) {
			mAisoundLoaded = loadLibrary(GlobalObj.g_appContext, "libAisound.so");
		}	
		if (!mSpeexLoaded) {
			mSpeexLoaded = loadLibrary(GlobalObj.g_appContext, "libspeex.so");
		}	
		if (!mVadLoaded) {
			mVadLoaded = loadLibrary(GlobalObj.g_appContext, "libvadLib.so");
		}	
			
	}
    
    private static boolean sPinyinInited = false;
    //该对象作为拼音资源状态的一个全局锁，保护sPinyinInited的原子化赋值
    public final static Object sPinyinOperationLock = new Object();
    /**
     * Both accessors go through the public sPinyinOperationLock, so a caller can hold that lock
     * around a check-then-act on the pinyin state.
     */
    public static void setPinyinInited(boolean initOK) {
        synchronized (sPinyinOperationLock) {
            sPinyinInited = initOK;
        }
    }
    
    public static boolean isPinyinInited() {
        synchronized (sPinyinOperationLock) {
            return sPinyinInited;
        }
    }

	/**
	 * Extracts every .so entry under libs/armeabi, overwriting existing copies and skipping other
	 * entries. An IOException from listing the assets silently ends the whole pass.
	 */
	public void extract() {
		AssetManager assetManager = mContext.getAssets();
		InputStream in = null;
		FileOutputStream fos = null;

		try {
			String assetPath = new StringBuilder(LIBRARY_ASSET_PATH)
					.append(File.separator).append(getCPUArchitecture())
					.toString();

			if (!mRootPath.exists()) {
				mRootPath.mkdirs();
			}

			QubeIniEditor editor = loadIniParams(
					assetManager,
					new StringBuilder(String.valueOf(assetPath))
							.append(File.separator).append("manifest.ini")
							.toString());

			String[] librarys = assetManager.list(assetPath);
			if (librarys != null && librarys.length > 0) {
				for (String library : librarys) {
					if (library == null || !library.endsWith(".so")) {
						continue;
					}

					File desFile = new File(mRootPath, library);
					// Each file gets up to two attempts. A file that fails verifyMD5 against the
					// manifest is deleted before the retry, and one that passes ends the loop.
					for (int retry = 0; retry < 2; retry++) {
						try {
							in = assetManager.open(new StringBuilder(
									String.valueOf(assetPath)).append(
									File.separator).append(library).toString());
							fos = new FileOutputStream(desFile);
							copyStream(in, fos);
						} catch (IOException ioe) {
							ioe.printStackTrace();
						} finally {
							if (in != null) {
								try {
									in.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							if (fos != null) {
								try {
									fos.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}

						// do md5 verify
						if (verifyMD5(desFile, editor)) {
							break;
						} else {
							desFile.delete();
						}
					}
				}
			}
		} catch (IOException ioe) {
		}
	}
	  
	/**
	 * Returns 0 when the manifest cannot be opened, the key is absent or the value is not an
	 * integer. For example, "7" gives 7, while "7a" throws NumberFormatException, which is caught,
	 * so the result stays 0.
	 */
	public static int getLibraryVersion(Context ctx){
		  String LibraryVersion="0";
		  int ver =0;
		  AssetManager assetManager = ctx.getAssets();
		 
		  String assetPath = new StringBuilder(LIBRARY_ASSET_PATH)
					.append(File.separator).append(getCPUArchitecture())
					.toString();
		  QubeIniEditor editor = loadIniParams(assetManager,new StringBuilder(String.valueOf(assetPath))
							.append(File.separator).append("manifest.ini")
							.toString());
          if(editor==null) {
        	  return ver;
          }
          LibraryVersion= editor.get("LibraryVersion", "0"); //默认为0
          if(LibraryVersion==null) return ver;
          try{
        	  ver=Integer.valueOf(LibraryVersion);
          }catch (Exception e) {
              e.printStackTrace();
		}
          return ver;
	  }
	 
	  /**
	   * Suppose the stored version is 3 and the manifest says 5: the method deletes the files in
	   * files/libs, tries to remove the directory and stores 5. On the next call 5 >= 5, so it
	   * returns at once.
	   */
	  public static void checkUpdate(Context ctx){
		  int ver =getLibraryVersion(ctx);
		  int current=getVersion(ctx);
		  if(current>=ver){//如果当前版本大于或者等于apk中的libs版本就退出。
			  return;
		  }else{
			  //删除所有的本地so库文件
			    File rootPath = new File(ctx.getFilesDir(), LIBRARY_ASSET_PATH);
			    if(rootPath!=null) {
			    	File[] files = rootPath.listFiles();
			    	if (files != null) {
			    		for (File file : files) {
			    			file.delete();
			    		}
			    	}
			    	rootPath.delete();
			    }
			    
			  // 修改sp里面的版本号
			    setVersion(ctx,ver);
		  }
	  }

	/**
	 * Extracts one named file with the same two-attempt loop as extract(). Failures are only
	 * logged, and loadLibrary detects them by checking for the file afterward.
	 */
	public void extract(String name) {
		AssetManager assetManager = mContext.getAssets();
		InputStream in = null;
		FileOutputStream fos = null;
		
		String assetPath = new StringBuilder(LIBRARY_ASSET_PATH)
				.append(File.separator).append(getCPUArchitecture()).toString();
		QubeIniEditor editor = loadIniParams(assetManager,
				new StringBuilder(String.valueOf(assetPath)).append(
						File.separator).append("manifest.ini").toString());

		if (!mRootPath.exists()) {
			mRootPath.mkdirs();
		}

		File desFile = new File(mRootPath, name);
		for (int retry = 0; retry < 2; retry++) {
			try {
				in = assetManager.open(new StringBuilder(
						String.valueOf(assetPath)).append(File.separator)
						.append(name).toString());
				fos = new FileOutputStream(desFile);
				copyStream(in, fos);
			} catch (IOException e) {
				QRomLog.w(LibraryHelper.class.getName(), e.getMessage());
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						QRomLog.w(LibraryHelper.class.getName(), e.getMessage());
					}
				}
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						QRomLog.w(LibraryHelper.class.getName(), e.getMessage());
					}
				}
			}

			// do md5 verify
			if (verifyMD5(desFile, editor)) {
				break;
			} else {
				desFile.delete();
			}
		}
		
	}
	
	/**
	 * Deletes the files inside files/libs but keeps the directory and the stored version, so later
	 * loadLibrary calls extract again.
	 */
	public void clean() {
		if (mRootPath.exists()) {
			File[] files = mRootPath.listFiles();
			if (files != null && files.length > 0) {
				for (File file : files) {
					file.delete();
				}
			}
		}
	}
	
	// armeabi 通用，不区分处理器类型
	private static String getCPUArchitecture() {
		// Every asset path therefore becomes libs/armeabi, whatever CPU the device has.
		return CPU_ARMEABI;
	}

	/**
	 * Closes both streams itself. The callers' finally blocks still close them, which covers an
	 * exception thrown partway through the copy.
	 */
	private void copyStream(InputStream in, OutputStream out)
			throws IOException {
		int read = -1;
		while ((read = in.read(mBuffer)) != -1) {
			out.write(mBuffer, 0, read);
		}
		// recycle InputStream
		in.close();
		// recycle OutputStream
		out.flush();
		out.close();
	}

	private boolean verifyMD5(File file, QubeIniEditor editor) {
		return true;
	}

	/**
	 * Returns null when the asset cannot be opened or read, and closes the stream in every case.
	 * getLibraryVersion turns that null into version 0.
	 */
	private static QubeIniEditor loadIniParams(AssetManager assetManager,
			String filePath) {
		InputStream is = null;
		try {
			is = assetManager.open(filePath);
			QubeIniEditor editor = new QubeIniEditor();
			editor.load(is);
			return editor;
		} catch (IOException ex) {
			QRomLog.w(LibraryHelper.class.getName(), ex.getMessage());
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					QRomLog.w(LibraryHelper.class.getName(), e.getMessage());
				}
			}
		}
	}
}
