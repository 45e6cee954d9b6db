/*
 * Answers two custom call methods sent through ContentResolver.call: a version lookup by API name,
 * and a check of the Bluetooth connection state. The table operations (query, insert, update,
 * delete, getType) do nothing and return null or 0, so callers get data only through the Bundles
 * that call returns.
 */
package com.tencent.tws.api;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public class ApiVersionProvider extends ContentProvider {

    /**
     * Method names pick a branch in call, and the EXTRA keys name the values put into the returned
     * Bundle, so ApiVersionManager must read with exactly these strings.
     */
    public static final String METHOD_GET_API_VERSION = "METHOD_GET_API_VERSION";

    public static final String EXTRA_API_VERSION_NUMBER = "EXTRA_API_VERSION_NUMBER";

    public static final String METHOD_IS_DEVICE_CONNECTED = "METHOD_IS_DEVICE_CONNECTED";

    public static final String EXTRA_BOOLEAN_IS_CONNECTED = "EXTRA_BOOLEAN_IS_CONNECTED";

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Bundle call(String method, String apiName, Bundle extras) {

        if (TextUtils.equals(method, METHOD_GET_API_VERSION)) {

            Bundle bundle = new Bundle();
            // Each of the six listed API names maps to version 1. An unknown name falls out of
            // this chain to super.call, which returns null in the base ContentProvider, so
            // ApiVersionManager reports -1 for it.
            if ("tws_notification_api".equals(apiName)) {

                bundle.putLong(EXTRA_API_VERSION_NUMBER, 1L);
                return bundle;

            } else if ("tws_passthrough_api".equals(apiName)) {

                bundle.putLong(EXTRA_API_VERSION_NUMBER, 1L);
                return bundle;

            } else if ("tws_auth_api".equals(apiName)) {

                bundle.putLong(EXTRA_API_VERSION_NUMBER, 1L);
                return bundle;

            } else if ("tws_lbs_api".equals(apiName)) {

                bundle.putLong(EXTRA_API_VERSION_NUMBER, 1L);
                return bundle;

            } else if ("tws_healthkit_api".equals(apiName)) {

                bundle.putLong(EXTRA_API_VERSION_NUMBER, 1L);
                return bundle;

            } else if ("tws_file_transfer_api".equals(apiName)) {

                bundle.putLong(EXTRA_API_VERSION_NUMBER, 1L);
                return bundle;

            }
        } else if (TextUtils.equals(method, METHOD_IS_DEVICE_CONNECTED)) {
            Bundle bundle = new Bundle();
            // Connection state is read from the PhoneNetworkSharedPrefer singleton using the
            // provider's own context, and the apiName argument is ignored on this path.
            boolean connect = PhoneNetworkSharedPrefer.getInstance(getContext()).isBtConnected();
            bundle.putBoolean(EXTRA_BOOLEAN_IS_CONNECTED, connect);
            return bundle;
        }

        // Reached for any other method name and for unlisted API names under
        // METHOD_GET_API_VERSION.
        return super.call(method, apiName, extras);
    }


}
