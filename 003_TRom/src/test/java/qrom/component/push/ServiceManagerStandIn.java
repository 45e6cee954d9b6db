package qrom.component.push;

import android.os.IBinder;
import android.os.ServiceManager;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowServiceManager;

/**
 * Stand-in for the system's service registry (android.os.ServiceManager): services added by the
 * framework process are found by name; the system services stay those of Robolectric.
 */
@Implements(value = ServiceManager.class, isInAndroidSdk = false)
public class ServiceManagerStandIn extends ShadowServiceManager {
	private static final Map<String, IBinder> added = new HashMap<String, IBinder>();

	@Implementation
	protected static void addService(String name, IBinder service) {
		added.put(name, service);
	}

	@Implementation
	protected static IBinder getService(String name) {
		IBinder binder = added.get(name);
		return binder != null ? binder : ShadowServiceManager.getService(name);
	}
}
