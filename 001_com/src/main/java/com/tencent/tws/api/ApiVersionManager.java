package com.tencent.tws.api;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public class ApiVersionManager {

    static public long getApiVersion(String strApiName, Context context) {
        Bundle bundleResult = null;
        try {
            bundleResult = context.getContentResolver().call(Uri.parse("content://com.tencent.tws.api"),
                    ApiVersionProvider.METHOD_GET_API_VERSION, strApiName, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("getApiVersion", e.getMessage());
        }
        // -1 means the call threw or returned nothing, while a Bundle without the version key
        // gives 0 instead.
        if (bundleResult == null) {
            return -1L;
        }

        return bundleResult.getLong(ApiVersionProvider.EXTRA_API_VERSION_NUMBER, 0);
    }

}
