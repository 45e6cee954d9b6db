/*
 * Pushes the logged-in account and its head image to the watch and retries failed sends.
 * AccountManager observer callbacks, for a new image, a device connect or a repush request, all
 * post pushAccountAndHeadImg to one worker thread. That method sends command 4002 and stores the
 * returned id in pushReqId. A 4003 reply counts only when its id matches pushReqId, and its result
 * goes back to AccountManager. mCallBack re-posts the push after a failed send, at most
 * MAX_PUSH_ACCOUNT_INFO_NUM times per new push.
 */
package com.tencent.tws.phoneside.business;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.tws.framework.common.DevMgr;
import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.ICommandHandler;
import com.tencent.tws.framework.common.MsgSender;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.proto.TwsPushHeadImg;
import com.tencent.tws.proto.TwsPushHeadImgResult;
import com.tencent.tws.util.StreamUtil;

import java.io.File;
import java.io.FileInputStream;

import qrom.component.log.QRomLog;

/**
 * 发送 账户信息 & 头像图片 至 手表端
 */
public class PushAccountModule implements ICommandHandler	{

    final String TAG = this.getClass().getSimpleName();
    private static volatile PushAccountModule instance = null;
    private static Object lockObject = new Object();
    private AccountManager mAccountManager;

    /**
     * Limit on re-pushes after failed sends, counted from the last asyncPushAccountAndHeadimg
     * call.
     */
    private static final int MAX_PUSH_ACCOUNT_INFO_NUM = 3;
    int mPushedAccountInfoNum = 0;
    /**
     * Id of the latest 4002 send, or -1 when the last push attempt was skipped; 4003 replies are
     * matched against it.
     */
    private long pushReqId;
    /**
     * Path that a retry re-reads; an empty value turns retries off.
     */
    String mCurHeadUrl = "";

    /**
     * The method is synchronized on the class and also locks lockObject inside, so creation is
     * serialized twice.
     */
    public synchronized static PushAccountModule getInstance() {
        if (instance == null) {
            synchronized (lockObject) {
                if (instance == null) {
                    instance = new PushAccountModule();
                }
            }
        }
        return instance;
    }

    private PushAccountModule(){

        mAccountManager = AccountManager.getInstance();

        // The worker handler must exist before the observer is added, because every observer
        // callback posts to mWorkHandler.
        initWorkHandler();
        addAccountHeadimgObserver();
    }

    //推送头像图片的工作线程
    private static final String WORK_THREAD = "PushAccountModule_workThread";
    private HandlerThread mHandlerThread;
    Handler mWorkHandler;

    private void initWorkHandler(){
        mHandlerThread = new HandlerThread(WORK_THREAD);
        mHandlerThread.start();
        mWorkHandler = new Handler(mHandlerThread.getLooper());
    }

    private AccountManager.IHeadimgObserver mIHeadimgObserver;
    private void addAccountHeadimgObserver(){
        mIHeadimgObserver = new AccountManager.IHeadimgObserver() {
            @Override
            public void onHeadimgGet(String headImgPath) {

                QRomLog.d(TAG, "onHeadimgGet, to asyncPushAccountAndHeadimg");
                asyncPushAccountAndHeadimg(headImgPath);
            }

            @Override
            public void onDeviceConnceted() {

                QRomLog.d(TAG, "onDeviceConnceted, to asyncPushAccountAndHeadimg");
                asyncPushAccountAndHeadimg(AccountManager.getInstance().getHeadImgPath());
            }

            @Override
            public void onNeedRepushToWatch(String headImgPath) {

                QRomLog.d(TAG, "onNeedRepushToWatch, to asyncPushAccountAndHeadimg");
                asyncPushAccountAndHeadimg(headImgPath);
            }
        };
        AccountManager.getInstance().addHeadimgObserver(mIHeadimgObserver);
    }

