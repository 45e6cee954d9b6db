/*
 * Lets this device ask the connected peer whether a package is installed, have the peer launch
 * that package, or have it start one of the package's activities or services, and it also serves
 * the same requests when they come from the peer. Each outgoing request gets an id from
 * SeqGenerator, goes out through MsgSender, and its listener is parked in one of two maps under
 * that id. doCommand routes incoming command numbers either to a handler that serves a request
 * locally and replies with a SearchDeviceAppRsp, or to one that finds the waiting listener by the
 * echoed id, calls it and drops it. All traffic shares one instance from getInstance, since the
 * pending maps live on it; requests and replies both reuse the SearchDeviceAppReq/Rsp types.
 */
package com.tencent.tws.commonbusiness;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.RemoteException;
import android.util.Log;

import com.tencent.tws.api.IRemoteDevAppOpenResultListener;
import com.tencent.tws.api.IRemoteDevAppSearchResultListener;
import com.tencent.tws.framework.common.DevMgr;
import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.ICommandHandler;
import com.tencent.tws.framework.common.MsgSender;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.proto.SearchDeviceAppReq;
import com.tencent.tws.proto.SearchDeviceAppRsp;
import com.tencent.tws.util.SeqGenerator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemoteDevAppCmdHandler implements ICommandHandler {
    private static final String TAG = "RemoteDevAppCmdHandler";

    /**
     * Marked volatile so the unlocked first check in getInstance sees a fully built instance;
     * g_oLock guards only the creation step.
     */
    private static volatile RemoteDevAppCmdHandler g_instance = null;
    private static Object g_oLock = new Object();

    /**
     * Pending search callbacks, keyed by the request id sent in command 1150. An entry leaves the
     * map only when a 1151 reply carrying that id is handled.
     */
    private HashMap<Long, IRemoteDevAppSearchResultListener> reqSearchListeners = new HashMap<Long, IRemoteDevAppSearchResultListener>();
    /**
     * Shared by the open-app and open-component flows: both senders register here, and both
     * open-response handlers look up and remove entries here.
     */
    private HashMap<Long, IRemoteDevAppOpenResultListener> reqOpenListeners = new HashMap<Long, IRemoteDevAppOpenResultListener>();

    /**
     * Values carried in the request's component type field. Only ACTIVITY and SERVICE can lead to
     * a start; any other value, BROADCAST included, makes isIntentAvailable and isComponentPublic
     * return false, so the request is answered as not found.
     */
    public static final int COMPONENT_TYPE_NONE = -1;//none
    public static final int COMPONENT_TYPE_ACTIVITY = 1;//Activity
    public static final int COMPONENT_TYPE_SERVICE = 2;//Service
    public static final int COMPONENT_TYPE_BROADCAST = 3;//Broadcast

    /**
     * Double-checked creation: the outer test skips locking once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each building one.
     */
    public static RemoteDevAppCmdHandler getInstance(){
        if(null == g_instance){
            synchronized (g_oLock){
                if(null == g_instance){
                    g_instance = new RemoteDevAppCmdHandler();
                }
            }
        }

        return g_instance;
    }

    private RemoteDevAppCmdHandler(){}


    /**
     * 1150, 1152 and 1154 are requests served on this device; 1151, 1153 and 1155 are replies
     * matched to local listeners. Unlisted command numbers fall through untouched, and the method
     * returns false in every case.
     */
    @Override
    public boolean doCommand(TwsMsg oMsg, Device oDeviceFrom) {
        switch (oMsg.cmd()){
            case  1150://Phone/Watch收到，查询对应App
                handlerSearchDeviceAppReq(oMsg, oDeviceFrom);
                break;

            case 1151://Phone/Watch收到
                handlerSearchDeviceAppRsp(oMsg, oDeviceFrom);
                break;
            case  1152://Phone/Watch收到，开始App的MainActivity
                handlerOpenRemoteDevAppReq(oMsg, oDeviceFrom);
                break;

            case 1153://Phone/Watch收到，开始App的MainActivity消息的返回
                handlerOpenRemoteDevAppRsp(oMsg, oDeviceFrom);
                break;
            case  1154://Phone/Watch收到，开始App的组件（activity或者service）
                handlerOpenRemoteDevAppComponentReq(oMsg, oDeviceFrom);
                break;

            case 1155://Phone/Watch收到，开始App的组件（activity或者service）
                handlerOpenRemoteDevAppComponentRsp(oMsg, oDeviceFrom);
                break;
        }

        return false;
    }

    /*
     * 已连接设备 收到->查询对应App是否在本地
     */
    private void handlerSearchDeviceAppReq(TwsMsg oMsg, Device oDeviceFrom) {
        // With no connected device the request is dropped without a reply. Otherwise the reply
        // goes to the sender with result code 0. For example, an installed package with request id
        // 42 is answered as SearchDeviceAppRsp(42, pkg, 0, 1). Any exception is logged and no
        // reply is sent.
        Log.d(TAG, "---------------- handlerSearchDeviceAppReq ------------------");

        try {
            Device oConnectedDev = DevMgr.getInstance().connectedDev();

            if (null == oConnectedDev) {
                Log.e(TAG, "Send Data, fail with no connected dev");
                return;
            }

            SearchDeviceAppReq data = new SearchDeviceAppReq();
            data.readFrom(oMsg.getInputStreamUTF8());

            final String pkgName = data.getStrPkgName();
            final long reqId = data.getLReqId();

            boolean isInstalled = isPkgInstalled(pkgName);

            Log.d(TAG, "Send SearchDeviceAppRsp Cmd : pkgName=" + pkgName + " , reqId=" + reqId + " , isInstalled="+isInstalled);
            SearchDeviceAppRsp oRsp = new SearchDeviceAppRsp(reqId, pkgName, 0, isInstalled?1:0);
            MsgSender.getInstance().sendCmd(oDeviceFrom, 1151, oRsp, null);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }


    /*
     * 同上，应用查询结果处理
     */
    private void handlerSearchDeviceAppRsp(TwsMsg oMsg, Device oDeviceFrom) {
        // The install flag is true only when the peer sent exactly 1. A reply whose id has no
        // waiting listener, because it is unknown or was already handled, is logged and otherwise
        // ignored.
        Log.d(TAG, "---------------- handlerSearchDeviceAppRsp ------------------");
        SearchDeviceAppRsp data = new SearchDeviceAppRsp();
        data.readFrom(oMsg.getInputStreamUTF8());

        final long lReqId = data.getLReqId();
        final String pkgName = data.getStrPkgName();
        final int resultCode = data.getIResultCode();
        final boolean isInstalled = (data.getIIsInstalled() == 1) ? true : false;

        Log.d(TAG, "Got Search Phone App Cmd Response : lReqId=" + lReqId + " , pkgName=" + pkgName + " , resultCode="
            + resultCode + " , isInstalled="+isInstalled);

        final IRemoteDevAppSearchResultListener cbListner = reqSearchListeners.get(lReqId);

        Log.e(TAG, "reqSearchListeners size is " + reqSearchListeners.size() + " , PhoneAppService(" + this.hashCode() + ")");
        // Only logs the pending entries; it does not affect which listener is called.
        for (Map.Entry<Long, IRemoteDevAppSearchResultListener> entry : reqSearchListeners
            .entrySet()) {
            Long key = entry.getKey();
            IRemoteDevAppSearchResultListener value = entry.getValue();
            Log.e(TAG, "");
        }

        if (null != cbListner) {
            // The finally block removes the entry even when the client's callback throws
            // RemoteException, so a failed client is not kept waiting in the map.
            try {
                cbListner.onRemoteDevAppSearchResult(resultCode, isInstalled);
            } catch (RemoteException e) {
                e.printStackTrace();
            } finally {
                reqSearchListeners.remove(lReqId);
            }
        }
    }

    /*
     * 已连接设备 收到->打开对应App的组件，把结果返回
     */
    private void handlerOpenRemoteDevAppComponentReq(TwsMsg oMsg, Device oDeviceFrom) {
        // Builds an explicit intent from the package and class name sent by the peer. The
        // component is started only if it resolves and passes the visibility check. The reply
        // carries error code 0 and flag 1 when a start was attempted, and code 3 and flag 0
        // otherwise. For example, a request with component type 3 fails isIntentAvailable, so
        // nothing starts and code 3 is returned. If the start itself throws, the catch logs it and
        // no reply is sent.
        Log.d(TAG, "---------------- handlerOpenRemoteDevAppComponentReq ------------------");

        try {
            Device oConnectedDev = DevMgr.getInstance().connectedDev();

            if (null == oConnectedDev) {
                Log.e(TAG, "Open Remote Dev App, fail with no connected dev");
                return;
            }
            SearchDeviceAppReq data = new SearchDeviceAppReq();
            data.readFrom(oMsg.getInputStreamUTF8());

            final long reqId = data.getLReqId();
            final String pkgName = data.getStrPkgName();
            final String className = data.getStrClassName();
            final int componentType = data.getIComponentType();

            Intent intent = new Intent();
            intent.setComponent(new ComponentName(pkgName, className));
            // The && short-circuits, so isComponentPublic is only queried when at least one
            // matching component exists.
            boolean isCmExist = isIntentAvailable(GlobalObj.g_appContext, intent, componentType)
                    && isComponentPublic(GlobalObj.g_appContext, intent, componentType);
            if (isCmExist) {
                openAppComponent(componentType, intent);
            }
            Log.d(TAG, "Send SOpenRemoteDevAppRsp Cmd : pkgName=" + pkgName + " , reqId=" + reqId + " , isCmExist="+isCmExist);

            int errorCode = (isCmExist) ? 0 : 3;
            SearchDeviceAppRsp oRsp = new SearchDeviceAppRsp(reqId, pkgName, errorCode, isCmExist?1:0);
            MsgSender.getInstance().sendCmd(oDeviceFrom, 1153, oRsp, null);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }


    /*
     * 已连接设备 收到->按包名启动对应App，把结果返回
     */
    private void handlerOpenRemoteDevAppReq(TwsMsg oMsg, Device oDeviceFrom) {
        // Same reply shape as the component request: code 0 and flag 1 when the package's launch
        // intent was started, and code 3 and flag 0 when the package has no launch intent.
        Log.d(TAG, "---------------- handlerOpenRemoteDevAppReq ------------------");

        try {
            Device oConnectedDev = DevMgr.getInstance().connectedDev();

            if (null == oConnectedDev) {
                Log.e(TAG, "Open Remote Dev App, fail with no connected dev");
                return;
            }

            SearchDeviceAppReq data = new SearchDeviceAppReq();
            data.readFrom(oMsg.getInputStreamUTF8());

            final String pkgName = data.getStrPkgName();
            final long reqId = data.getLReqId();

            boolean isOpened = startAPPFromPackageName(GlobalObj.g_appContext,pkgName);

            Log.d(TAG, "Send SOpenRemoteDevAppRsp Cmd : pkgName=" + pkgName + " , reqId=" + reqId + " , isOpened="+isOpened);

            int errorCode = (isOpened) ? 0 : 3;
            SearchDeviceAppRsp oRsp = new SearchDeviceAppRsp(reqId, pkgName, errorCode, isOpened?1:0);
            MsgSender.getInstance().sendCmd(oDeviceFrom, 1153, oRsp, null);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * 根据包名启动程序
     */
    public  boolean startAPPFromPackageName(Context context, String packagename) {
        // Returns true as soon as startActivity returns. It returns false only when no launch
        // intent exists. Exceptions from startActivity reach the caller, which logs them and sends
        // no reply.
        Intent intent = isexit(context, packagename);
        if (intent == null) {
            Log.i(TAG, "APP not found!");
            return false;
        } else {
            context.startActivity(intent);
        }
        return true;
    }



    /**
     * 根据包名获取启动Intent，程序未安装时返回null
     */
    public static Intent isexit(Context context, String pk_name) {
        // PackageManager.getLaunchIntentForPackage returns null when the package is not installed
        // or has no launchable activity, so null here means "cannot open".
        PackageManager packageManager = context.getPackageManager();
        Intent it = packageManager.getLaunchIntentForPackage(pk_name);
        return it;
    }





    /*
     * 打开应用结果处理
     */
    private void handlerOpenRemoteDevAppRsp(TwsMsg oMsg, Device oDeviceFrom) {
        // The peer puts the opened state into the install-flag field. This listener takes (opened,
        // resultCode), the reverse of the search listener's (resultCode, installed) order. The
        // entry is removed after the call, as in the search reply.
        Log.d(TAG, "---------------- handlerOpenRemoteDevAppRsp ------------------");
        SearchDeviceAppRsp data = new SearchDeviceAppRsp();
        data.readFrom(oMsg.getInputStreamUTF8());

        final long lReqId = data.getLReqId();
        final String pkgName = data.getStrPkgName();
        final int resultCode = data.getIResultCode();
        final boolean isOpened = (data.getIIsInstalled() == 1) ? true : false;

        Log.d(TAG, "Got OpenRemoteDevAppRsp : lReqId=" + lReqId + " , pkgName=" + pkgName + " , resultCode="
            + resultCode  + " , isOpened="+isOpened);

        final IRemoteDevAppOpenResultListener cbListner = reqOpenListeners.get(lReqId);

        Log.e(TAG, "reqOpenListeners size is " + reqOpenListeners.size() + " , RemoteDevAppCmdHandler(" + this.hashCode() + ")");
        for (Map.Entry<Long, IRemoteDevAppOpenResultListener> entry : reqOpenListeners
            .entrySet()) {
            Long key = entry.getKey();
            IRemoteDevAppOpenResultListener value = entry.getValue();
            Log.e(TAG, "");
        }

        if (null != cbListner) {
            try {
                cbListner.onRemoteDevAppOpenResult(isOpened, resultCode);
            } catch (RemoteException e) {
                e.printStackTrace();
            } finally {
                reqOpenListeners.remove(lReqId);
            }
        }
    }


    /*
     * 打开应用组件结果处理
     */
    private void handlerOpenRemoteDevAppComponentRsp(TwsMsg oMsg, Device oDeviceFrom) {
        // Same matching and cleanup as the open reply: it looks in the same reqOpenListeners map
        // and calls the same callback method, only for command 1155.
        Log.d(TAG, "---------------- handlerOpenRemoteDevAppComponentRsp ------------------");
        SearchDeviceAppRsp data = new SearchDeviceAppRsp();
        data.readFrom(oMsg.getInputStreamUTF8());

        final long lReqId = data.getLReqId();
        final String pkgName = data.getStrPkgName();
        final int resultCode = data.getIResultCode();
        final boolean isOpened = (data.getIIsInstalled() == 1) ? true : false;

        Log.d(TAG, "Got OpenRemoteDevAppRsp : lReqId=" + lReqId + " , pkgName=" + pkgName + " , resultCode="
                + resultCode  + " , isOpened="+isOpened);

        final IRemoteDevAppOpenResultListener cbListner = reqOpenListeners.get(lReqId);

        Log.e(TAG, "reqOpenListeners size is " + reqOpenListeners.size() + " , RemoteDevAppCmdHandler(" + this.hashCode() + ")");
        for (Map.Entry<Long, IRemoteDevAppOpenResultListener> entry : reqOpenListeners
                .entrySet()) {
            Long key = entry.getKey();
            IRemoteDevAppOpenResultListener value = entry.getValue();
            Log.e(TAG, "Key = " + entry.getKey() + " , Value = " + entry.getValue());
        }

        if (null != cbListner) {
            try {
                cbListner.onRemoteDevAppOpenResult(isOpened, resultCode);
            } catch (RemoteException e) {
                e.printStackTrace();
            } finally {
                reqOpenListeners.remove(lReqId);
            }
        }
    }




    /**
     * getPackageInfo with flags 0 throws NameNotFoundException for an unknown package. That
     * exception is the only path to false, because the catch resets packageInfo to null.
     */
    private boolean isPkgInstalled(String pkgName)
    {
        PackageInfo packageInfo = null;

        try {
            packageInfo = GlobalObj.g_appContext.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /*
     * 向已连接设备发起App是否安装的查询
     */
    public void sendSearchRemoteDevAppIfInstalledCmd(String phoneAppPkgName,
        IRemoteDevAppSearchResultListener listener) {

        // With no connected device, the listener is called at once with result code 1 and false,
        // and nothing is stored. Otherwise the id from SeqGenerator goes out in command 1150; the
        // peer echoes it in 1151 so handlerSearchDeviceAppRsp can find this listener.
        try {
            Device oConnectedDev = DevMgr.getInstance().connectedDev();

            if (null == oConnectedDev) {
                Log.e(TAG, "Send Data, fail with no connected dev");
                listener.onRemoteDevAppSearchResult(1, false);
                return;
            }

            Log.d(TAG, "Send Search Phone App(" + phoneAppPkgName + ") Cmd to phone and wait for result!");
            long requestId = SeqGenerator.getInstance().genSeq();
            SearchDeviceAppReq oReq = new SearchDeviceAppReq(requestId, phoneAppPkgName);
            MsgSender.getInstance().sendCmd(oConnectedDev, 1150, oReq, null);

            Log.e(TAG, "reqSearchListeners add(" + requestId + ") , PhoneAppService(" + hashCode() + ")");
            // Registered only after sendCmd returns. A RemoteException raised earlier, including
            // one from the no-device callback, is only logged, and no entry is left behind.
            reqSearchListeners.put(requestId, listener);
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
        }
    }


    /*
     * 请求已连接设备打开App
     */
    public void sendOpenRemoteDevAppCmd(String remoteAppPkgName,IRemoteDevAppOpenResultListener listener) {
        // Mirrors the search request using command 1152. The no-device failure is reported as
        // (false, 1). The listener goes into reqOpenListeners, which is resolved by
        // handlerOpenRemoteDevAppRsp.
        try {
            Device oConnectedDev = DevMgr.getInstance().connectedDev();

            if (null == oConnectedDev) {
                Log.e(TAG, "Send Data, fail with no connected dev");
                listener.onRemoteDevAppOpenResult(false,1);
                return;
            }

            Log.d(TAG, "Send Open Remote Dev App(" + remoteAppPkgName + ") Cmd to phone and wait for result!");
            long requestId = SeqGenerator.getInstance().genSeq();
            SearchDeviceAppReq oReq = new SearchDeviceAppReq(requestId, remoteAppPkgName);
            MsgSender.getInstance().sendCmd(oConnectedDev, 1152, oReq, null);

            Log.e(TAG, "reqOpenListeners add(" + requestId + ") , RemoteDevAppCmdHandler(" + hashCode() + ")");
            reqOpenListeners.put(requestId, listener);
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
        }
    }


    /*
     * 请求已连接设备打开App的组件
     */
    public void sendOpenRemoteDevAppComponentCmd(String remoteAppPkgName,String remoteAppClsName,int cmType,IRemoteDevAppOpenResultListener listener) {
        // Like sendOpenRemoteDevAppCmd, but the request also carries the class name and component
        // type for handlerOpenRemoteDevAppComponentReq on the peer. It is sent as command 1154 and
        // shares reqOpenListeners.
        try {
            Device oConnectedDev = DevMgr.getInstance().connectedDev();

            if (null == oConnectedDev) {
                Log.e(TAG, "Send Data, fail with no connected dev");
                listener.onRemoteDevAppOpenResult(false,1);
                return;
            }

            Log.d(TAG, "Send Open Remote Dev App(" + remoteAppPkgName + "/"+remoteAppClsName+") Cmd to phone and wait for result!");
            long requestId = SeqGenerator.getInstance().genSeq();
            SearchDeviceAppReq oReq = new SearchDeviceAppReq(requestId, remoteAppPkgName,remoteAppClsName,cmType);
            MsgSender.getInstance().sendCmd(oConnectedDev, 1154, oReq, null);

            Log.e(TAG, "reqOpenListeners add(" + requestId + ") , RemoteDevAppCmdHandler(" + hashCode() + ")");
            reqOpenListeners.put(requestId, listener);
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
        }
    }



    /**
     * Passes only if every resolved entry is exported and declares no permission. An empty or null
     * result, or a type other than activity or service, fails. For example, an exported service
     * protected by a permission returns false, and the peer is answered with code 3.
     */
    private static boolean isComponentPublic(Context context, Intent intent, int intentType) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list;
        if (intentType == COMPONENT_TYPE_ACTIVITY) {
            list = packageManager.queryIntentActivities(intent, 0);
        } else if (intentType == COMPONENT_TYPE_SERVICE) {
            list = packageManager.queryIntentServices(intent, 0);
        } else {
            return false;
        }
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (ResolveInfo ri : list) {
            // queryIntentActivities fills activityInfo and queryIntentServices fills serviceInfo,
            // so whichever is set describes the component. The null check covers an entry with
            // neither field set.
            ComponentInfo ci = (ri.activityInfo != null) ? ri.activityInfo : ri.serviceInfo;
            if (ci == null || !ci.exported) {
                return false;
            }
            String perm = (ri.activityInfo != null) ? ri.activityInfo.permission : ri.serviceInfo.permission;
            if (perm != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * The request handlers call this only after the checks pass. FLAG_ACTIVITY_NEW_TASK is
     * required because the activity is started from the application context rather than from an
     * Activity. Other type values start nothing.
     */
    private void openAppComponent(int cmType, Intent intent) {
        if(cmType == COMPONENT_TYPE_ACTIVITY){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            GlobalObj.g_appContext.startActivity(intent);
        }else if(cmType == COMPONENT_TYPE_SERVICE){
            GlobalObj.g_appContext.startService(intent);
        }
    }


    /**
     * Returns true when at least one activity or service matches the intent, and false for any
     * other type. The GET_ACTIVITIES and GET_SERVICES flags only request extra detail in the
     * results.
     */
    static public boolean isIntentAvailable(Context context, Intent intent,int intentType) {
        if(intentType == COMPONENT_TYPE_ACTIVITY){
            final PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                    PackageManager.GET_ACTIVITIES);
            if (list.size() > 0) {
                return true;
            }else{
                return false;
            }
        }else if(intentType == COMPONENT_TYPE_SERVICE){
            final PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> list = packageManager.queryIntentServices(intent, PackageManager.GET_SERVICES);
            if (list.size() > 0) {
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }

    }



}
