/*
 * Stores one GUID string in slot 1 of a PersistentMap file named pushguidinfo.dat in the dump
 * directory, behind a lazily built singleton. setGuid writes through writeValue, while getGuid
 * reads through readValue and falls back to UserInfo.DEFAULT_GUID when nothing usable is stored.
 * Each read and write opens a fresh PersistentMap on the same path, so the object itself holds no
 * value.
 */
package qrom.component.push.common.storage;

import android.content.Context;

import java.io.File;

import qrom.component.push.base.storage.PersistentMap;
import qrom.component.push.base.utils.AppContext;
import qrom.component.push.base.utils.DumpDirUtil;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.TextUtil;

public class PushGuidInfo
{
  private String filePath = "";
  private static volatile PushGuidInfo instance = null;

  /**
   * Double-checked locking on the volatile field. If the context is missing or building the path
   * throws, the error is logged, null is returned and the next call tries again.
   */
  public static PushGuidInfo getInstance() {
    if (instance == null)
      synchronized (PushGuidInfo.class)
      {
        try
        {
          if (instance == null)
          {
            Context ctx = AppContext.getInstance().getContext();
            if (ctx == null)
              throw new IllegalAccessException("context cannt be null");
            String dumpDir = DumpDirUtil.getDumpDir(ctx).getAbsolutePath();
            String path = dumpDir + File.separator + "pushguidinfo.dat";
            instance = new PushGuidInfo(path);
          }

        }
        catch (Throwable e){
          LogUtil.LogW("RegisterInfo", e);
        }
      }
    return instance;
  }

  private PushGuidInfo(String path){
    this.filePath = path;
  }

  public final void setGuid(String key) {
    // An empty key stores DEFAULT_GUID rather than empty text, so getGuid then returns the
    // default.
    if (TextUtil.isEmpty(key))
      writeValue(UserInfo.DEFAULT_GUID);
    else
      writeValue(key);
  }

  public final String getGuid() {
    String value = UserInfo.DEFAULT_GUID;
    Object res = readValue();
    // A stored value that is not a String is ignored, and the default is returned.
    if ((res != null) && ((res instanceof String)))
      value = (String)res;
    return value;
  }

  /**
   * A failed write is logged and dropped.
   */
  private void writeValue(Object obj) {
    try {
      new PersistentMap(this.filePath).put(1, obj);
    }
    catch (Exception e){
      LogUtil.LogW("PushGuidInfo", e);
    }
  }

  private Object readValue() {
    // Unlike writeValue, this call is not wrapped in try, so an exception from get reaches the
    // caller of getGuid.
    return new PersistentMap(this.filePath).get(1);
  }
}
