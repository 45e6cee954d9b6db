/*
 * Persists small pieces of Bluetooth and music state in the app's private SharedPreferences,
 * giving each value its own preference file paired with one key constant. Setters open the file by
 * name, write through an editor and commit; getters supply a default when the key is missing. The
 * accepted-device map is the only structured value: it is written as a Gson JSON string and parsed
 * back into a new HashMap on every read. The class keeps no state of its own; every call goes
 * through getSharedPreferences.
 */
package com.tencent.tws.pipe.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 
 * 定义一些preference中需要使用的方法
 * 
 * 存储或获取一些preference
 * 
 * 
 */
@SuppressWarnings( "javadoc" )
public class SharedPreferenceUtils {

    /** Bluetooth device information. */
    private static final String BLUETOOTH_DEVICE_ADDRESS = "bluetooth_device_address";

    /**
     * Key inside the bluetooth_device_address file; each constant pair here is a file name
     * followed by the single key stored in it.
     */
    private static final String ADDRESS = "device_address";

    /** Music package name. */
    private static final String SHARE_MUSIC_PACK = "share_musci_pack";

    private static final String MUSIC_PACK = "musci_pack";

    /** Music name played current. */
    private static final String CURRENT_PLAY_MUSIC = "current_music";

    private static final String MUSIC_NAME = "music_name";

    /* platform type & server accept */
    private static final String SP_PLATFORM_TYPE = "sp_platform_type";

    private static final String KEY_PLATFORM_TYPE = "key_plat_form_type";

    private static final String SP_SERVER_ACCEPT = "sp_server_accept";

    private static final String KEY_SERVER_ACCEPT_NAME_MAP = "key_server_accept_name_map";

    /* ios */
    private static final String SP_IOS_FIRST_CONN = "sp_ios_first_connect";

    private static final String KEY_IS_FIRST = "key_is_first";

    private static final String SP_IOS_BLE_LAST_CONNECTED = "sp_ios_ble_last_connect";

    private static final String KEY_IOS_BLE_MAC_ADDRESS = "key_ios_ble_mac_address";

