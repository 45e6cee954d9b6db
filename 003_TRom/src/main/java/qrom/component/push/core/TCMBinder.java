/*
 * Binder stub that stores the debug callback on the service and has PushManager report its status.
 */
package qrom.component.push.core;

final class TCMBinder extends ITcmServiceStub {
	private final TCMService service;

	TCMBinder(TCMService service) {
		this.service = service;
	}

	public void setupConnection(ITcmServiceCallback callback) {
		service.callback = callback;
	}

	public void refreshStatus() {
		PushManager.getInstance().reportStatus();
	}
}
