/*
 * Implements IQRomTCMService and registers it with ServiceManager as qrom_framework_tcm. The
 * static init logs checks of the context's directories and preferences, then creates the single
 * instance under double-checked locking. Other callers reach the service through getService, which
 * looks the name up. Construction copies a jar into /data/system/qrom and instantiates
 * middle.tcm.TCMSysServiceImpl from it. It then publishes that object's wup and stat binders,
 * starts it and registers a StatusReceiver.
 */
package android.qrom.tcm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;

@SuppressLint("NewApi")
public class QRomTCMService extends IQRomTCMService.Stub {
	private Context context = null;
	private ITCMSysSvrMgr sysSvrMgr = null;
	/**
	 * Volatile so that the unlocked first checks in init and getService see a fully built
	 * reference. The field holds either the local instance or a Proxy.
	 */
	private static volatile IQRomTCMService service = null;
	/**
	 * Only init(Context) sets this, and nothing ever clears it.
	 */
	private static boolean inFramework = false;

	/**
	 * Static, so registration happens at most once per process, however many instances exist.
	 */
	private static StatusReceiver receiver = null;

	public static boolean isInFramework() {
		return inFramework;
	}

	public static void init(Context ctx) {
		QRTcmLog.d("QRomTCMService", "QRomTCMService init pid ="+android.os.Process.myPid());
		QRTcmLog.d("QRomTCMService", "QRomTCMService pkgName1 ="+ctx.getPackageName());
		
		Log.d("QRomTCMService","QRomTCMService aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
		Object Obj = ctx.getApplicationContext(); 
		if(Obj != null)
		{
			Log.d("QRomTCMService","QRomTCMService getApplicationContext != null");
		}
		else
		{
			Log.d("QRomTCMService","QRomTCMService getApplicationContext is null");
		}
		
		File dir = ctx.getFilesDir();
		if(dir != null)
		{
			Log.d("QRomTCMService","QRomTCMService getFilesDir != null dir.getPath="+dir.getPath());
		}
		else
		{
			Log.d("QRomTCMService","QRomTCMService getFilesDir == null");
		}
		
		// Creates an empty file named test if none exists. A failure is only logged, and init
		// carries on.
		File db = ctx.getDatabasePath("test");
		if (db != null) {
			if (!db.exists()) {
				try {
					db.createNewFile();
				} catch (IOException e) {
					Log.d("QRomTCMService","QRomTCMService db.createNewFile error");
					e.printStackTrace();
				}
			}
			Log.d("QRomTCMService","QRomTCMService getDatabasePath != null db.getPath="+db.getPath());
		}
		else
		{
			Log.d("QRomTCMService","QRomTCMService getDatabasePath == null");
		}
		
		String PKG = "wup_pref";
		
		SharedPreferences sp = ctx.getSharedPreferences(PKG, Context.MODE_PRIVATE);
		// commit writes before returning, so both reads below, through the first and a second
		// lookup of the same preferences, should log 10000.
		sp.edit().putLong("key_wup_iplists_sucess_time", 10000L).commit();
		Log.d("QRomTCMService","QRomTCMService test getSharedPreferences");
		
		long sp1 = sp.getLong("key_wup_iplists_sucess_time", 0L);
		Log.d("QRomTCMService","QRomTCMService sp.getLong ="+sp1);
		
		SharedPreferences spp = ctx.getSharedPreferences(PKG, Context.MODE_PRIVATE);
		long sp2 = spp.getLong("key_wup_iplists_sucess_time", 0L);
		Log.d("QRomTCMService","QRomTCMService spp.getLong ="+sp2);
		
		// The flag is set before the instance exists, so it stays true even if construction then
		// throws.
		inFramework = true;
		// The outer check skips the lock once the service is set. The inner check stops two racing
		// threads from each constructing and registering an instance.
		if (service == null) {
			synchronized (QRomTCMService.class) {
				if (service == null) {
					service = new QRomTCMService(ctx);
					ServiceManager.addService("qrom_framework_tcm", service.asBinder());
				}
			}
		}
	}

	@SuppressLint("NewApi")
	public static IQRomTCMService getService() {
		QRTcmLog.d("QRomTCMService", "QRomTCMService getService pid ="+android.os.Process.myPid());
		// After init in this process, the local object is returned. Otherwise ServiceManager is
		// asked. If nothing is registered, asInterface returns null, the field stays null and the
		// next call tries again.
		if (service == null) {
			synchronized (QRomTCMService.class) {
				if (service == null)
					service = asInterface(ServiceManager.getService("qrom_framework_tcm"));
			}
		}
		return service;
	}

	@SuppressLint("NewApi")
	public QRomTCMService(Context ctx) {
		this.context = ctx;
		sysSvrMgr = getTCMSysSvrMgr(this.context);
		// If loading fails, the wup and stat names are not registered and start is not called, but
		// the receiver is still registered.
		if (sysSvrMgr != null) {
			QRTcmLog.d("QRomTCMService", "QRomTCMService mITCMSysSvrMgr != null");
			ServiceManager.addService("qrom_framework_wup", sysSvrMgr.getWupBinder());
			ServiceManager.addService("qrom_framework_stat", sysSvrMgr.getStatBinder());
			sysSvrMgr.start();
		}
		
		initReceiver(this.context);
		QRTcmLog.d("QRomTCMService", "QRomTCMService pkgName2 ="+this.context.getPackageName());
	}

	/**
	 * Transaction code 1 ends here and has no effect.
	 */
	@Override
	public void init() throws RemoteException {
	}

	@Override
	public String getPackageName() throws RemoteException {
		// Remote callers get the package of the context that built this instance.
		return this.context.getPackageName();
	}
	
	public void initReceiver(Context context) {
        // Later instances reuse the existing receiver, which stays registered on the first
        // context.
        if (receiver == null) {
            receiver = new StatusReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction("com.tencent.test");
            filter.addAction("qrom.compoent.tcm.action.req");
            context.registerReceiver(receiver, filter);
        }
    }
	
	/**
	 * Clearing the static lets a later initReceiver register again.
	 */
	public void unInitReceiver(Context context) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

	public ITCMSysSvrMgr getTCMSysSvrMgr(Context ctx) {
		QRTcmLog.d("QRomTCMService", "enter getTCMSysSvrMgr...");
		
		String srcPath = "/system/framework/framework-tcm.jar";
		String desPath = "/data/system/qrom";
		String desFileName = "tcm.jar";
		
		//copy framework-tcm.jar to standard folder   
		copyFile(srcPath,desPath,desFileName);
		
		QRTcmLog.d("QRomTCMService", "enter getTCMSysSvrMgr 0.1...");
		File targetFile = new File(desPath, desFileName);
		try {
			if (targetFile.exists()) {
				QRTcmLog.d("QRomTCMService", "enter getTCMSysSvrMgr 0.2...");
				// Optimized output goes beside the jar, and there is no native library path. The
				// context's class loader is the parent, so the loaded class sees the same
				// ITCMSysSvrMgr and Context types as this code.
				DexClassLoader classLoader = new DexClassLoader(targetFile.getAbsolutePath(),
						targetFile.getParent(), null, ctx.getClassLoader());
				QRTcmLog.d("QRomTCMService", "enter getTCMSysSvrMgr 1...");
				Class<?> clazz2 = classLoader.loadClass("middle.tcm.TCMSysServiceImpl");
				Constructor<?> constructor = clazz2.getConstructor(new Class[] { 
					Context.class
				});
				// The class must implement ITCMSysSvrMgr and have a Context constructor. Any
				// exception on the way, including a failed cast, is logged and null is returned.
				return (ITCMSysSvrMgr)constructor.newInstance(new Object[] { ctx });
			}
		} catch (Exception e) {
			QRTcmLog.d("QRomTCMService", "enter getTCMSysSvrMgr 1.1...");
			QRTcmLog.e("QRomTCMService", e);
		}
		QRTcmLog.d("QRomTCMService", "enter getTCMSysSvrMgr 2...");
		return null;
	}
	
	public void copyFile(String srcFilePath, String desFilePath, String desFileName) {  
        InputStream fis = null;  
        FileOutputStream fos = null;  

        try {  
            File srcFile = new File(srcFilePath);
            // When the source is missing, nothing is written and nothing is logged.
            if (srcFile.exists()) {
                fis = new FileInputStream(srcFilePath);
                
                File desDir = new File(desFilePath);  
                if(!desDir.exists()) {
                    desDir.mkdirs();
                }
				
                File desFile = new File(desDir,desFileName);
                if(!desFile.exists()) {
                    desFile.createNewFile();
                }
                
                // FileOutputStream truncates an existing file, so a shorter source leaves no old
                // bytes behind.
                fos = new FileOutputStream(desFile);  

                int temp =0;  
                byte[] buf = new byte[2048];
                // Only temp bytes are written because the last chunk may be partial. For example,
                // a 5000-byte jar is written as 2048, 2048 and 904 bytes.
                while((temp = fis.read(buf))!=-1) {
                    fos.write(buf,0,temp);  
                }
                fos.flush();
            }
        } catch (Exception e) {
            // Errors are logged and not rethrown, so the caller gets no signal.
            QRTcmLog.e("QRomTCMService", e);
        } finally {     
            try {  
                if (fis!=null) {
					fis.close();  
				}
                if (fos!=null) {
					fos.close();  
				}
            } catch (IOException e1) {
                QRTcmLog.e("QRomTCMService", e1);
            }
        }
    }
}
