/*
 * Chooses between the normal and the test network environment for push, and records the choice. In
 * debug mode initEnv reads a config class by reflection; otherwise it asks for the normal
 * environment. applyEnv then lets an env.ini file in the default dump directory override that
 * request. When the result differs from the flag stored in UserInfo, it clears cached IP data and
 * resets UserInfo. createTestEnvFile and deleteEnvFile write and remove that file, and
 * getTestProxyAddr reads a proxy address from it.
 */
package qrom.component.push.core;

import android.qrom.tcm.QRomTCMService;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import qrom.component.push.TCMConfigBase;
import qrom.component.push.base.utils.DebugLog;
import qrom.component.push.base.utils.DebugToast;
import qrom.component.push.base.utils.DumpDirUtil;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.TextUtil;
import qrom.component.push.common.storage.NetSceneIpInfo;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.device.DeviceInfo;
import qrom.component.wup.QRomWupBaseConfig;

public class NetEnvManager
{
  private static final String TAG = NetEnvManager.class.getSimpleName();
  private static volatile NetEnvManager instance = null;
  private String envFilePath = null;
  /**
   * Starts true and keeps that value until applyEnv runs.
   */
  private boolean isNormalEnv = true;

  public NetEnvManager()
  {
    // The constructor is public, so instances besides the singleton can exist, and each one points
    // at env.ini in the default dump directory.
    this.envFilePath = DumpDirUtil.getDefaultDumpDir() + File.separator + "env.ini";
  }

  public static NetEnvManager getInstance()
  {
    if (instance == null)
      synchronized (NetEnvManager.class)
      {
        if (instance == null)
          instance = new NetEnvManager();
      }
    return instance;
  }

  public final boolean isNormalEnv()
  {
    LogUtil.LogD(TAG, "cur net flag mIsNormalEnv=" + this.isNormalEnv);
    return this.isNormalEnv;
  }

  // An existing env.ini overrides the requested environment.
  private void applyEnv(boolean normalEnv)
  {
    this.isNormalEnv = normalEnv;
    File envFile = new File(this.envFilePath);
    LogUtil.LogD(TAG, "env.ini should path = " + this.envFilePath);
    if ((envFile.isFile()) && (envFile.exists()))
    {
      try
      {
        // Only net_env is consulted: nonzero picks the test environment, zero the normal one, and
        // an empty value keeps the argument. A non-numeric value throws from Integer.valueOf,
        // which is logged, and the argument is kept.
        String value = (String)DumpDirUtil.readIniFile(this.envFilePath).get("net_env");
        LogUtil.LogD(TAG, "read env.ini net_env value=" + value);
        if (TextUtil.isEmpty(value))
        {
          LogUtil.LogD(TAG, "read env.ini is null");
        }
        else if (Integer.valueOf(value.trim()).intValue() != 0)
        {
          this.isNormalEnv = false;
          LogUtil.LogD(TAG, "env.ini set mIsNormalEnv = false");
        }
        else
        {
          this.isNormalEnv = true;
          LogUtil.LogD(TAG, "env.ini set mIsNormalEnv = true");
        }
      }
      catch (Throwable t)
      {
        LogUtil.LogE(TAG, t);
      }
    }
    else
    {
      LogUtil.LogD(TAG, "env.ini file not found");
    }
    logDebug(TAG, "NetEnvCtrl doSwitch...");
    // The stored flag is 0 for normal and 1 for test. Example: env.ini holds net_env=1 and
    // UserInfo stores 0, so NetSceneIpInfo is cleared, UserInfo is reset, and then 1 is stored.
    int envFlag = this.isNormalEnv ? 0 : 1;
    if (envFlag != UserInfo.getInstance().getIntValue())
    {
      LogUtil.LogD(TAG, "env.ini switch net, NetSceneIpInfo.getInstance().reset()");
      try
      {
        NetSceneIpInfo.getInstance().clear();
      }
      catch (Exception e)
      {
        LogUtil.LogE(TAG, e);
      }
      UserInfo.getInstance().reset();
    }
    UserInfo.getInstance().setIntValue(envFlag);
    if (this.isNormalEnv)
      DebugToast.show("切换到正式环境  mIsNormalEnv=true");
    else
      DebugToast.show("切换到测试环境  mIsNormalEnv=false");
    logDebug(TAG, "mIsNormalEnv=" + this.isNormalEnv);
  }

