/*
 * Checks three identity values the watch derives from its environment: the device id from the
 * Bluetooth adapter address, the QUA string from overridden ROM system properties, and the model
 * id read through a binder service registered as "NvRAMAgent". setUp clears the cached singletons
 * by reflection before each test, so getInstance() reads the values the test has just set.
 */
package com.tencent.tws.watchdeviceutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import com.goertek.nvram.NvRAMAgent;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.weather.wup.QWearWupManager;
import com.tencent.weather.wup.WupManagerFactory;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSystemProperties;

/** The device id from the Bluetooth address, the QUA from system properties, the NvRAM model id. */
@RunWith(RobolectricTestRunner.class)
public class WatchIdentityTest {
    private Application app;

    private static void reset(Class<?> c, String field) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        GlobalObj.g_appContext = app;
        reset(WatchDeviceIdUtil.class, "g_instance");
        reset(WatchDeviceRomInfoUtil.class, "g_instance");
        reset(IDSeriesUtils.class, "g_instance");
        reset(WupManagerFactory.class, "sWearWupManager");
    }

    @Test
    public void deviceIdIsTypeByteAndMacOrNullWithoutAddress() {
        // An all-zero address counts as no address and gives "NULL". A real address gives 01
        // followed by its six bytes in hex with the colons dropped, so AA:BB:CC:0D:EE:F0 becomes
        // 01aabbcc0deef0. The same instance answers both calls, so the id is worked out from the
        // current address on each call.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("00:00:00:00:00:00");
        assertEquals("NULL", WatchDeviceIdUtil.getInstance().deviceIdString());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("AA:BB:CC:0D:EE:F0");
        assertEquals("01aabbcc0deef0", WatchDeviceIdUtil.getInstance().deviceIdString().toLowerCase());
    }

    @Test
    public void quaComesFromTheRomProperties() {
        ShadowSystemProperties.override("ro.qrom.build.version.name", "213");
        ShadowSystemProperties.override("ro.qrom.build.number", "0042");
        ShadowSystemProperties.override("ro.qrom.product.device", "watch1");
        String qua = QWearWupManager.getInstance().getQUA();
        // VN and VC are expected empty because no property is set for them here. Only the prefix
        // and the closing QV field are checked.
        assertTrue(qua, qua.startsWith("SN=213&VN=&BN=0042&VC=&MO=watch1&CHID="));
        assertTrue(qua, qua.endsWith("&QV=V5"));
    }

    @Test
    public void modelIdIsReadFromNvramOrZeroWithoutTheService() throws Exception {
        // With no NvRAMAgent service the id is 0. The same singleton then reads 12345 once the
        // service exists, so a failed lookup is not cached.
        assertEquals(0, IDSeriesUtils.getInstance().getId());
        final int[] asked = new int[3];
        NvRAMAgent.Stub agent = new NvRAMAgent.Stub() {
            @Override
            public byte[] readNvramContent(int lid, int start, int len) {
                asked[0] = lid;
                asked[1] = start;
                asked[2] = len;
                return new byte[] {0x39, 0x30, 0, 0};
            }
        };
        ShadowServiceManager.addBinderService("NvRAMAgent", NvRAMAgent.class, agent);
        assertEquals(12345, IDSeriesUtils.getInstance().getId());
        // The stub records the lid, start offset and length the code asks for, and they are
        // checked here.
        assertEquals(36, asked[0]);
        assertEquals(148, asked[1]);
        assertEquals(4, asked[2]);
    }
}
