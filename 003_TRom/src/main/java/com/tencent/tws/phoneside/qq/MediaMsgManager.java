/*
 * Sends the media file of a stored QQ message to the watch through FileTransferManager, then
 * releases the messages waiting in QQMsgManager.pendingMessages. sendMediaMsgFile loads the
 * message from MsgDao, decodes a silk voice file to PCM through MobileQQApi, records the request
 * id in pendingTransfers and starts the transfer. The transfer callbacks look that request id up
 * in the map. Completion copies the received path into the matching waiting voice message and
 * posts it; cancel posts without the file; an error retries the same message after a placeholder
 * transfer. All of these share the single instance and its map.
 */
package com.tencent.tws.phoneside.qq;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.Pair;

import com.tencent.mobileqq.openapi.sdk.MobileQQApi;
import com.tencent.tws.filetransfermanager.FileTransferManager;
import com.tencent.tws.filetransfermanager.listener.FileTransferListener;
import com.tencent.tws.proto.QQMessageItem;
import com.tencent.tws.util.FileUtils;
import com.tencent.tws.util.SeqGenerator;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import qrom.component.log.QRomLog;

public class MediaMsgManager implements FileTransferListener{

	private static MediaMsgManager instance ;
	
	private static Context context;
	
	/**
	 * Each call replaces the static context, but the instance, its MobileQQApi and its MsgDao are
	 * built from the first caller's context only; later contexts reach only the QQMsgManager
	 * lookup.
	 */
	public static MediaMsgManager getInstance(Context ctx) {
		context= ctx;
		if(instance == null ){
			instance = new MediaMsgManager(context);
		}
		return instance;
	}
	
	private MobileQQApi mobileQQApi;
	private MsgDao msgDao ;
	
	/**
	 * Request id → item awaiting completion. Entries are removed on completion, error or cancel.
	 */
	private HashMap<Long, QQMessageItem> pendingTransfers ;

    private static final String logTag = "QQ.PHONE_DM.QQMediaMsgManager";
    
    

    private MediaMsgManager(Context context) {
		this.mobileQQApi = MobileQQApi.getInstance(context);
        this.msgDao = MsgDao.getInstance(context);
	}
    

   
    /**
     * 将媒体文件发到手表侧
     * @param msgId
     */
	public void sendMediaMsgFile(String msgId , int mediaStatus,String mediaPath){
		
		QRomLog.d(logTag+".sendMediaMsgFile()", "msgId:"+msgId+"|mediaStatus:"+mediaStatus+"|mediaPath:"+mediaPath);
		QQMessageItem item  = this.msgDao.queryMessage(msgId);
		
		if(item ==  null){
			return ;
		}
		
		// A fresh sequence number per call keys this transfer in pendingTransfers, so the
		// callbacks can find the item again.
		long requestId = SeqGenerator.getInstance().genSeq();
		
		if(pendingTransfers  == null){
			pendingTransfers = new HashMap<Long, QQMessageItem>();
		}
				
		// A non-null path that differs from the stored one replaces it both on the item and in the
		// database, so later calls that pass null reuse it.
		if(mediaPath != null){
			if(!mediaPath.equals(item.mediaPath)){
				QRomLog.d(logTag+".sendMediaMsgFile()", "item.mediaPath:"+item.mediaPath+"|mediaPath:"+mediaPath);
				item.mediaPath = mediaPath;
				this.msgDao.updateMediaPath(msgId, mediaPath);
			}else{
				QRomLog.d(logTag+".sendMediaMsgFile()", "mediaPath equal item.mediaPath");
			}
		}else{
			QRomLog.e(logTag+".sendMediaMsgFile()", "mediaPath is null");
		}
		
		// When the message has no media path, nothing is sent or added to the map, and only the
		// listener below is set.
		if(item.mediaPath != null && !item.mediaPath.isEmpty()){
			// A silk voice file is decoded to a PCM file named after the message id. The item then
			// points at that PCM file, while the database keeps the silk path.
			if(isSilkFile(item.mediaPath)){
				
				String pcmFilePath = buildPcmPath(item.msgId);
				
				Pair<?, Integer> decodeResult =  this.mobileQQApi.decodeSilk(item.uin ,item.uinType, item.msgId, item.mediaPath,pcmFilePath);
				
				//path 存入
				item.mediaPath = pcmFilePath;
				// The second value of the decode result is taken as the sample rate and carried on
				// the item, so it reaches the waiting message on completion.
				int sampleRate = decodeResult.second;
				item.sampleRate = sampleRate;
				QRomLog.d(logTag + ".sendMediaMsgFile()" , "sampleRate is "+sampleRate);
			}else{
				QRomLog.d(logTag+".sendMediaMsgFile()", "msgId:"+msgId+" not silk");
			}
			
			QRomLog.d(logTag+".sendMediaMsgFile()", "reqId:"+requestId);
			QRomLog.d(logTag+".sendMediaMsgFile()", "item.mediaPath:"+item.mediaPath);
			
			pendingTransfers.put(requestId, item);
			FileTransferManager.getInstance().sendFile(requestId, item.mediaPath, "qq_media");
		}
		
		QRomLog.d(logTag+".sendMediaMsgFile()", "all media send ok");
		// The listener is set again on every call, after the transfer request has been made.
		FileTransferManager.getInstance().setFileTransferListener(this);
	}
	