    private void asyncPushAccountAndHeadimg(final String imgPath){
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                // Resetting the counter here gives each new push a fresh set of retries; doing it
                // on the worker thread keeps it ordered with queued retries.
                mPushedAccountInfoNum = 0;
                mCurHeadUrl = imgPath;
                pushAccountAndHeadImg(imgPath);
            }
        });
    }

    /**
     * 发送头像数据到手表端
     * */
    final long pushAccountAndHeadImg(String imgPath) {

        // The image bytes may be null, for example with no path or a missing file; the account is
        // still pushed, with a null image.
        byte[] mImgByte = getImgBytes(imgPath);
        //如果没有登录，则直接返回无效值
        if (mAccountManager.getLoginAccountIdInfo() == null) {
            QRomLog.e(TAG, "pushAccountAndHeadImg, getLoginAccountIdInfo, return null, fail");
            return -1L;
        }
        String sAccount = mAccountManager.getLoginAccountIdInfo().sAccount;
        int nAccountType = mAccountManager.getLoginAccountType();
        QRomLog.i(TAG, "phoneside, sAccount = " + sAccount + " , sAccountType = " + nAccountType);
        TwsPushHeadImg twsPushData = new TwsPushHeadImg(mImgByte, sAccount, nAccountType);
        Device connecteDev = DevMgr.getInstance().connectedDev();
        if (connecteDev == null) {
            Log.i(TAG, "pushAccountAndHeadImg, connectedDev is null, return invalidId");
            return -1L;
        }

        // pushReqId is overwritten on every send, so only the latest push's reply is accepted.
        pushReqId = MsgSender.getInstance().sendCmd(connecteDev, 4002, twsPushData, mCallBack);
        return pushReqId;
    }

    private byte[] getImgBytes(String imgPath) {
        // Returns null for an empty path, a missing file or a read error; it never throws.
        if (TextUtils.isEmpty(imgPath)) {
            QRomLog.e(TAG, "pushAccountAndHeadImg, imgPath is empty");
            return null;
        }

        byte[] imgBytes = null;
        File mImgFile = new File(imgPath);
        if (mImgFile.exists()) {
            FileInputStream mFileInputStream = null;
            try {
                mFileInputStream = new FileInputStream(mImgFile);
                // The buffer is sized from the file length narrowed to int and filled by a single
                // read call.
                imgBytes = new byte[(int) mImgFile.length()];
                mFileInputStream.read(imgBytes);
            } catch (Exception e) {
                imgBytes = null;
                QRomLog.e(TAG, "get byte[] from mFileInputStream fail!");
                e.printStackTrace();
            } finally {
                StreamUtil.closeInputStream(mFileInputStream);
            }
        }
        return imgBytes;
    }

    @Override
    public boolean doCommand(TwsMsg msg, Device dev) {
        QRomLog.i(TAG, "PushAccountModule---> phoneside module");
        switch (msg.cmd()) {
            case 4003:
                handlePushAccountResult(msg);
                break;
        }
        return true;
    }


    private void handlePushAccountResult(TwsMsg msg){
        TwsPushHeadImgResult reqack = new TwsPushHeadImgResult();
        reqack.readFrom(msg.getInputStreamUTF8());
        boolean bRecvSuc = reqack.getBRecvSuc();
        long ackReqId = reqack.getRespId();

        //响应id与本次推送的请求id不一致则忽略
        if (ackReqId != pushReqId) {
            QRomLog.e(TAG, "resp id is not equal to push req id");
            return;
        }

        // The watch's received flag is stored only after the id check above.
        AccountManager.getInstance().savePushHeadImgToWatchResult(bRecvSuc);
    }


    //发送消息是否成功的回调方法, 失败时重试推送
    MsgSender.MsgSendCallBack mCallBack = new MsgSender.MsgSendCallBack() {

        @Override
        public void onSendResult(boolean isSuc, long lMsgId) {
            QRomLog.i(TAG,"LauncherPullHeadset---> headset img has been send out. onSendResult = " + isSuc);

            // The counter is incremented before the compare. Example: the failures after pushes 1,
            // 2 and 3 each queue a retry, because the counter reaches 1, 2 and 3. The fourth
            // failure makes it 4 > 3, so at most four sends happen per new push.
            if(!isSuc && !TextUtils.isEmpty(mCurHeadUrl) && ++mPushedAccountInfoNum <= MAX_PUSH_ACCOUNT_INFO_NUM){
                mWorkHandler.post(new Runnable(){
                    @Override
                    public void run() {
                        // The retry re-reads the file from mCurHeadUrl, so a later
                        // asyncPushAccountAndHeadimg call changes what gets retried.
                        pushAccountAndHeadImg(mCurHeadUrl);
                    }
                });
            }
        }

        @Override
        public void onLost(int lost, long lMsgId) {

        }
    };
}
