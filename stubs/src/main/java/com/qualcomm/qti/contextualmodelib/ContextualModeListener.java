// Stand-in for the device platform's contextual-mode library (/system/framework/qwcontextualmodelib.jar),
// written from this project's calls: the callbacks the platform makes when the display enters,
// leaves or updates its low-power contextual (doze) mode.
package com.qualcomm.qti.contextualmodelib;

public interface ContextualModeListener {
    void contextualModeEntered();

    void contextualModeExited();

    void contextualModeUpdate();
}