	/**
	 * 判断文件是否是silk格式
	 * @param path
	 * @return
	 */
	public  boolean isSilkFile(String path){
		// Only the ".slk" suffix is checked, case-sensitively, and path must be non-null.
		return path.endsWith(".slk");
	}

	/**
	 * 生成解码后的文件路径
	 * @param suffix
	 * @return
	 */
    public  String buildPcmPath(String suffix ) {
		// Returns an empty string when external storage is not mounted. Otherwise, with suffix
		// "42" and root "/sdcard", the result is "/sdcard/tencent/tws/stream_42.pcm".
		String destRoot = getExternalStorageRoot();
		String pcmVorbisFilePath = "";
		if (destRoot != null) {
			pcmVorbisFilePath = destRoot + TWS_DIR_PATH + "stream_" + suffix + ".pcm";
		}
		return pcmVorbisFilePath;
	}
    
    private static String getExternalStorageRoot() {
        String sdPath = null;

        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return sdPath;
    }
    
    public static final String TWS_DIR_PATH = "/tencent/tws/";
    
    /**
     * Built with no looper argument, the handler binds to the looper of the thread that first
     * calls getInstance, so the delayed placeholder and retry runs happen on that thread.
     */
    private Handler handler = new Handler(){};
    
	@Override
	public void onTransferError(final long requestId, String fileName,
			int errorCode) {
		QRomLog.d(logTag+".onTransferError()", "fileName:"+fileName+"|requestId:"+requestId+"|errorCode:"+errorCode);

		// For a known request, a placeholder file is sent after 500 ms and the same message is
		// sent again while its file can still be read. The stored path is re-read, so a voice
		// file is decoded again. The failed request's entry is removed from the map; when its file
		// is gone, the waiting message is posted as on cancel.
		final QQMessageItem item = this.pendingTransfers.remove(requestId);
		// For a voice message this checks the decoded PCM path, since that is the path put into
		// the map.
		if(item!= null && new File(item.mediaPath).canRead()){
			QRomLog.d(logTag+".onTransferError()", "send mission , ingore");
			
			
			this.handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					// The placeholder goes out before the retry, and the retry gets a new request
					// id of its own.
					translateEmpty();
					sendMediaMsgFile(item.msgId, item.mediaStatus,  null );
				}
			}, 500);
		}else{
			QRomLog.d(logTag+".onTransferError()", "other mission , ingore");
			if(item != null){
				this.checkWaitMsgPostToWatchSide(item);
			}
			
			
			this.handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					translateEmpty();
				}
			}, 500);
		}
	}
	
	public void translateEmpty(){
		
		// Each call writes a placeholder file and sends it under its own sequence number with the
		// "qq_fake" tag. That id is never added to pendingTransfers, so callbacks for it find no
		// item.
		String fakeFilePath =  makeEmptyFile();
		
		long reqId = SeqGenerator.getInstance().genSeq();
		
		QRomLog.d(logTag+".translateEmpty()", "reqId is :"+reqId+"|emptyFile:"+fakeFilePath);
		
		FileTransferManager.getInstance().sendFile(reqId, fakeFilePath, "qq_fake");
		
		//都能设置listener
		FileTransferManager.getInstance().setFileTransferListener(this);
		
	}

	private String makeEmptyFile(){

		// The folder is "tws" directly under external storage, apart from TWS_DIR_PATH. The file
		// name is the current time to the second, so two calls within one second reuse and
		// overwrite the same file.
		String path = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + "tws";

		Date myDate = new Date();
		SimpleDateFormat ft = new SimpleDateFormat("yyyyMMddHHmmss");
		String fileDate = ft.format(myDate);

		String mp3FilePath = path + File.separator + fileDate+".amr";

		File pathFile = new File(path);
		File mp3File = new File(mp3FilePath);


		if (!pathFile.exists()) {
			pathFile.mkdirs();
		}

		if (!mp3File.exists()) {
			try {
				mp3File.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			} 
		}

		// The fixed text gives the transfer a non-empty file to send.
		FileUtils.writeFile(mp3FilePath, "just for test");
		QRomLog.d(logTag+".makeEmptyFile()", "make file ok");
		return mp3FilePath;
	}

	@Override
	public void onTransferComplete(long requestId, String filePath) {
		QRomLog.d(logTag+".onTransferComplete()", "requestId:"+requestId+"|filePath:"+filePath );
		
		// The item is looked up before removal, so an unknown id, such as a placeholder transfer,
		// is only logged.
		QQMessageItem item = this.pendingTransfers.get(requestId);
		
		if(item !=null){
			
			QRomLog.d(logTag+".onTransferComplete()", "item is not null "+"filePath："+filePath);
			//属性移交
			//将发送的item的属性 ,发送给post的item
			item.mediaPath = filePath;
			item.mediaStatus = 1003;
			
			this.pendingTransfers.remove(requestId);
			
			this.checkWaitMsgPostToWatchSide(item);
			
		}else{
			QRomLog.d(logTag+".onTransferComplete()", "item is null ");
		}
	}
	
	/**
	 * Walks the shared waiting queue and moves messages into a list to post. A voice message (type
	 * 2) is released only when its id matches the given item, and it first takes that item's path,
	 * status 1003 and sample rate; non-voice messages are always released. For a queue of [text A,
	 * voice B, voice C] and item B, A and B are posted and C waits for its own transfer.
	 */
	public void checkWaitMsgPostToWatchSide(QQMessageItem item){
		
		QRomLog.d(logTag+".checkWaitMsgPostToWatchSide()", "into checkWaitMsgPostToWatchSide");
		
		Vector<QQMessageItem> waitMsgs = QQMsgManager.pendingMessages;
		
		ArrayList<QQMessageItem> postMsgs = new ArrayList<QQMessageItem>();
		
		boolean isWait =false;
		
		if(waitMsgs != null){
			
			Iterator<QQMessageItem> msgsIterator = waitMsgs.iterator();
			
			while(msgsIterator.hasNext()){
				
				QQMessageItem qqMessageItem = msgsIterator.next();
				// Null entries are logged and left in the queue.
				if(qqMessageItem !=null){
					
					QRomLog.d(logTag+".checkWaitMsgPostToWatchSide()", "sampleRate:"+item.sampleRate+"|mediaPath:"+item.mediaPath);
							
					isWait =false;
					
					// 2: 语音消息(ptt)
					if(qqMessageItem.msgType  == 2){
						
						if(qqMessageItem.msgId.equals(item.msgId)){							
							
							//属性的移交
							qqMessageItem.mediaPath = item.mediaPath;
							qqMessageItem.mediaStatus = 1003;
							qqMessageItem.sampleRate = item.sampleRate;
							
							QRomLog.d(logTag+".checkWaitMsgPostToWatchSide()", "match cache msgid:"+qqMessageItem.msgId);
						}else{
							QRomLog.d(logTag+".checkWaitMsgPostToWatchSide()", "msgId not equal");
							isWait = true;
						}
					}else{
						QRomLog.e(logTag+".checkWaitMsgPostToWatchSide()", "msgType is not ptt");
					}
					
					if(!isWait){
						postMsgs.add(qqMessageItem);
						// Removing through the iterator keeps the iteration valid while the queue
						// shrinks.
						msgsIterator.remove();// 移除
					}else{
						QRomLog.e(logTag+".checkWaitMsgPostToWatchSide()", "other media task wait ");
					}
					
					QRomLog.d(logTag+".checkWaitMsgPostToWatchSide()", "postList.add qqMessageItem.msgId:"+qqMessageItem.msgId);
				}else{
					QRomLog.e(logTag+".checkWaitMsgPostToWatchSide()", "qqMessageItem is null");
				}
			}// while循环
			
		}else{
			QRomLog.e(logTag+".checkWaitMsgPostToWatchSide()", "cache is null");
		}
		
		
		//结果集往watch发送丢
		QQMsgManager.getInstance(context).postNewMsgToWatch(postMsgs);
	}

	@Override
	public void onTransferCancel(long requestId, int reason) {
		QRomLog.d(logTag + "onTransferCancel" , "reason:"+reason);
		// Cancel releases the waiting messages the same way an error with an unreadable file does,
		// but without a placeholder or a retry.
		QQMessageItem item = this.pendingTransfers.remove(requestId);
		if(item != null){
			this.checkWaitMsgPostToWatchSide(item);
		}
	}

	@Override
	public void onTransferProgress(long requestId, String filePath, long progress) {
		// Progress is only logged.
		QRomLog.d(logTag+"onTransferProgress", "fileName:"+filePath+"|progress:"+progress+"|requestId:"+requestId);
	}
	
	
}
