package qrom.component.statistic;

/**
 * Told by CrashReporter around each crash the crash SDK handles in this process.
 */
public interface QStatCrashListener {

	void onCrashHandleStart();

	void onCrashHandleEnd();

	void onCrashSaving(boolean isNativeCrashed, String crashType, String crashAddress, String crashStack,
			int crashLine, long crashTime, String logMessage, String errorType, String errorMessage);
}
