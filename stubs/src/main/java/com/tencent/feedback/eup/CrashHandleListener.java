// Stand-in for the crash SDK's listener (com.tencent.feedback.eup.CrashHandleListener), with the
// members this project's CrashReporter implements. CrashReport calls them around each crash.
package com.tencent.feedback.eup;

public interface CrashHandleListener {

    byte[] getCrashExtraData(boolean isNativeCrashed, String crashType, String crashAddress,
            String crashStack, int crashLine, long crashTime);

    String getCrashExtraMessage(boolean isNativeCrashed, String crashType, String crashAddress,
            String crashStack, int crashLine, long crashTime);

    void onCrashHandleStart(boolean isNativeCrashed);

    boolean onCrashHandleEnd(boolean isNativeCrashed);

    boolean onCrashSaving(boolean isNativeCrashed, String crashType, String crashAddress,
            String crashStack, int crashLine, long crashTime, String logMessage, String errorType,
            String errorMessage, String errorStack);
}
