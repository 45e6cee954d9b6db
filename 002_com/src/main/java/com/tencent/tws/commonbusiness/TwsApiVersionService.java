package com.tencent.tws.commonbusiness;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.tws.api.ApiVersionResult;
import com.tencent.tws.api.ITwsVersionService;

public class TwsApiVersionService extends Service 
{

	/**
	 * Return the communication channel to the service.
	 *
	 * @param intent The Intent that was used to bind to this service.
	 *
	 * @return Return an IBinder through which clients can call on to the
	 * service.
	 */
	@Override
	public IBinder onBind(Intent intent) 
	{
		return m_oBinder;
	}
	
	private ITwsVersionService.Stub m_oBinder = new ITwsVersionService.Stub() 
	{
        public ApiVersionResult getTwsApiVersion(String strApiName) throws RemoteException 
        {
        	ApiVersionResult oResult = ApiVersionMgr.getInstance().getApiVersion(strApiName);
            return oResult;
        }
	};

}
