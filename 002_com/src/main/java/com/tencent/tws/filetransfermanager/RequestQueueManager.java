/*
 * Keeps pending file-transfer setup requests in two lists, one high priority and one normal, for a
 * single pipe type. The constructor reads an asset config once to decide whether zip files or all
 * other files count as high priority. add() then routes each new request by file extension and
 * skips any request whose checksum and source path match one already queued. It notifies the
 * listener when a high-priority request arrives while no high-priority request was last handed
 * out. get() peeks at the head of the high list first, then the normal list, and callers drop
 * finished requests with remove().
 */
package com.tencent.tws.filetransfermanager;

import com.tencent.tws.filetransfermanager.listener.onHighPriorityTaskReceivedListener;
import com.tencent.tws.filetransfermanager.model.FTSetupRequest;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.util.FileUtils;
import com.tencent.tws.util.StringUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import qrom.component.log.QRomLog;

public class RequestQueueManager {
    private static final String TAG = "RequestQueueManager";
    /**
     * Asset read by initPriorityInfoFromConfig; its whole content is parsed as one key=value pair.
     */
    private final String ASSET_FILE_NAME = "ftConfig.ini";

    /**
     * Set only from the config. When true, zip files are high priority; when false, zip is the one
     * normal-priority type.
     */
    boolean isZipHighPriority = false;
    private final String HIGH_PRI_FILE_TYPE = "zip";
    private final String HIGH_PRI_FLAG = "high";

    private List<FTSetupRequest> normalPriorityQueue = null;
    private List<FTSetupRequest> highPriorityQueue   = null;

    /**
     * Set by get(): true when the returned request came from the high list. While it is true,
     * add() does not call the listener for new high-priority requests.
     */
    boolean isHighPriTaskRuning = false;

    onHighPriorityTaskReceivedListener listener = null;

    private final int mPipeType;

    public RequestQueueManager(onHighPriorityTaskReceivedListener listener, int pipeType) {
        QRomLog.v(TAG,"RequestQueueManager pipeType = " + pipeType);
        this.listener = listener;
        mPipeType = pipeType;
        // initEnv only reads the config and sets isZipHighPriority, so it does not need the lists
        // created after it.
        initEnv();
        // Both queues are CopyOnWriteArrayList, so each add or remove copies the backing array.
        normalPriorityQueue = new CopyOnWriteArrayList<FTSetupRequest>();
        highPriorityQueue = new CopyOnWriteArrayList<FTSetupRequest>();
    }

    public void initEnv(){
        QRomLog.v(TAG,"initEnv mPipeType = " + mPipeType);
        initPriorityInfoFromConfig();
    }

    /**
     * 读取优先级配置
     * @return 是否读取成功
     */
    public boolean initPriorityInfoFromConfig(){
        QRomLog.v(TAG,"initPriorityInfoFromConfig mPipeType = " + mPipeType);
        String configString = FileUtils.getConfigFromAsserts(GlobalObj.g_appContext , ASSET_FILE_NAME);
        if (StringUtils.isEmpty(configString)) {
            QRomLog.e(TAG ,"initPriorityInfoFromConfig configString is null. mPipeType = " + mPipeType);
            return false;
        }
        // Splits at the first '='. For "zip = high" the key trims to "zip" and the value to
        // "high", both matched ignoring case, which sets isZipHighPriority. Text after the value,
        // such as a second line, keeps the value from matching.
        String key = configString.substring(0, configString.indexOf("="));
        String value = configString.substring(configString.indexOf("=") + 1, configString.length());
        QRomLog.i(TAG ,"initPriorityInfoFromConfig mPipeType = " + mPipeType  +", key = " + key + ", value = " + value + ", configString = " +configString);
        if (key.trim().equalsIgnoreCase(HIGH_PRI_FILE_TYPE.trim()) && value.trim().equalsIgnoreCase(HIGH_PRI_FLAG.trim())) {
            QRomLog.d(TAG, "initPriorityInfoFromConfig ZIP优先 mPipeType = " + mPipeType );
            isZipHighPriority = true;
        }

        if (!isZipHighPriority) {
            QRomLog.d(TAG, "initPriorityInfoFromConfig other优先 mPipeType = " + mPipeType );
        }

        // Returns true whenever the config was read, even if it did not select zip.
        return true;
    }

