package com.tencent.tws.phoneside.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.telephony.SmsManager;

import com.android.internal.telephony.ISms;

import com.tencent.tws.phoneside.SmsInboxStandIn;
import com.tencent.tws.phoneside.WatchStandIn;
import com.tencent.tws.proto.PhoneCallBackReq;
import com.tencent.tws.proto.SmsSendReq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;

import java.lang.reflect.Proxy;

/** The watch sends an SMS through the phone (15) and marks a sender's SMS read (201). */
@RunWith(RobolectricTestRunner.class)
public class SmsCommandsTest {
    private static final Uri INBOX = Uri.parse("content://sms/inbox");

    @Test
    public void sendAndMarkRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registered before any SMS is sent, so SmsManager finds a subscription to send on.
        simCard();
        Robolectric.setupContentProvider(SmsInboxStandIn.class, "sms");
        for (String from : new String[] {"10086", "10086", "10010"}) {
            ContentValues v = new ContentValues();
            v.put("address", from);
            v.put("read", 0);
            app.getContentResolver().insert(INBOX, v);
        }
        WatchStandIn watch = WatchStandIn.up();
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());

        // With no body there is no number, and no send happens that could be awaited, so the test
        // waits a fixed 300 ms.
        watch.send(15, null);
        WatchStandIn.sleep(300);
        assertNull("no number, no SMS", sms.getLastSentTextMessageParams());
        watch.send(15, new SmsSendReq("13800000000", "on my way"));
        WatchStandIn.await(() -> sms.getLastSentTextMessageParams() != null);
        assertEquals("13800000000", sms.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("on my way", sms.getLastSentTextMessageParams().getText());
        // Cleared so that the next await waits for the second send rather than returning the first
        // one at once.
        sms.clearLastSentTextMessageParams();
        watch.send(15, new SmsSendReq("13900000000", "late"));
        WatchStandIn.await(() -> sms.getLastSentTextMessageParams() != null);
        assertEquals("13900000000", sms.getLastSentTextMessageParams().getDestinationAddress());

        watch.send(201, new PhoneCallBackReq("10086"));
        // 10086 had two unread rows, and both must end up read while 10010's single row stays
        // unread.
        WatchStandIn.await(() -> unread(app, "10086") == 0);
        assertEquals(1, unread(app, "10010"));
    }

    /** A phone with a SIM: the telephony SMS service answers which subscription sends SMS. */
    private static void simCard() {
        // The proxy answers asBinder with this binder, getPreferredSmsSubscription with 1, and any
        // boolean method with false. Any other method returns null.
        Binder binder = new Binder();
        ISms sms = (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(), new Class<?>[] {ISms.class},
                (proxy, method, args) -> "asBinder".equals(method.getName()) ? binder
                        : "getPreferredSmsSubscription".equals(method.getName()) ? 1
                        : method.getReturnType() == boolean.class ? (Object) false : null);
        // Attaching the proxy under the ISms descriptor makes queryLocalInterface on the binder
        // return it directly.
        binder.attachInterface(sms, ISms.class.getName());
        ShadowServiceManager.addBinderService("isms", ISms.class, sms);
    }

    private static int unread(Application app, String from) {
        try (Cursor c = app.getContentResolver().query(INBOX, null, "address=? AND read=0", new String[] {from}, null)) {
            return c.getCount();
        }
    }
}
