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

/**
 * Chooses between the normal and test network environments. It keeps the flag in UserInfo as 0 for
 * normal and 1 for test.
 */
public class NetEnvManager
{
  private static final String TAG = NetEnvManager.class.getSimpleName();
  private static volatile NetEnvManager instance = null;
  private String envFilePath = null;
  private boolean isNormalEnv = true;

  public NetEnvManager()
  {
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
  private void applyEnv(boolean paramBoolean)
  {
    this.isNormalEnv = paramBoolean;
    File localFile = new File(this.envFilePath);
    LogUtil.LogD(TAG, "env.ini should path = " + this.envFilePath);
    if ((localFile.isFile()) && (localFile.exists()))
    {
      try
      {
        String str = (String)DumpDirUtil.readIniFile(this.envFilePath).get("net_env");
        LogUtil.LogD(TAG, "read env.ini net_env value=" + str);
        if (TextUtil.isEmpty(str))
        {
          LogUtil.LogD(TAG, "read env.ini is null");
        }
        else if (Integer.valueOf(str.trim()).intValue() != 0)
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
      catch (Throwable localThrowable)
      {
        LogUtil.LogE(TAG, localThrowable);
      }
    }
    else
    {
      LogUtil.LogD(TAG, "env.ini file not found");
    }
    logDebug(TAG, "NetEnvCtrl doSwitch...");
    int i = this.isNormalEnv ? 0 : 1;
    // A change from the stored flag resets the cached IP info and user data before the new flag is
    // saved. An unchanged flag keeps them.
    if (i != UserInfo.getInstance().getIntValue())
    {
      LogUtil.LogD(TAG, "env.ini switch net, NetSceneIpInfo.getInstance().reset()");
      try
      {
        NetSceneIpInfo.getInstance().clear();
      }
      catch (Exception localException)
      {
        LogUtil.LogE(TAG, localException);
      }
      UserInfo.getInstance().reset();
    }
    UserInfo.getInstance().setIntValue(i);
    if (this.isNormalEnv)
      DebugToast.show("切换到正式环境  mIsNormalEnv=true");
    else
      DebugToast.show("切换到测试环境  mIsNormalEnv=false");
    logDebug(TAG, "mIsNormalEnv=" + this.isNormalEnv);
  }

  /**
   * Outside debug mode the default is normal, but env.ini can still switch it. In debug mode the
   * wup config class must exist and extend QRomWupBaseConfig, or a RuntimeException is thrown.
   */
  public final void initEnv()
  {
    String str;
    // Picks the config class name by whether the code runs inside the framework.
    if (QRomTCMService.isInFramework())
      str = "qrom.component.config.QRomFrameWupConfig";
    else
      str = "qrom.component.config.QRomWupConfig";
    if (DeviceInfo.isDebugMode())
    {
      try
      {
        QRomWupBaseConfig localWupConfig = (QRomWupBaseConfig)Class.forName(str).newInstance();
        if (localWupConfig != null)
        {
          LogUtil.LogD(TAG, "pushManager load QRomWupConfig class");
          LogUtil.LogD(TAG, "pushManager switch test net flag:" + localWupConfig.isRunTestForced());
          applyEnv(!localWupConfig.isRunTestForced());
          return;
        }
      }
      catch (Exception localException)
      {
        throw new RuntimeException("Missing class " + str + " (must implement the abstract class QRomWupBaseConfig) in package which is 'qrom.component.config'");
      }
      try
      {
        TCMConfigBase localPushConfig = (TCMConfigBase)Class.forName("qrom.component.config.QRomPushConfig").newInstance();
        LogUtil.LogD(TAG, "pushManager load QRomPushConfig class");
        if (localPushConfig == null)
          return;
        LogUtil.LogD(TAG, "pushManager switch test net flag:" + localPushConfig.isSwitchedToTest());
        applyEnv(!localPushConfig.isSwitchedToTest());
        return;
      }
      catch (Exception localException)
      {
        return;
      }
    }
    applyEnv(true);
  }

  /**
   * Address of the push proxy in the test environment: env.ini's "test_proxy" ("host:port"), by
   * default 203.0.113.29:55555.
   */
  public final String getTestProxyAddr()
  {
    File localFile = new File(this.envFilePath);
    if (localFile.isFile())
    {
      String str = (String)DumpDirUtil.readIniFile(this.envFilePath).get("test_proxy");
      if (!TextUtil.isEmpty(str))
        return str.trim();
    }
    return "203.0.113.29:55555";
  }

  private static void logDebug(String paramString1, String paramString2)
  {
    DebugLog.write(paramString2);
    LogUtil.LogD(paramString1, paramString2);
  }

  /**
   * Writes "net_env=1", which applyEnv reads as the test environment on its next run.
   */
  public final boolean createTestEnvFile()
  {
    String str = "net_env=1";
    File localFile = new File(this.envFilePath);
    LogUtil.LogD(TAG, "NetEnvCtrl createFile 0");
    return createFile(localFile, str);
  }

  /**
   * Returns false when there is no file to delete.
   */
  public final boolean deleteEnvFile()
  {
    File localFile = new File(this.envFilePath);
    if (localFile.exists())
    {
      LogUtil.LogD(TAG, "NetEnvCtrl deteteConfigFile");
      return localFile.delete();
    }
    return false;
  }

  /**
   * Creates missing parent directories. Their failure is not checked, so it shows up as
   * createNewFile failing.
   */
  private static boolean createFile(File paramFile, String paramString)
  {
    if (paramFile == null)
      return false;
    File localParent = paramFile.getParentFile();
    if ((localParent != null) && (!localParent.exists()))
      localParent.mkdirs();
    LogUtil.LogD(TAG, "NetEnvCtrl createFile 1");
    if (!paramFile.exists())
    {
      try
      {
        paramFile.createNewFile();
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
        return false;
      }
    }
    LogUtil.LogD(TAG, "NetEnvCtrl createFile");
    return writeInfoToFile(paramFile, paramString);
  }

  private static boolean writeInfoToFile(File paramFile, String paramString)
  {
    FileWriter localFileWriter = null;
    try
    {
      // FileWriter replaces any existing content rather than appending.
      localFileWriter = new FileWriter(paramFile);
      localFileWriter.write(paramString);
      localFileWriter.flush();
      LogUtil.LogD(TAG, "NetEnvCtrl createFile wirtInfoToFile");
      return true;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return false;
    }
    finally
    {
      if (localFileWriter != null)
      {
        try
        {
          localFileWriter.close();
        }
        catch (IOException localIOException)
        {
          localIOException.printStackTrace();
        }
      }
    }
  }
}
