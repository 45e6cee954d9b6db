package com.tencent.tws.phoneside.business;

import static com.tencent.tws.phoneside.business.WeChatRelayWatch.AGENT;
import static com.tencent.tws.phoneside.business.WeChatRelayWatch.expect;
import static com.tencent.tws.phoneside.business.WeChatRelayWatch.read;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.phoneside.WatchStandIn;
import com.tencent.tws.proto.NotifyWeChatAccountChanged;
import com.tencent.tws.proto.SendMsgResult;
import com.tencent.tws.proto.SendTextMsgReq;
import com.tencent.tws.proto.SendVoiceMsgReq;
import com.tencent.tws.proto.TwsCallerToken;
import com.tencent.tws.util.FileUtils;
import com.tencent.tws.util.HttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.wechat.WeChatApiStandIn;
import standin.wechat.WeChatAppStandIn;

/**
 * From the phone app's start: the watch's text and voice replies (7, 19) go to the WeChat API
 * stand-in and cmd 16 carries the result; an expired token is refreshed, an expired refresh token
 * fails the send. The login fetches the user's profile and head image.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatReplyTest {

    @Test
    public void repliesAreSentToWeChat() throws Exception {
        WatchStandIn watch = WatchStandIn.up();
        AccountManager am = AccountManager.getInstance();
        WeChatApiStandIn api = new WeChatApiStandIn(am.getWeChatAppId(), am.getWeChatAppSecret());
        System.setProperty(HttpUtil.WECHAT_API_URL_PROPERTY, api.getBaseUrl());
        WeChatAppStandIn wechat = WeChatRelayWatch.installWeChat();

        // Ann runs WeChat and logs in to the phone app with it (the login screen's call)
        wechat.login("o-ann");
        assertEquals("o-ann", read(expect(watch, 18), new NotifyWeChatAccountChanged()).strAccountOpenId);
        String login = api.login("o-ann", "Ann", 2, "Shenzhen", new byte[] {4, 2});
        WeChatApiModule.getInstance().registerRecvMsgToWechat(WeChatAccessTokenInfo.parseFrom(login), 2);
        assertNotNull(expect(watch, 18));
        WatchStandIn.await(() -> am.getHeadImgPath() != null);      // W3: her profile's head image
        assertArrayEquals(new byte[] {4, 2}, FileUtils.getBytes(am.getHeadImgPath()));

        assertEquals(0, result(watch, watch.send(7, new SendTextMsgReq(AGENT, "wxid_bob", "on my way"))));
        byte[] amr = "#!AMR\nvoice".getBytes("US-ASCII");
        assertEquals(0, result(watch, watch.send(19, new SendVoiceMsgReq(AGENT, "wxid_bob", 0, amr))));
        assertEquals("on my way", api.sent.get(0).text);
        assertEquals("o-ann", api.sent.get(0).fromOpenId);
        assertArrayEquals(amr, api.sent.get(1).voice);

        api.expireAccessTokens();                          // refreshed, then sent
        assertEquals(0, result(watch, watch.send(7, new SendTextMsgReq(AGENT, "wxid_bob", "late"))));
        assertEquals("late", api.sent.get(2).text);
        api.expireAccessTokens();
        api.expireRefreshTokens();                         // no new token: 2
        assertEquals(2, result(watch, watch.send(7, new SendTextMsgReq(AGENT, "wxid_bob", "lost"))));
        assertEquals(3, api.sent.size());

        watch.send(7, new SendTextMsgReq(new TwsCallerToken("com.example.other", "00"), "wxid_bob", "x"));
        assertNotNull(expect(watch, 3));
        api.stop();
    }

    private static int result(WatchStandIn watch, long msgId) throws Exception {
        TwsMsg m = expect(watch, 16);
        SendMsgResult r = read(m, new SendMsgResult());
        assertEquals(msgId, r.oRespondHead.CmdIdRespondTo);
        return r.enumErrCode;
    }
}
