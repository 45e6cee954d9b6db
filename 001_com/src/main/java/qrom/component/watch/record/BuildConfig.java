package qrom.component.watch.record;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