    private boolean contain(FTSetupRequest request) {
        QRomLog.d(TAG,"contain");
        // A duplicate has the same checksum and the same source path, both compared ignoring case,
        // in either queue.
        if (isNormalQueueContain(request) || isHighQueueContain(request)) {
            return true;
        }
        return false;
    }

    private boolean isHighQueueContain(FTSetupRequest request) {
        for (int i = 0; i< highPriorityQueue.size(); i++) {
            FTSetupRequest req = highPriorityQueue.get(i);
            if (request.getChecksum().equalsIgnoreCase(req.getChecksum()) && request.getSrcFilePath().equalsIgnoreCase(req.getSrcFilePath())) {
                return true;
            }
        }

        return false;
    }

    private boolean isNormalQueueContain(FTSetupRequest request) {
        for (int i = 0; i< normalPriorityQueue.size(); i++) {
            FTSetupRequest req = normalPriorityQueue.get(i);
            if (request.getChecksum().equalsIgnoreCase(req.getChecksum()) && request.getSrcFilePath().equalsIgnoreCase(req.getSrcFilePath())) {
                return true;
            }
        }

        return false;
    }

    public void add(FTSetupRequest request) {
        QRomLog.v(TAG,"add mPipeType = " + mPipeType  + ", request = " + request.toString());

        if (!contain(request)) {

            // The extension picks the queue. With zip high priority, "a.ZIP" goes to the high list
            // and "a.txt" to the normal list; with the flag false, the reverse happens.
            String extString = FileUtils.getFileExtension(request.getFileName());
            if (isZipHighPriority) {
                QRomLog.d(TAG ,"add zip high priority. mPipeType = " + mPipeType );

                if (extString.equalsIgnoreCase(HIGH_PRI_FILE_TYPE)) {
                    highPriorityQueue.add(request);
                    // The listener is notified only if the last get() did not return a
                    // high-priority request.
                    if (!isHighPriTaskRuning) listener.onHighPriorityTaskReceived();
                } else {
                    normalPriorityQueue.add(request);
                }
            }else {
                if (extString.equalsIgnoreCase(HIGH_PRI_FILE_TYPE)) {
                    normalPriorityQueue.add(request);
                } else {
                    highPriorityQueue.add(request);
                    if (!isHighPriTaskRuning) listener.onHighPriorityTaskReceived();
                }
            }
        } else {

            QRomLog.d(TAG ,  "mPipeType = " + mPipeType  + ", the requset is already in the task queue. request = " + request.toString());

        }
    }

    /**
     * Peeks without removing, so repeated calls return the same head until remove() drops it.
     * Returns null when both lists are empty.
     */
    public FTSetupRequest get() {
        QRomLog.v(TAG,  "get mPipeType = " + mPipeType );
        if (!highPriorityQueue.isEmpty()) {
            isHighPriTaskRuning = true;
            return highPriorityQueue.get(0);
        } else if (!normalPriorityQueue.isEmpty()) {
            // Clearing the flag here means the next high-priority add() will notify the listener
            // again.
            isHighPriTaskRuning = false;
            return normalPriorityQueue.get(0);
        }
        return null;
    }

    public boolean isEmpty(){
        QRomLog.d(TAG,"isEmpty mPipeType = " + mPipeType);
        if (normalPriorityQueue.isEmpty() && highPriorityQueue.isEmpty()) return true;
        return false;
    }

    public int size() {
        return normalPriorityQueue.size() + highPriorityQueue.size();
    }

    /**
     * Uses the same checksum-and-path test as add() to choose the list, then List.remove, which
     * matches by equals.
     */
    public void remove(FTSetupRequest request){
        QRomLog.v(TAG,"remove request = " + request);
        if(request == null) return;

        if(isNormalQueueContain(request)) {
            normalPriorityQueue.remove(request);
        }

        if(isHighQueueContain(request)){
            highPriorityQueue.remove(request);
        }
    }

    /**
     * Clears and nulls each list only if it holds requests; an empty list stays in place.
     */
    public void release(){

        if(!normalPriorityQueue.isEmpty()){
            normalPriorityQueue.clear();
            normalPriorityQueue = null;
        }

        if(!highPriorityQueue.isEmpty()){
            highPriorityQueue.clear();
            highPriorityQueue = null;
        }
    }

    /**
     * Returns the live list, not a copy, so changes made through it affect this queue.
     */
    public List<FTSetupRequest> getNormalPriorityQueue(){
        return normalPriorityQueue;
    }

    public List<FTSetupRequest> getHighPriorityQueue(){
        return highPriorityQueue;
    }
}
