package qrom.component.push.base.utils;

public final class TmsConstant {
	/**
	 * The ordinal goes into the "tcmMode" bundle value and is the SDK mode 0..4.
	 */
	public enum eTCMMode {
		UnKnown, RomIntegration, StandAlone, StandAlone_NoPush, Framework
	}
}
