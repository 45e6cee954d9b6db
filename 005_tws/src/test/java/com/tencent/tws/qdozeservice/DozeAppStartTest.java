/*
 * Checks the doze app's service wiring under Robolectric. The service is resolved from the
 * manifest by its action and built with setupService, then its onBind binder is registered with
 * the shadow application. A real bindService call is made and the main looper is idled so the
 * connection callback runs. The test then asserts that the binder speaks IDozeService, prints the
 * package, target SDK and binding, and calls isDozeModeSupported through the bound interface.
 */
package com.tencent.tws.qdozeservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the doze service app under Robolectric. The application comes from the app's
 * manifest, QDozeService is found and bound by its action, and what was reached is printed.
 * mvn -B -q test -pl 005_tws -am -Dtest=DozeAppStartTest -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class DozeAppStartTest {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.tencent.tws.qdozeservice.QDozeService")
                .setPackage("com.tencent.tws.qdozemanager");
        // Resolved against the manifest Robolectric loaded; setPackage limits the match to that
        // one package, and no matching declaration gives null.
        ResolveInfo ri = app.getPackageManager().resolveService(intent, 0);
        assertNotNull("no service for the action in the manifest", ri);

        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(ri.serviceInfo.name);
        // setupService creates the service and runs onCreate; onBind is then called directly with
        // the same intent the test binds with.
        IBinder binder = Robolectric.setupService(cls).onBind(intent);
        ComponentName cn = new ComponentName(ri.serviceInfo.packageName, ri.serviceInfo.name);
        // Without this registration, the shadow application would not hand this binder to the
        // ServiceConnection for an equal intent.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, cn, binder);

        // A one-element array lets the anonymous connection store its result, since captured
        // locals must be effectively final.
        final IDozeService[] bound = new IDozeService[1];
        app.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                bound[0] = IDozeService.Stub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // The shadow posts onServiceConnected to the main looper; without idling, bound[0] would
        // still be null at the next assert.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("service not connected", bound[0]);
        // Confirms that the service returned the IDozeService stub and not some other binder.
        assertEquals("com.tencent.tws.qdozeservice.IDozeService", binder.getInterfaceDescriptor());

        System.out.println("doze service app: package " + app.getPackageName()
                + ", targetSdk " + app.getApplicationInfo().targetSdkVersion);
        System.out.println("bound " + cn.flattenToShortString() + " by action "
                + intent.getAction() + ": " + binder.getInterfaceDescriptor());
        // A real call on the bound interface, so a service that fails here fails the test.
        System.out.println("doze mode supported (platform contextual-mode jar present): "
                + bound[0].isDozeModeSupported());
    }
}
