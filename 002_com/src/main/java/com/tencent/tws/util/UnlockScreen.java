/*
 * Turns the screen on with a full wake lock flagged ACQUIRE_CAUSES_WAKEUP, and disables the
 * keyguard if it is showing. It then releases the wake lock.
 */
package com.tencent.tws.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

public class UnlockScreen {
	public static void unlockScreen(Context context)
	{
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock mWakelock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "unlockScreen");
		
		if(!mWakelock.isHeld())
			mWakelock.acquire();
		
		KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock mKeyguardLock = km.newKeyguardLock("unlockScreen");
		// True while the lock screen is showing, so disableKeyguard runs only in that state.
		if (km.inKeyguardRestrictedInputMode())
	        {
	         mKeyguardLock.disableKeyguard();
	        }
		
		mWakelock.release();
	}
}
