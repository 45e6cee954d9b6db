/*
 * Handles two incoming commands. Command 3 carries a token error, which is only logged, and only
 * when its code is 0. Command 2101 carries an app registration result, which is rebroadcast to the
 * package named in the response head as a TwsAuthRegAppResultInfo extra. doCommand returns true
 * for every command number, recognized or not.
 */
package com.tencent.tws.commonbusiness;

import android.content.Intent;
import android.util.Log;

import com.tencent.tws.api.TwsAuthRegAppResultInfo;
import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.ICommandHandler;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.proto.TokenErr;
import com.tencent.tws.proto.TwsAuthRegAppResult;
import com.tencent.tws.proto.TwsAuthReqAppRespond;

public class TokenResultHandler implements ICommandHandler {

    /**
     * Uses the fully qualified class name as the log tag.
     */
    private final String TAG = TokenResultHandler.class.getName();

    @Override
    public boolean doCommand(TwsMsg oMsg, Device oDeviceFrom) {
        switch (oMsg.cmd()) {
        case 3:
            handleTokenErr(oMsg, oDeviceFrom);
            break;

        case 2101:
            handleTwsAuthRegResult(oMsg, oDeviceFrom);
            break;
        }

        return true;
    }


    private void handleTokenErr(TwsMsg oMsg, Device oDeviceFrom) {
        TokenErr oTokenErr = new TokenErr();
        oTokenErr.readFrom(oMsg.getInputStreamUTF8());

        switch (oTokenErr.getErrCode()) {
        case 0:
            Log.e(TAG, "Toke Err, Token Invalid, unneed respond to caller pkg");
            break;
        default:
            break;
        }
    }

    /*
     * 收到 E_CMD_TWS_AUTH_REQ_RESULT 结果，把注册结果广播给调用方包
     */
    private void handleTwsAuthRegResult(TwsMsg oMsg, Device oDeviceFrom) {
        // The broadcast is limited by setPackage to the package the response names, under action
        // "Action.Tws.AuthRegAppResult" with the result in extra "Result". lReqId is the command
        // id being answered, so the receiver can match the result to its own request.
        TwsAuthReqAppRespond oRespond = new TwsAuthReqAppRespond();
        oRespond.readFrom(oMsg.getInputStreamUTF8());
        TwsAuthRegAppResult oResult = oRespond.getOResult();
        String strPkgName = oRespond.getORespHead().getStrPkgNameRespondTo();
        long lReqId = oRespond.getORespHead().getCmdIdRespondTo();

        Intent oIntent = new Intent();
        oIntent.setAction("Action.Tws.AuthRegAppResult");
        oIntent.setPackage(strPkgName);

        TwsAuthRegAppResultInfo oResultToBroadcast = new TwsAuthRegAppResultInfo(
                                                                                 convertRegAppResultFromProtoToParcel(oResult
            .getOErrCode()),
                                                                                 oResult
                                                                                     .getLApiPerms(),
                                                                                 lReqId,
                                                                                 strPkgName);
        oIntent.putExtra("Result", oResultToBroadcast);

        GlobalObj.g_appContext.sendBroadcast(oIntent);
    }

    /**
     * Maps the protocol error code to the parcel code: 0→0, 1→2, 2→1, and anything else to 3. For
     * example, a protocol result of 1 is broadcast as 2, and an unexpected 7 becomes 3.
     */
    public int convertRegAppResultFromProtoToParcel(int nSrcResult) {
        switch (nSrcResult) {
        case 0:
            return 0;
        case 1:
            return 2;
        case 2:
            return 1;
        default:
            return 3;
        }
    }
}
