/*
 * Holds flag values and string keys for the first-use guidance steps, along with toast texts read
 * from the app's string resources. The text fields are filled in while the class loads, through
 * getContext, which reads GlobalObj.g_appContext. That global must therefore be set before any
 * member of this class is first used, or class initialization throws.
 */
package com.tencent.tws.util;

import android.content.Context;

import com.tencent.tws.R;
import com.tencent.tws.framework.global.GlobalObj;

public class OobeConstant {
    /**
     * OOBE_USED and OOBE_NOT_USED are the 1/0 values that record whether a guidance step has been
     * done.
     */
    public static final int OOBE_USED = 1;
    public static final int OOBE_NOT_USED = 0;
    /**
     * Static fields are initialized in textual order, so the string-resource fields below call
     * this during class loading.
     */
    public static Context getContext() {
        return GlobalObj.g_appContext;
    }
    public static final String OOBE_KEY_SETTING = "TwsOobeSettingProcess";
    /**
     * Name of a system property, kept here beside the guidance keys.
     */
    public static final String DOZE_PROPERTY = "persist.sys.ctxtl_enabled";
    public static final String LAUNCHER_PKG_NAME = "com.tencent.tws.launcher";
    public static final String OOBE_KEY_FIRST_LAUNCHER = "TwsOobeFirstLauncher";
    /**
     * Resolved once at class load in the locale current then; as a static final field it does not
     * follow later locale changes.
     */
    public static final String OOBE_TOAST_FIRST_LAUNCHER_TEXT = getContext().getString(R.string.slideleft_to_app);
    public static final String OOBE_KEY_FIRST_RECORD = "TwsOobeFirstEnterRecord";
    public static final String OOBE_TOAST_FIRST_RECORD = getContext().getString(R.string.start_record);
    public static final String OOBE_KEY_NOTIFICATION_SEND = "OOBE_KEY_NOTIFICATION_SEND";
    public static final String OOBE_KEY_FIRST_APPLIST_CLICK = "TwsOobeFirstApplistClick";
    public static final String OOBE_TOAST_FIRST_APPLIST_CLICK_TEXT = getContext().getString(R.string.slidelright);
    public static final String OOBE_KEY_FIRST_SCENE = "TwsOobeFirstEnterScene";
    public static final String OBOE_TOAST_FIRST_SCENE = getContext().getString(R.string.slideleft_to_launcher);
    public static final String OOBE_KEY_WELCOMEVIEW_DISMISS = "TwsOobeWelcomeViewDismiss";
    public static final String OOBE_KEY_FIRST_USE = "TwsOobeFirstEntry";


    public static final String OOBE_KEY_FIRST_WELCOME = "TwsOobeFirstEnterWelcome";
    //first use oobe card flag
    public static final String OOBE_KEY_FIRST_CARD_ONE = "TwsOobeFirstCardOne";
    public static final String OOBE_KEY_FIRST_CARD_TWO = "TwsOobeFirstCardTwo";
}
