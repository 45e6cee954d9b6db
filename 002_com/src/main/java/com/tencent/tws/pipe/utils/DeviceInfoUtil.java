/*
 * Saves and reads three device values in the system-wide Settings.System table, each through the
 * Context's ContentResolver under a key from BluetoothConstantUtils: the phone platform type as an
 * int, and the OS and DM version strings.
 */
package com.tencent.tws.pipe.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

@SuppressWarnings( "javadoc" )
public class DeviceInfoUtil {

    public static void savePhonePlat( Context ctx, int type ){
        ContentResolver resolver = ctx.getContentResolver();
        Settings.System.putInt( resolver, BluetoothConstantUtils.PHONE_PLATFORM_TYPE, type );
    }

    public static String getPhonePlat( Context ctx ){
        ContentResolver resolver = ctx.getContentResolver();
        String deviceName = null;
        // The platform type is saved with putInt but read back with getString; Settings keeps
        // values as text, so a saved 2 returns as "2", and null comes back when nothing was saved.
        deviceName = Settings.System.getString( resolver, BluetoothConstantUtils.PHONE_PLATFORM_TYPE );
        return deviceName;
    }
    
    public static void savePhoneOSVersion( Context ctx, String phoneOSVersion ){
        ContentResolver resolver = ctx.getContentResolver();
        // The key is the shared OS_VERSION name, so getPhoneOSVersion returns whatever was last
        // stored under it.
        Settings.System.putString( resolver, BluetoothConstantUtils.OS_VERSION, phoneOSVersion );
    }

    public static String getPhoneOSVersion( Context ctx ){
        ContentResolver resolver = ctx.getContentResolver();
        String deviceName = null;
        deviceName = Settings.System.getString( resolver, BluetoothConstantUtils.OS_VERSION );
        return deviceName;
    }
    
    public static void saveDmVersion( Context ctx, String dmVersion ){
        ContentResolver resolver = ctx.getContentResolver();
        Settings.System.putString( resolver, BluetoothConstantUtils.DM_VERSION, dmVersion );
    }

    public static String getDmVersion( Context ctx ){
        ContentResolver resolver = ctx.getContentResolver();
        String deviceName = null;
        deviceName = Settings.System.getString( resolver, BluetoothConstantUtils.DM_VERSION );
        return deviceName;
    }
}
