package qrom.component.push.base.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Directory of the push data files (*.dat) and switches (*.ini), in the app's files dir.
 */
public final class DumpDirUtil {

	public static File getDumpDir(Context context) {
		File dir = new File(context.getFilesDir(), "tcm");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	public static String getDumpDir() {
		return getDumpDir(AppContext.getInstance().getContext()).getAbsolutePath();
	}

	public static String getDefaultDumpDir() {
		return getDumpDir();
	}

	/**
	 * Reads "key=value" lines; lines starting with '#' or ';' and lines without '=' are skipped.
	 */
	public static Map readIniFile(String path) {
		Map map = new HashMap();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(path));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				int eq = line.indexOf('=');
				if (eq <= 0 || line.startsWith("#") || line.startsWith(";")) {
					continue;
				}
				map.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
			}
		} catch (IOException e) {
			LogUtil.LogW("DumpDirUtil", e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					// closing a read-only file
				}
			}
		}
		return map;
	}
}
