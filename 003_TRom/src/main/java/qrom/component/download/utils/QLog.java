/*
 * A static logging facade with methods i, d, v, w and e. Each one ignores the call when tag or msg
 * is null. It writes to android.util.Log only when mEnableLog is true. It also forwards the
 * message to the object from QRomDownloadManagerBase.getSubCls() whenever that object is non-null.
 */
package qrom.component.download.utils;

import android.util.Log;

import qrom.component.download.QRomDownloadManagerBase;

/**
 * log: 管理系统log的使用
 */
public class QLog 
{
    /**
     * Nothing in this class sets this, so it stays false and android.util.Log is not called unless
     * it is changed.
     */
    private static boolean mEnableLog = false;
   
    public static void i(String tag, String msg) 
    {
        if(tag == null || msg == null)
        {
            return ;
        }
        
        if(mEnableLog)
        {
            Log.i(tag,msg);
        }

        // Forwarding does not depend on mEnableLog, so the getSubCls() target still receives
        // messages while system logging is off.
        if(QRomDownloadManagerBase.getSubCls()!=null){
            QRomDownloadManagerBase.getSubCls().logi(tag,msg);
        }
    }

    public static void d(String tag, String msg) {
        if(tag == null || msg == null)
        {
            return ;
        }
        
        if(mEnableLog)
        {
            Log.d(tag,msg);
        }

        if(QRomDownloadManagerBase.getSubCls()!=null){
            QRomDownloadManagerBase.getSubCls().logd(tag,msg);
        }
    }
    
    public static void v(String tag, String msg) {
        if(tag == null || msg == null)
        {
            return ;
        }
        
        if(mEnableLog)
        {
            Log.v(tag,msg);
        }

        if(QRomDownloadManagerBase.getSubCls()!=null){
            QRomDownloadManagerBase.getSubCls().logv(tag,msg);
        }
    }
    
    public static void w(String tag, String msg) {
        
        if(tag == null || msg == null)
        {
            return ;
        }
        
        if(mEnableLog)
        {
            Log.w(tag,msg);
        }

        if(QRomDownloadManagerBase.getSubCls()!=null){
            QRomDownloadManagerBase.getSubCls().logw(tag,msg);
        }
    }
    
    public static void e(String tag, String msg) {
        
        if(tag == null || msg == null)
        {
            return ;
        }
        
        if(mEnableLog)
        {
            Log.e(tag,msg);
        }

        if(QRomDownloadManagerBase.getSubCls()!=null){
            QRomDownloadManagerBase.getSubCls().loge(tag,msg);
        }
        
    }
    
}
