/*
 * Builds one OTARomBaseInfo filled with fixed literal values: a client string, a ROM id,
 * identifiers, a package name and a GUID taken from a literal's bytes in the platform default
 * charset. A new instance is returned on each call.
 */
package com.tencent.tws.ota.modules;

public class TestManager {


    public static OTARomBaseInfo testGetWatchRomInfo() {

        OTARomBaseInfo watchInfo = new OTARomBaseInfo();
        //TODO 改成正式
        watchInfo.setSQUA("SN=ADRQRTWS01_DD&VN=01150304&BN=567&VC=ingenic&MO=m200&RL=&CHID=10000&LCID=99&RV=&OS=android4.3.1&QV=V5");
        watchInfo.setIRomId(1200L);
        watchInfo.setSIMEI("3425346363635");
        watchInfo.setSLC("322657867464");
        watchInfo.setSPackName("com.tencent.tws.watchside.ota");
        watchInfo.setSQIMEI("566578585859589");

        String guid = "33333444444442222222222111";
        watchInfo.setVGUID(guid.getBytes());

        return watchInfo;
    }
}
