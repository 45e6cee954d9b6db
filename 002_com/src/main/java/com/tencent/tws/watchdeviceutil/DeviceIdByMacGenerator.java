/*
 * Supplies the device id content from the default Bluetooth adapter's MAC address, turning each
 * colon-separated hex pair into one byte after the type byte written by the base class. The
 * address must be non-null, non-empty and not all zeros. Otherwise no content is produced and the
 * id stays unset.
 */
package com.tencent.tws.watchdeviceutil;

import android.bluetooth.BluetoothAdapter;

import java.io.ByteArrayOutputStream;

import qrom.component.log.QRomLog;

public class DeviceIdByMacGenerator extends BaseDeviceIdGenerator
{
    private static String TAG = DeviceIdByMacGenerator.class.getName();
    private final String INIT_MAC_ADDRESS = "00:00:00:00:00:00";
    public DeviceIdByMacGenerator(byte byteType)
    {
        super(byteType, TAG);
    }

    private String getBtMacAddress()
    {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter.getAddress();
    }

    /**
     * Parses one hex pair. Non-hex text and values outside 0..255 both end in
     * NumberFormatException; "A1" parses to 161 and is stored as byte -95.
     */
    private byte strToHex(String str) throws NumberFormatException
    {
        Integer i = Integer.valueOf(str, 16);
        if(i <= 0xFF && i >= 0 )
        {
            return i.byteValue();
        }
        else
        {
            throw new NumberFormatException();
        }
    }

    @Override
    protected boolean writeDeviceIdContent(ByteArrayOutputStream outStream)
    {
        String strMacAddress = getBtMacAddress();
        if (strMacAddress != null && !strMacAddress.isEmpty() && !strMacAddress.equals(INIT_MAC_ADDRESS))
        {
            // Logs the current call stack frame by frame together with the address, which records
            // which caller asked for the id.
            StackTraceElement[] eleStackTraceElements = (new Throwable()).getStackTrace();
            for (int i = 0; i < eleStackTraceElements.length; i++)
            {
                QRomLog.i(TAG, "writeDeviceIdContent, strMacAddress = " + strMacAddress + ", i = " + i + ", eleStackTraceElements = " + eleStackTraceElements[i].toString());
            }
            QRomLog.i(TAG, "writeDeviceIdContent, strMacAddress = " + strMacAddress);
            String addressByte[] = strMacAddress.split(":");
            int nByteCnt = addressByte.length;
            try
            {
                for (int i = 0; i < nByteCnt; i++)
                {
                    outStream.write(strToHex(addressByte[i]));
                }
                return true;
            }
            catch (NumberFormatException nfe)
            {
                // Returning false discards any bytes already written, because the base class then
                // keeps nothing from the stream.
                return false;
            }
        }
        else
        {
            QRomLog.e(TAG, "writeDeviceIdContent, strMacAddress = " + strMacAddress);
            return false;
        }
    }
}
