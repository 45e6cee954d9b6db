package com.tencent.tws.phoneside.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.util.HttpUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.wechat.WeChatApiStandIn;

/**
 * The phone's side of the WeChat HTTPS APIs, against the loopback stand-in: the user profile
 * (two users, a token of another user, an unknown token), and the voice upload's own
 * token and its errors.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatApiTest {
    private WeChatApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // Sets the global context before any WeChat code runs.
        GlobalObj.g_appContext = RuntimeEnvironment.getApplication();
        AccountManager am = AccountManager.getInstance();
        api = new WeChatApiStandIn(am.getWeChatAppId(), am.getWeChatAppSecret());
        System.setProperty(HttpUtil.WECHAT_API_URL_PROPERTY, api.getBaseUrl());
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /** Two users' profiles; a token of another user or an unknown token gives none. */
    @Test
    public void profileIsFetched() throws Exception {
        // login returns the token JSON for that user, which parseFrom turns into the token object
        // the profile call sends.
        WeChatAccessTokenInfo ann = WeChatAccessTokenInfo.parseFrom(api.login("o-ann", "Ann", 2, "Shenzhen", new byte[] {1}));
        WeChatAccessTokenInfo bob = WeChatAccessTokenInfo.parseFrom(api.login("o-bob", "Bob", 1, "Xi'an", new byte[] {2}));

        WeChatUserInfo a = new WeChatGetUserInfo().getWeChatUserInfo(ann);
        WeChatUserInfo b = new WeChatGetUserInfo().getWeChatUserInfo(bob);
        assertEquals("Ann", a.nickName);
        assertEquals(2, a.sex);
        assertEquals("Shenzhen", a.city);
        assertEquals("Bob", b.nickName);
        assertEquals("o-bob", b.openId);

        // A valid token paired with another user's openid must yield no profile.
        ann.setM_strOpenId("o-bob");
        assertNull(new WeChatGetUserInfo().getWeChatUserInfo(ann));
        bob.setM_strAccessToken("no-such-token");
        assertNull(new WeChatGetUserInfo().getWeChatUserInfo(bob));
    }

    /** Voice upload: two files reach the API; an expired upload token is fetched anew; a missing file fails. */
    @Test
    public void voiceUpload() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File one = new File(dir, "v1.amr");
        File two = new File(dir, "v2.amr");
        Files.write(one.toPath(), "#!AMR\n111".getBytes("US-ASCII"));
        Files.write(two.toPath(), "#!AMR\n222".getBytes("US-ASCII"));
        final BlockingQueue<String> results = new LinkedBlockingQueue<>();
        WeChatMediaUploadMgr.UploadCallBack cb = new WeChatMediaUploadMgr.UploadCallBack() {
            @Override public void onSuccess(long seq, String filePath, String mediaId) { results.add(mediaId); }
            @Override public void onError(long seq, String filePath, UPLOAD_ERR_CODE errCode) { results.add(errCode.name()); }
        };
        WeChatMediaUploadMgr mgr = WeChatMediaUploadMgr.getInstance();

        mgr.enqueueVoiceUpload(one.getPath(), cb);
        // Either callback puts a string in the queue. poll returns null only if neither arrives
        // within 10 s.
        assertNotNull(results.poll(10, TimeUnit.SECONDS));
        // Expiring the tokens between the two uploads makes the second upload fetch a token again.
        api.expireAccessTokens();
        mgr.enqueueVoiceUpload(two.getPath(), cb);
        assertNotNull(results.poll(10, TimeUnit.SECONDS));
        // Two fetches of /cgi-bin/token: one for the first upload, and one after the expiry.
        assertEquals(2, api.hits.stream().filter("/cgi-bin/token"::equals).count());
        // A path with no file behind it must end in FAIL_WITH_UPLOAD_FILE_ERROR rather than a
        // media id.
        mgr.enqueueVoiceUpload(new File(dir, "gone.amr").getPath(), cb);
        assertEquals("FAIL_WITH_UPLOAD_FILE_ERROR", results.poll(10, TimeUnit.SECONDS));
    }
}
