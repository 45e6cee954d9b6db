/*
 * Singleton that turns an alarm type code into sound and vibration, using a RingTonePlayer for
 * audio and NotifyUtil for vibration. GetInstance builds it once, so the context passed on the
 * first call is kept for the object's lifetime and later contexts are ignored.
 */
package com.tencent.tws.framework.common;

import android.content.Context;

import com.tencent.tws.R;
import com.tencent.tws.util.NotifyUtil;
import com.tencent.tws.util.RingTonePlayer;

public class AlarmMgr 
{
	public static final int ALARM_TYPE_RINGTONE = 1;
    public static final int ALARM_TYPE_VIBRATE = 2;
    public static final int ALARM_TYPE_RING_VIBRATE = 3;    
    public static final int ALARM_TYPE_FIND_MY_WATCH = 4;
    public static final int ALARM_TYPE_STOP_ALARAM = 5;
    
    private static volatile AlarmMgr g_instance = null;
    private static Object g_lock = new Object();
    
    /**
     * 获取AlarmMgr的全局实例
     * @param context 必须为applicatoncontext
     * @return AlarmMgr
     */
    public static AlarmMgr GetInstance(Context context) {
		if (g_instance == null) {
			synchronized (g_lock) {
				// The second null check inside the lock stops two threads racing on the first call
				// from building two instances; the volatile field makes the finished object
				// visible to the other threads.
				if (g_instance == null) {
					g_instance = new AlarmMgr(context);
				}
			}
		}
		
		return g_instance;
	}
    
    private Context mContext = null;
	private AlarmMgr(Context context) 
	{
		mContext = context;
		mRingTonePlayer = new RingTonePlayer(mContext);
	}
	
	/**
	 * Field initializers run before the constructor body, whatever their position, so this null is
	 * set first and the constructor's RingTonePlayer is what stays.
	 */
	private RingTonePlayer mRingTonePlayer = null; 	
	/**
	 * Type 4 starts a looping ringtone and repeating vibration that only type 5 stops. Types 2 and
	 * 3 pass fixed lengths of 3000 and 6000 (1000 * 6) to NotifyUtil.vibrate. Any other value does
	 * nothing.
	 */
	public void alarm(int alarmType) {
		switch (alarmType) {
		case ALARM_TYPE_RINGTONE:
			mRingTonePlayer.play(R.raw.msg);
			break;
		case ALARM_TYPE_VIBRATE:
			NotifyUtil.vibrate(mContext, 3000);
			break;
		case AlarmMgr.ALARM_TYPE_RING_VIBRATE:
			mRingTonePlayer.play(R.raw.orion_modify);
			NotifyUtil.vibrate(mContext, 1000 * 6);
			break;
		case AlarmMgr.ALARM_TYPE_FIND_MY_WATCH:
			mRingTonePlayer.playLoop(R.raw.msg);
			NotifyUtil.vibrateRepeat(mContext);
			break;
		case ALARM_TYPE_STOP_ALARAM:
			mRingTonePlayer.stop();
			NotifyUtil.stopVibrate(mContext);
			break;
		default: 
			break;
		}
	}
}
