package com.tencent.tws.phoneside.business;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.phoneside.WatchStandIn;
import com.tencent.tws.proto.TwsPushHeadImg;
import com.tencent.tws.proto.TwsPushHeadImgResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** On connect the logged-in account and head image go to the watch (4002); its 4003 reply is kept. */
@RunWith(RobolectricTestRunner.class)
public class PushAccountResultTest {

    @Test
    public void pushAndResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] img = {1, 2, 3, 4};
        File head = new File(app.getFilesDir(), "head.png");
        Files.write(head.toPath(), img);
        SharedPreferences prefs = app.getSharedPreferences("wechat_account", Context.MODE_PRIVATE);
        // commit writes the preferences before the connect, so the push made on connect can read
        // them.
        prefs.edit().putString("login_open_id", "openid-1").putString("head_img_path", head.getPath()).commit();
        WatchStandIn watch = WatchStandIn.up();

        TwsMsg push = watch.expect(4002, 10000);
        assertNotNull("the account goes to the watch on connect", push);
        TwsPushHeadImg data = new TwsPushHeadImg();
        data.readFrom(push.getInputStreamUTF8());
        assertEquals("openid-1", data.accountId);
        assertArrayEquals(img, data.vecImgBytes);

        // msgId + 1 matches no push. Nothing changes for this reply, so the test can only wait a
        // fixed 300 ms and check that the key is still absent.
        watch.send(4003, new TwsPushHeadImgResult(true, push.msgId() + 1));
        WatchStandIn.sleep(300);
        assertFalse("a reply to another push is ignored", prefs.contains("push_head_img_ok"));
        watch.send(4003, new TwsPushHeadImgResult(false, push.msgId()));
        WatchStandIn.await(() -> prefs.contains("push_head_img_ok"));
        assertFalse(prefs.getBoolean("push_head_img_ok", true));
        // A later matching reply overwrites the stored false with true.
        watch.send(4003, new TwsPushHeadImgResult(true, push.msgId()));
        WatchStandIn.await(() -> prefs.getBoolean("push_head_img_ok", false));
    }
}
