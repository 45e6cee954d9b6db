/*
 * Persists push registration values in a PersistentMap file under the dump directory, one integer
 * slot per value. Each setter hands its value to writeValue and each getter reads its slot back
 * through readValue, and both open a fresh PersistentMap on the same path every time. getInstance
 * builds the singleton lazily from the application context, and deleteFile removes the whole file
 * at once.
 */
package qrom.component.push.common.storage;

import android.content.Context;

import java.io.File;

import qrom.component.push.base.storage.PersistentMap;
import qrom.component.push.base.utils.AppContext;
import qrom.component.push.base.utils.DumpDirUtil;
import qrom.component.push.base.utils.LogUtil;

/**
 * Singleton over "registerinfo.dat" with string slots: 1 reg id, 2 token, 3 uin, 4 alias, 5 QUA, 6 GUID
 * and 7 host package of the registration.
 * Each getter returns null when its slot is unset or holds a non-String.
 */
public class PushPrefs
{
  private String filePath = "";
  private static volatile PushPrefs instance = null;

  /**
   * Same double-checked pattern as the other stores here. A null context is turned into an
   * exception that is caught and logged, so null is returned and a later call retries once a
   * context is available.
   */
  public static PushPrefs getInstance()
  {
    if (instance == null)
      synchronized (PushPrefs.class)
      {
        try
        {
          if (instance == null)
          {
            Context ctx = AppContext.getInstance().getContext();
            if (ctx == null)
              throw new IllegalAccessException("context cannt be null");
            String dumpDir = DumpDirUtil.getDumpDir(ctx).getAbsolutePath();
            String path = dumpDir + File.separator + "registerinfo.dat";
            instance = new PushPrefs(path);
          }
        }
        catch (Throwable e)
        {
          LogUtil.LogW("RegisterInfo", e);
        }
      }
    return instance;
  }

  private PushPrefs(String path)
  {
    this.filePath = path;
  }

  public final void setRegId(String value)
  {
    writeValue(1, value);
  }

  public final String getRegId()
  {
    // A null slot and a non-String value both leave value as null.
    String value = null;
    Object res = readValue(1);
    if ((res != null) && ((res instanceof String)))
      value = (String)res;
    return value;
  }

  public final void setToken(String token)
  {
    writeValue(2, token);
  }

  public final String getToken()
  {
    String value = null;
    Object res = readValue(2);
    if ((res != null) && ((res instanceof String)))
      value = (String)res;
    return value;
  }

  public final void setUin(String uin)
  {
    writeValue(3, uin);
  }

  public final String getUin()
  {
    String value = null;
    Object res = readValue(3);
    if ((res != null) && ((res instanceof String)))
      value = (String)res;
    return value;
  }

  public final void setAlias(String alias)
  {
    writeValue(4, alias);
  }

  public final String getAlias()
  {
    String value = null;
    Object res = readValue(4);
    if ((res != null) && ((res instanceof String)))
      value = (String)res;
    return value;
  }

  public final void setQua(String qua)
  {
    writeValue(5, qua);
  }

  public final String getQua()
  {
    return readString(5);
  }

  public final void setGuid(String guid)
  {
    writeValue(6, guid);
  }

  public final String getGuid()
  {
    return readString(6);
  }

  public final void setHostPackage(String hostPackage)
  {
    writeValue(7, hostPackage);
  }

  public final String getHostPackage()
  {
    return readString(7);
  }

  private String readString(int index)
  {
    Object res = readValue(index);
    // instanceof is false for null, so this one test gives the same result as the explicit
    // null-and-type checks in the earlier getters.
    return res instanceof String ? (String)res : null;
  }

  /**
   * Removes all values at once.
   */
  public final void deleteFile()
  {
    // The result of delete is ignored, and a missing file is left alone with no error.
    File file = new File(this.filePath);
    if (file.exists())
      file.delete();
  }

  /**
   * A failed put is logged under "RegisterInfo" and dropped, so setters give the caller no sign
   * that nothing was stored.
   */
  private void writeValue(int index, Object value)
  {
    try
    {
      new PersistentMap(this.filePath).put(index, value);
    }
    catch (Exception e)
    {
      LogUtil.LogW("RegisterInfo", e);
    }
  }

  /**
   * Failures are logged and turned into null, so a getter cannot tell a read error from an unset
   * slot.
   */
  private Object readValue(int index)
  {
    try
    {
      return new PersistentMap(this.filePath).get(index);
    }
    catch (Exception e)
    {
      LogUtil.LogW("RegisterInfo", e);
    }
    return null;
  }
}
