/*
 * Callback receiving the token on successful registration, or an error code.
 */
package qrom.component.push;

/**
 * APP向TCM注册结果回调
 *
 */
public interface TCMRegisterCallback {
	void onSuccess(String tokenId);
	void onFailed(int res);
}
