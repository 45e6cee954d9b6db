package qrom.component.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;
import android.os.Parcel;
import android.os.ServiceManager;
import android.qrom.tcm.QRomTCMService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import qrom.component.push.base.utils.AppContext;
import qrom.component.push.base.utils.TmsConstant;

/**
 * The ROM framework's TCM service (system_server, a host here) registers its binder, which
 * answers through a Parcel round trip; once it is there the phone app's push elects Framework mode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ServiceManagerStandIn.class)
public class FrameworkTcmServiceTest {
	@Test
	public void binderRoundTrip() throws Exception {
		QRomTCMService.init(RuntimeEnvironment.getApplication());
		IBinder binder = ServiceManager.getService("qrom_framework_tcm");
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		data.writeInterfaceToken("android.qrom.tcm.IQRomTCMService");
		assertTrue(binder.transact(2, data, reply, 0));
		reply.readException();
		assertEquals(RuntimeEnvironment.getApplication().getPackageName(), reply.readString());
		assertEquals(TmsConstant.eTCMMode.Framework, AppContext.getInstance().refreshTcmMode());
	}
}
