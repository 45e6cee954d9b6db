package qrom.component.push.core;

/**
 * What customers of the push core ask of it.
 */
public interface PushCallback {
	void setGuidIp(String guidIp);

	void updateIpList();
}
