/*
 * Callback told whether unregistering succeeded, with the error code on failure.
 */
package qrom.component.push;

/**
 * APP向TCM注销注册
 *
 */
public interface TCMUnRegisterCallback {
	void onSuccess();
	void onFailed(int res);
}
