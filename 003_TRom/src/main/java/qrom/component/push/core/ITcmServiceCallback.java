/*
 * Declares the binder interface through which debug text and status updates are sent to a remote
 * listener.
 */
package qrom.component.push.core;

import android.os.IInterface;

public abstract interface ITcmServiceCallback extends IInterface
{
  public abstract void outputDebug(String message);

  public abstract void outputDebugGreen(String message);

  public abstract void updateStatus(int status, String message);
}
