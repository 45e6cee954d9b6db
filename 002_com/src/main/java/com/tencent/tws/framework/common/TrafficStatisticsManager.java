/*
 * Counts bytes per command id and saves the totals to a text file on external storage. passPipe
 * posts each sample to a worker thread, which adds it into a SparseLongArray under that array's
 * lock and sets hasNewData. A repeating alarm, once a minute, broadcasts ACTION_SAVE. The receiver
 * then rewrites the file only if new data arrived since the last save.
 */
package com.tencent.tws.framework.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.SparseLongArray;

import com.tencent.tws.framework.global.GlobalObj;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import qrom.component.log.QRomLog;

public class TrafficStatisticsManager implements Handler.Callback {

	private static final String TAG = TrafficStatisticsManager.class.getSimpleName();
	
	private static final int COMMAND_PASS_PIPE = 1;
	
	private SparseLongArray totalTraffic;
	
	private HandlerThread workThread;
	private Handler workHandler;
	
	/**
	 * Starts the worker thread before the alarm is created, so samples can be queued right away.
	 * Needs GlobalObj.g_appContext to be set.
	 */
	private TrafficStatisticsManager(){
		totalTraffic = new SparseLongArray();
		workThread = new HandlerThread(TAG);
		workThread.start();
		workHandler = new Handler(workThread.getLooper(), this);
		createAlarm();
	}
	
	private static volatile TrafficStatisticsManager trafficStatisticsManager = null;
	public static TrafficStatisticsManager getInstance(){
		if(trafficStatisticsManager == null){
			synchronized(TrafficStatisticsManager.class){
				if(trafficStatisticsManager == null){
					trafficStatisticsManager = new TrafficStatisticsManager();
				}
			}
		}
		return trafficStatisticsManager;
	}
	
	/**
	 * Never blocks the caller. The command id and length travel in arg1 and arg2, so lengths are
	 * limited to int.
	 */
	public void passPipe( int cmd, int length ){
		Message msg = Message.obtain();
		msg.what = COMMAND_PASS_PIPE;
		msg.arg1 = cmd;
		msg.arg2 = length;
		
		workHandler.sendMessage(msg);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch( msg.what ){
		case COMMAND_PASS_PIPE:
			onGetPassData(msg.arg1, msg.arg2);
			break;
		}
		return false;
	}
	
	private void onGetPassData( int cmd, int length ){
		QRomLog.d(TAG, "onGetPassData:"+cmd+";"+length );
		synchronized( totalTraffic ){
			// A command seen for the first time reads as 0. For example, passPipe(5, 100) then
			// passPipe(5, 50) leaves 150 under key 5.
			long nowLength = totalTraffic.get(cmd);
			nowLength += length;
			totalTraffic.put(cmd, nowLength);
			hasNewData = true;
		}
	}
	
	
	private static final String ALARM_SERVICE = "alarm";
	private static final String ACTION_SAVE = "com.action.save.file";
	
	private void createAlarm(){
		QRomLog.d(TAG, "createAlarm");
		registerReceiver();
		Intent intent = new Intent(ACTION_SAVE);
		intent.setPackage(GlobalObj.g_appContext.getPackageName());
		// The intent is limited to this app's package so only the receiver registered below gets
		// it.
		PendingIntent sender = PendingIntent.getBroadcast(GlobalObj.g_appContext, 0, intent, 0);
		Calendar calendar = Calendar.getInstance();
		AlarmManager am = (AlarmManager) GlobalObj.g_appContext.getSystemService( ALARM_SERVICE );
		// The first alarm fires now, then every 60000 ms. RTC_WAKEUP also fires while the device
		// sleeps.
		am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 60000,
		                sender);
	}
	
	private void registerReceiver(){
		QRomLog.d(TAG, "registerReceiver");
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_SAVE);
		// Registered without a handler, so onReceive runs on the main thread and the file write
		// happens there.
		GlobalObj.g_appContext.registerReceiver(new MyReceiver(), intentFilter);
	}
	
	public class MyReceiver extends BroadcastReceiver{
		public void onReceive(Context context, Intent intent) {
			QRomLog.d(TAG, "onReceive:"+intent.getAction());
			if(intent.getAction().equals(ACTION_SAVE)){
				// The flag is cleared before saving, so samples that arrive during the write set
				// it again and are saved on the next tick.
				if( hasNewData ){
					hasNewData = false;
					saveTrafficMap();
				}
			}
		}
	}
	
	private volatile boolean hasNewData = false;
	
	private final String fileName = "tws/TrafficStatistics.txt";
	
	private void saveTrafficMap(){
		QRomLog.d(TAG, "saveTrafficMap");
		File file = null;
		try {
			// The relative name creates a "tws" folder under external storage the first time; any
			// exception here is only printed.
			file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), fileName)  ;
	        if(!file.exists()){
	        	file.getParentFile().mkdirs();
	        	file.createNewFile() ;
	        } 
		} catch (Exception e) {
			e.printStackTrace() ;
		}
		FileOutputStream fos = null;
		try{
			// Opened without append, so each save replaces the file with the full current totals.
			fos = new FileOutputStream(file);
			// Holding the array's lock keeps the worker thread from changing totals mid-write.
			// Each line is "cmd", two spaces, then the total, e.g. "5  150".
			synchronized( totalTraffic ){
				for( int i = 0; i < totalTraffic.size(); i++ ){
					int cmd = totalTraffic.keyAt(i);
					fos.write((cmd+"").getBytes("UTF-8"));
					fos.write("  ".getBytes("UTF-8"));
					fos.write((totalTraffic.get(cmd)+"").getBytes("UTF-8"));
					fos.write("\n".getBytes("UTF-8"));
				}
			}
			System.out.println("写入成功：");
		}catch( Exception e ){
			e.printStackTrace();
		}finally{
			if( fos != null ){
				try{
					fos.close();
				}catch( Exception e ){
					e.printStackTrace();
				}
			}
		}
	}
	
}
