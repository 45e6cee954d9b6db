/*
 * Checks that the project's notification structs survive the JCE codec. sample() builds one struct
 * holding a page, two actions and two more pages, mixing Chinese and ASCII strings, longs and byte
 * arrays. Each test encodes it one way and decodes it again: directly through the streams, wrapped
 * in a UniPacket with request metadata, or with its required field left null so that decoding must
 * fail.
 */
package com.tencent.tws.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

import org.junit.Test;

/** The JCE codec in stubs/, run through the project's own structs. */
public class JceCodecTest {

    /**
     * Every field that depends on id differs between pages, so a decoder that mixed up list
     * entries would fail equality. The small icon's last byte is the id, so page 3 gets {1, 2, 3}.
     */
    private static NotificationPostedNotify page(int id, String title) {
        return new NotificationPostedNotify(id, "com.example.chat", "tag" + id, title, "内容 " + id,
                1_700_000_000_000L + id, new byte[] {1, 2, (byte) id}, 2, 0, 1, 0, new byte[] {4}, new byte[] {5}, "grp", 1);
    }

    private static SNotificationPostedNotify sample() {
        ArrayList<SAction> actions = new ArrayList<>();
        actions.add(new SAction(7, "回复", new byte[] {9, 8}, 1));
        actions.add(new SAction(8, "Mark read", new byte[] {6}, 0));
        ArrayList<NotificationPostedNotify> pages = new ArrayList<>();
        pages.add(page(2, "second"));
        pages.add(page(3, "third"));
        // A fresh sample is built on each call, so the UniPacket test compares the decoded struct
        // with an equal but separate instance.
        return new SNotificationPostedNotify(page(1, "标题"), actions, pages);
    }

    @Test
    public void structWithStringsListsAndNestedStructReadsBackEqual() {
        SNotificationPostedNotify sent = sample();
        JceOutputStream out = new JceOutputStream();
        sent.writeTo(out);

        SNotificationPostedNotify got = new SNotificationPostedNotify();
        got.readFrom(new JceInputStream(out.toByteArray()));

        assertEquals(sent, got);
        assertEquals("标题", got.notify.strTitle);
        assertEquals("Mark read", got.vecSAction.get(1).strActionName);
        // Index 1 of vecPages is the page built with id 3, so this checks both list order and the
        // byte array.
        assertArrayEquals(new byte[] {1, 2, 3}, got.vecPages.get(1).byteSmallIcon);
        StringBuilder shown = new StringBuilder();
        got.display(shown, 0);
        assertEquals(true, shown.toString().contains("second"));
    }

    @Test
    public void uniPacketCarriesAStructAndAnIntThroughEncodeAndDecode() {
        UniPacket req = new UniPacket();
        req.setServantName("tws");
        req.setFuncName("notify");
        req.setRequestId(42);
        req.put("req", sample());
        req.put("count", 3);

        UniPacket got = new UniPacket();
        got.decode(req.encode());

        assertEquals("tws", got.getServantName());
        assertEquals("notify", got.getFuncName());
        assertEquals(42, got.getRequestId());
        assertEquals(sample(), got.getByClass("req", new SNotificationPostedNotify()));
        assertEquals(Integer.valueOf(3), got.getByClass("count", 0));
        // A key that was never put comes back as null rather than throwing.
        assertNull(got.get("absent"));
    }

    @Test(expected = JceDecodeException.class)
    public void structMissingItsRequiredTagFails() {
        SNotificationPostedNotify sent = sample();
        sent.notify = null; // tag 0 is required and is then not written
        JceOutputStream out = new JceOutputStream();
        sent.writeTo(out);
        new SNotificationPostedNotify().readFrom(new JceInputStream(out.toByteArray()));
    }
}
