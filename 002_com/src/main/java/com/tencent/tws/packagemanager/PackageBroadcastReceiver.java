/*
 * Shows a short toast naming the package when a package-added, package-removed or package-replaced
 * broadcast arrives; other actions are only logged.
 */
package com.tencent.tws.packagemanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.tws.widget.QToast;

import qrom.component.log.QRomLog;

public class PackageBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "PackageBroadcastReceiver";
    private static final String PACKAGE_ADD = "android.intent.action.PACKAGE_ADDED";
    private static final String PACKAGE_DELETE = "android.intent.action.PACKAGE_REMOVED";
    private static final String PACKAGE_REPLACED = "android.intent.action.PACKAGE_REPLACED";


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // An action containing PACKAGE_ that is not one of the three constants produces neither a
        // toast nor a log entry.
        if (action.contains("PACKAGE_")) {
            String[] temp = intent.getData().toString().split(":");
            // The package name is the text after the last colon of the data URI, so
            // "package:com.example.app" gives "com.example.app".
            String packageName = temp[temp.length - 1];
            if (action.equals(PACKAGE_ADD)) {
                QToast.makeText(context, String.format("%s PACKAGE_ADDED", packageName), Toast.LENGTH_SHORT).show();
            } else if (action.equals(PACKAGE_DELETE)) {
                QToast.makeText(context, String.format("%s PACKAGE_DELETE", packageName), Toast.LENGTH_SHORT).show();
            }else if (action.equals(PACKAGE_REPLACED)) {
                QToast.makeText(context, String.format("%s PACKAGE_REPLACED", packageName), Toast.LENGTH_SHORT).show();
            }
        }else{
            QRomLog.i(TAG, "other actions");
        }



    }
    public void test(){

    }
}
