package qrom.component.wup;

/**
 * Base of the debug-build WUP config classes (qrom.component.config.QRomWupConfig,
 * QRomFrameWupConfig).
 */
public abstract class QRomWupBaseConfig {
	/**
	 * True to run against the test environment.
	 */
	public abstract boolean isRunTestForced();
}