  public final void initEnv()
  {
    String configClassName;
    // The config class name depends on whether the code runs inside the framework.
    if (QRomTCMService.isInFramework())
      configClassName = "qrom.component.config.QRomFrameWupConfig";
    else
      configClassName = "qrom.component.config.QRomWupConfig";
    if (DeviceInfo.isDebugMode())
    {
      try
      {
        // Any failure to find, create or cast the class, ClassCastException included, becomes a
        // RuntimeException. A loaded config asks for the test environment when it forces test
        // runs.
        QRomWupBaseConfig wupConfig = (QRomWupBaseConfig)Class.forName(configClassName).newInstance();
        if (wupConfig != null)
        {
          LogUtil.LogD(TAG, "pushManager load QRomWupConfig class");
          LogUtil.LogD(TAG, "pushManager switch test net flag:" + wupConfig.isRunTestForced());
          applyEnv(!wupConfig.isRunTestForced());
          return;
        }
      }
      catch (Exception e)
      {
        throw new RuntimeException("Missing class " + configClassName + " (must implement the abstract class QRomWupBaseConfig) in package which is 'qrom.component.config'");
      }
      try
      {
        TCMConfigBase pushConfig = (TCMConfigBase)Class.forName("qrom.component.config.QRomPushConfig").newInstance();
        LogUtil.LogD(TAG, "pushManager load QRomPushConfig class");
        if (pushConfig == null)
          return;
        LogUtil.LogD(TAG, "pushManager switch test net flag:" + pushConfig.isSwitchedToTest());
        applyEnv(!pushConfig.isSwitchedToTest());
        return;
      }
      catch (Exception e)
      {
        return;
      }
    }
    // Outside debug mode the normal environment is requested, but an env.ini file can still switch
    // applyEnv to test.
    applyEnv(true);
  }

  /**
   * Address of the push proxy in the test environment: env.ini's "test_proxy" ("host:port"), by
   * default 203.0.113.29:55555.
   */
  public final String getTestProxyAddr()
  {
    File envFile = new File(this.envFilePath);
    // env.ini is reread on every call. A present, non-empty test_proxy value is returned trimmed;
    // otherwise the default is returned.
    if (envFile.isFile())
    {
      String proxyAddr = (String)DumpDirUtil.readIniFile(this.envFilePath).get("test_proxy");
      if (!TextUtil.isEmpty(proxyAddr))
        return proxyAddr.trim();
    }
    return "203.0.113.29:55555";
  }

  private static void logDebug(String tag, String message)
  {
    DebugLog.write(message);
    LogUtil.LogD(tag, message);
  }

  public final boolean createTestEnvFile()
  {
    // Writing net_env=1 makes the next applyEnv choose the test environment.
    String content = "net_env=1";
    File envFile = new File(this.envFilePath);
    LogUtil.LogD(TAG, "NetEnvCtrl createFile 0");
    return createFile(envFile, content);
  }

  public final boolean deleteEnvFile()
  {
    File envFile = new File(this.envFilePath);
    // Returns false when no file exists; otherwise it returns the result of File.delete.
    if (envFile.exists())
    {
      LogUtil.LogD(TAG, "NetEnvCtrl deteteConfigFile");
      return envFile.delete();
    }
    return false;
  }

  private static boolean createFile(File file, String content)
  {
    if (file == null)
      return false;
    File parent = file.getParentFile();
    // Missing parent directories are created first. If the file still cannot be created, the
    // IOException yields false.
    if ((parent != null) && (!parent.exists()))
      parent.mkdirs();
    LogUtil.LogD(TAG, "NetEnvCtrl createFile 1");
    if (!file.exists())
    {
      try
      {
        file.createNewFile();
      }
      catch (IOException e)
      {
        e.printStackTrace();
        return false;
      }
    }
    LogUtil.LogD(TAG, "NetEnvCtrl createFile");
    return writeInfoToFile(file, content);
  }

  private static boolean writeInfoToFile(File file, String content)
  {
    FileWriter writer = null;
    try
    {
      // FileWriter without append truncates, so any existing content is replaced. The result is
      // true once write and flush succeed, and a failing close is only printed without changing
      // it.
      writer = new FileWriter(file);
      writer.write(content);
      writer.flush();
      LogUtil.LogD(TAG, "NetEnvCtrl createFile wirtInfoToFile");
      return true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }
    finally
    {
      if (writer != null)
      {
        try
        {
          writer.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
  }
}
