package qrom.component.push;

/**
 * Base of the debug-build push config class qrom.component.config.QRomPushConfig.
 */
public abstract class TCMConfigBase {
	/**
	 * True to run against the test environment.
	 */
	public abstract boolean isSwitchedToTest();
}
