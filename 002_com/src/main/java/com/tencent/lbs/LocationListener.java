/*
 * Location callback that only logs: onLocationChanged reports success when the error code is 0 and
 * failure otherwise, and onStatusUpdate logs a marker line; neither keeps the location or the
 * status.
 */
package com.tencent.lbs;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;

import qrom.component.log.QRomLog;

public class LocationListener implements TencentLocationListener {
    private String TAG = "LocationListener";
    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        QRomLog.d(TAG,"------------- onLocationChanged ---------------");
        // Any nonzero error, whatever its value, takes the failure branch.
        if(error == 0){
            QRomLog.d(TAG,"------------- location success ---------------");
        }else{
            QRomLog.d(TAG,"------------- location fail    ---------------");
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
        QRomLog.d(TAG,"------------- onStatusUpdate     ---------------");
    }
}
