// Stand-in for the device platform's contextual-mode library (/system/framework/qwcontextualmodelib.jar),
// written from this project's calls. This host has no contextual-mode platform to register with,
// so the helper records nothing; whoever plays the platform calls the listener itself.
package com.qualcomm.qti.contextualmodelib;

import android.content.Context;

public class ContextualModeHelper {

    public void registerContextualModeListener(Context context, ContextualModeListener listener) {
    }

    public void unregisterContextualModeService(Context context) {
    }
}
