package qrom.component.wup;

/**
 * An app's WUP configuration, found by class name (e.g. {@code qrom.component.config.QRomWupConfig})
 * by components that switch between the test and the normal environment.
 */
public abstract class QRomWupBaseConfig {
    /** True to force the test environment. */
    public abstract boolean isRunTestForced();
}
