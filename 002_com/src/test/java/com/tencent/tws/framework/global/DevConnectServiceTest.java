/*
 * Checks DevConnectService as a client in another process would reach it. Once StandInPhone has
 * connected and shaken hands, the test resolves the service intent to this class and creates the
 * service through Robolectric. It then wraps the binder from onBind so that every IConnectService
 * call is marshalled through the Proxy and the stub's onTransact. Calling as another package, it
 * checks that the service lists the single connected address, reports it as last connected, says a
 * device is connected, and allows a new connection only to that address.
 */
package com.tencent.tws.framework.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.tws.api.IConnectService;
import com.tencent.tws.framework.common.ConstantUtils;
import com.tencent.tws.framework.common.DevConnectService;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** DevConnectService's binder, called as another process would, through its transactions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WatchWithBluetoothOn.class)
public class DevConnectServiceTest {
	@Test
	public void listsTheDeviceAndRefusesOtherAddresses() throws Exception {
		StandInPhone phone = new StandInPhone();
		// The connection and handshake must finish before the service is queried, because every
		// assertion below expects StandInPhone.ADDRESS to be the connected device.
		phone.connectAndShakeHands();

		Intent intent = new Intent(DevConnectService.SERVICE_NAME).setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Resolving the intent proves that the manifest maps SERVICE_NAME in this package to
		// DevConnectService, so the binding below goes to the declared service.
		assertEquals(DevConnectService.class.getName(),
				RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0).serviceInfo.name);
		// create() runs the service's onCreate before onBind, so the local stub it returns is
		// bound to a set-up service.
		IBinder local = Robolectric.buildService(DevConnectService.class, intent).create().get().onBind(intent);
		IConnectService service = IConnectService.Stub.asInterface(new Binder() {
			@Override
			public IInterface queryLocalInterface(String descriptor) {
				// With no local interface, asInterface builds a Proxy instead of casting the stub,
				// so arguments and results really pass through Parcels.
				return null; // as from another process: calls go through the Proxy
			}

			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
				// The raw parcels go to the local binder's transact, which hands them to the
				// stub's onTransact as a cross-process call would.
				return local.transact(code, data, reply, flags);
			}
		});

		assertEquals(Collections.singletonList(StandInPhone.ADDRESS), service.getConnectedBtDevs("com.other.app"));
		assertEquals(StandInPhone.ADDRESS, service.getLastConnectedBtDevs("com.other.app"));
		assertTrue(service.isDevConnected("com.other.app"));
		// another package may only connect to the last connected device
		assertEquals(ConstantUtils.STATE_NO_PAIRED_DEVICE, service.asyncStartConnectBtDev("66:55:44:33:22:11", "com.other.app"));
		// The same package gets STATE_CONNECTED when it asks for the last connected address.
		assertEquals(ConstantUtils.STATE_CONNECTED, service.asyncStartConnectBtDev(StandInPhone.ADDRESS, "com.other.app"));
	}
}