    public static void setIosConnectLastMac( Context ctx, String address ){
        SharedPreferences sharedPreferences = ctx.getSharedPreferences( SP_IOS_BLE_LAST_CONNECTED, Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString( KEY_IOS_BLE_MAC_ADDRESS, address );
        // commit writes synchronously on the calling thread and returns whether it succeeded; that
        // result is dropped here and in every setter below.
        editor.commit();
    }

    /**
     * 获取IOS低功耗蓝牙最后连接的MAC地址
     */
    public static String getIosBleConnectLastMac( Context ctx ){
        SharedPreferences sharedPreferences = ctx.getSharedPreferences( SP_IOS_BLE_LAST_CONNECTED, Context.MODE_PRIVATE );
        // Null when never saved, but an empty string after clearIosBleLastMac, so callers must
        // treat both as no stored address.
        String iosBleMac = sharedPreferences.getString( KEY_IOS_BLE_MAC_ADDRESS, null );
        return iosBleMac;
    }

    public static void clearIosBleLastMac( Context ctx ){
        SharedPreferences sharedPreferences = ctx.getSharedPreferences( SP_IOS_BLE_LAST_CONNECTED, Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stores an empty string instead of removing the key, which is why the getter can return
        // "" rather than null.
        editor.putString( KEY_IOS_BLE_MAC_ADDRESS, "" );
        editor.commit();
    }

    // 记录该设备是不是第一次与iOS设备连接
    public static void setIosFirstConn( Context ctx, boolean isFirst ){
        SharedPreferences sharedPreferences = ctx.getSharedPreferences( SP_IOS_FIRST_CONN, Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean( KEY_IS_FIRST, isFirst );
        editor.commit();
    }

    public static boolean isIosFirstConn( Context ctx ){
        SharedPreferences sharedPreferences = ctx.getSharedPreferences( SP_IOS_FIRST_CONN, Context.MODE_PRIVATE );
        // Defaults to true, so a fresh install counts as a first connection until
        // setIosFirstConn(ctx, false) is called.
        boolean isFirst = sharedPreferences.getBoolean( KEY_IS_FIRST, true );
        return isFirst;
    }

    public static void setPlatformType( Context ctx, int type ){
        SharedPreferences sharedPreferences = ctx.getSharedPreferences( SP_PLATFORM_TYPE, Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt( KEY_PLATFORM_TYPE, type );
        editor.commit();
    }

    public static int getPlatformType( Context ctx, int defType ){
        SharedPreferences sharedPreferences = ctx.getSharedPreferences( SP_PLATFORM_TYPE, Context.MODE_PRIVATE );
        // defType is returned only when no value was ever stored; e.g. getPlatformType(ctx, 0)
        // gives 0 on a fresh install and 2 after setPlatformType(ctx, 2).
        int platformType = sharedPreferences.getInt( KEY_PLATFORM_TYPE, defType );
        return platformType;
    }

    /**
     * 保存已同意互通的设备列表
     */
    public static void setServerAcceptNameMap( Context ctx, HashMap<String, String> map ){
        // A null map leaves the previously stored map unchanged; an empty map is stored as "{}"
        // and reads back as an empty map.
        if ( map == null ) {
            return;
        }
        Gson gson = new Gson();
        String mapString = gson.toJson( map );
        SharedPreferences sharedPreferences = ctx.getSharedPreferences( SP_SERVER_ACCEPT, Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString( KEY_SERVER_ACCEPT_NAME_MAP, mapString );
        editor.commit();
    }

    public static HashMap<String, String> getServerAcceptNameMap( Context ctx ){
        SharedPreferences sharedPreferences = ctx.getSharedPreferences( SP_SERVER_ACCEPT, Context.MODE_PRIVATE );
        String mapString = sharedPreferences.getString( KEY_SERVER_ACCEPT_NAME_MAP, null );
        HashMap<String, String> acceptMap = null;
        if ( TextUtils.isEmpty( mapString ) ) {
            acceptMap = new HashMap<String, String>();
            return acceptMap;
        }
        Gson gson = new Gson();
        try {
            // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson builds a
            // HashMap<String, String> instead of its default map type.
            Type type = new TypeToken<HashMap<String, String>>() {}.getType();
            acceptMap = gson.fromJson( mapString, type );
        } catch ( Exception e ) {
            e.printStackTrace();
            acceptMap = new HashMap<String, String>();
        }

        // Each call returns a newly parsed map; changes to it are not saved until it is passed to
        // setServerAcceptNameMap.
        return acceptMap;
    }

    public static void clearServerAcceptAll( Context ctx ){
        SharedPreferences sharedPreferences = ctx.getSharedPreferences( SP_SERVER_ACCEPT, Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Clears the whole sp_server_accept file; since the map key is its only entry, the next
        // read returns an empty map.
        editor.clear();
        editor.commit();
    }

    public static void setDevicePreference( Context ctx, String address ){
        SharedPreferences sharedPreferences = ctx.getSharedPreferences( BLUETOOTH_DEVICE_ADDRESS, Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString( ADDRESS, address );
        editor.commit();
    }

    public static String getDevicePreference( Context ctx ){
        SharedPreferences sharedPreferences = ctx.getSharedPreferences( BLUETOOTH_DEVICE_ADDRESS, Context.MODE_PRIVATE );
        // Defaults to an empty string, unlike the null default of the iOS MAC getter.
        String strDeviceAddress = sharedPreferences.getString( ADDRESS, "" );
        return strDeviceAddress;
    }

    public static void setMusicPackage( Context ctx, String packages ){
        SharedPreferences sharePreferences = ctx.getSharedPreferences( SHARE_MUSIC_PACK, Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = sharePreferences.edit();
        editor.putString( MUSIC_PACK, packages );
        editor.commit();
    }

    public static String getMusicPackage( Context ctx ){
        SharedPreferences sharePreferences = ctx.getSharedPreferences( SHARE_MUSIC_PACK, Context.MODE_PRIVATE );
        // Empty string when no music package was saved.
        String packages = sharePreferences.getString( MUSIC_PACK, "" );

        return packages;
    }

    public static void setMusicName( Context ctx, String name ){
        SharedPreferences sharedPreferences = ctx.getSharedPreferences( CURRENT_PLAY_MUSIC, Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString( MUSIC_NAME, name );
        editor.commit();
    }

    public static String getMusicName( Context ctx ){
        SharedPreferences sharedPreferences = ctx.getSharedPreferences( CURRENT_PLAY_MUSIC, Context.MODE_PRIVATE );
        // Empty string when no music name was saved.
        String strMusicName = sharedPreferences.getString( MUSIC_NAME, "" );
        return strMusicName;
    }

}
