/*
 * Declares start, open and the wup and stat binders that QRomTCMService publishes.
 */
package android.qrom.tcm;

import android.os.IBinder;

public abstract interface ITCMSysSvrMgr
{
  public abstract void start();
  public abstract void open();
  
  public abstract IBinder getWupBinder();
  public abstract IBinder getStatBinder();
}
