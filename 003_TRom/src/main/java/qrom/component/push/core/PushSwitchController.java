/*
 * Keeps a persistent on/off switch as a marker file: the switch is on exactly when pushswitch.ini
 * exists in the dump directory. The constructor works out the path once. setSwitch then creates or
 * deletes the file, and hasConfigFile reports whether it exists. If the path could not be built,
 * iniPath stays null, setSwitch does nothing inside its catch, and hasConfigFile answers false.
 */
package qrom.component.push.core;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import qrom.component.push.base.utils.AppContext;
import qrom.component.push.base.utils.DumpDirUtil;
import qrom.component.push.base.utils.LogUtil;

public class PushSwitchController {
	private static volatile PushSwitchController instance = null;
	private String iniPath = null;
	
	// 单例模式
	public static PushSwitchController getInstance() {
		if (instance == null) {
			synchronized (PushSwitchController.class) {
				if (instance == null) {
					instance = new PushSwitchController();
				}
			}
		}

		return instance;
	}
	
	public PushSwitchController() {
		// Any failure here is swallowed and leaves iniPath null; the other methods rely on their
		// own catch blocks for that case.
		try {
			Context context = AppContext.getInstance().getContext();
			File file = DumpDirUtil.getDumpDir(context);
			iniPath = file.getAbsolutePath() + File.separator + "pushswitch.ini";
			LogUtil.LogD(TAG, "PushSwitchCtrl pushswitch.ini = "+ iniPath);
		} catch (Throwable e) {
		}
	}

	/**
	 * Creates missing parent directories and an empty file when absent. It returns false only for
	 * a null file or an IOException from createNewFile, and true when the file already existed.
	 */
	private static boolean ensureFile(File file) {
		if (file == null) {
			return false;
		} else {
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
			}
			return true;
		}
	}

	private static final String TAG = PushSwitchController.class
			.getSimpleName();

	public final void setSwitch(boolean flag) {
		try {
			if (flag) {
				LogUtil.LogD(TAG, "PushSwitchCtrl createConfigFile pushswitch.ini");
				File file = new File(iniPath);
				ensureFile(file);
			} else {
				File file = new File(iniPath);
				if (file.exists()) {
					LogUtil.LogD(TAG, "NetEnvCtrl deteteConfigFile");
					// Deletion runs only when the file exists, so turning the switch off a second
					// time does nothing.
					file.delete();
				}
			}
		} catch (Throwable e) {
		}
	}
	
	public final boolean hasConfigFile() {
		try {
			File file = new File(iniPath);
			if (file.exists()) {
				return true;
			}
		} catch (Throwable e) {
		}
		return false;
	}
}
