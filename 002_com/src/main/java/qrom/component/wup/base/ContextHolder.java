package qrom.component.wup.base;

import android.content.Context;

/**
 * The application context the WUP component works with, set by
 * {@link qrom.component.wup.QRomComponentWupManager#startup}.
 */
public final class ContextHolder {
    private static volatile Context sContext;

    private ContextHolder() {
    }

    public static void setApplicationContext(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** The context set at startup; throws when the component was never started. */
    public static Context getApplicationContextForSure() {
        Context context = sContext;
        if (context == null) {
            throw new IllegalStateException("WUP component not started: no application context");
        }
        return context;
    }
}
