package qrom.component.push.core;

/**
 * A package that can host TCMService, with its "tcm_proxy" meta-data priority.
 */
public final class TcmHostInfo {
	public String packageName;
	public int priority;
}
