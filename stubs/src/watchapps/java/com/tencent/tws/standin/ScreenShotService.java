// Stand-in for the watch-side screenshot service (IScreenShotService), which the repository lacks.
// Writes a PNG of the asked size to the asked path; see the class comment.
package com.tencent.tws.standin;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.tencent.tws.api.IScreenShotCallBack;
import com.tencent.tws.api.IScreenShotService;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the watch-side screenshot service (action
 * com.tws.commonbusiness.ScreenShotServiceRunEnv in com.tencent.tws.watchside) that
 * ScreenShotManager binds to, which the repository lacks. It answers IScreenShotService by writing
 * a width x height PNG of the (here blank, black) screen to the given path, then reports code 0, or
 * 2 when the size is empty or the file cannot be written.
 */
public class ScreenShotService extends Service {
	private static final String TAG = "ScreenShotService";

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	private final IScreenShotService.Stub mBinder = new IScreenShotService.Stub() {
		@Override
		public void screenshot(long id, int width, int height, String path, IScreenShotCallBack callback)
				throws RemoteException {
			int code = 2;
			if (width > 0 && height > 0 && path != null) {
				Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				new Canvas(screen).drawColor(Color.BLACK);
				try (FileOutputStream out = new FileOutputStream(path)) {
					code = screen.compress(Bitmap.CompressFormat.PNG, 100, out) ? 0 : 2;
				} catch (IOException e) {
					Log.w(TAG, "cannot write " + path, e);
				}
				screen.recycle();
			}
			callback.dispatchScreenShotResult(id, code);
		}
	};
}
