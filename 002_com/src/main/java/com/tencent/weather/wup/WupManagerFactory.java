/*
 * Creates the single QWearWupManager lazily and calls startup with the app context before
 * publishing it; synchronized, so concurrent first calls create and start only one.
 */
package com.tencent.weather.wup;

import com.tencent.tws.framework.global.GlobalObj;

/** Makes and starts the one wear-side WUP manager. */
public final class WupManagerFactory {
    private static QWearWupManager sWearWupManager;

    private WupManagerFactory() {
    }

    public static synchronized QWearWupManager getWearWupManager() {
        if (sWearWupManager == null) {
            QWearWupManager manager = new QWearWupManager();
            manager.startup(GlobalObj.g_appContext);
            sWearWupManager = manager;
        }
        return sWearWupManager;
    }
}
