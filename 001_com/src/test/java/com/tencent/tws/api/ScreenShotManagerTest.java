/*
 * Checks that ScreenShotManager writes the watch screen as an image file at each requested path
 * and reports a result code per request. The bind intent is routed to an in-process
 * ScreenShotService, and the display is fixed at 240 by 300 dp at mdpi, so one dp is one pixel.
 * Two writable paths and one under a directory that does not exist are requested. The test then
 * compares the codes, reads the second image's dimensions and confirms that the failed path was
 * not created.
 */
package com.tencent.tws.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.tencent.tws.standin.ScreenShotService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A watch screenshot reaches the given path at the screen's size; the listener gets the code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w240dp-h300dp-mdpi")
public class ScreenShotManagerTest {
    /**
     * Gives each run a fresh directory, deleted afterwards.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Synchronized, because result codes are added from the listener callbacks.
     */
    private final List<Integer> codes = Collections.synchronizedList(new ArrayList<>());

    @Test
    public void screenshotToPath() throws Exception {
        Intent bind = new Intent("com.tws.commonbusiness.ScreenShotServiceRunEnv").setPackage("com.tencent.tws.watchside");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.tencent.tws.watchside", ScreenShotService.class.getName()),
                Robolectric.buildService(ScreenShotService.class).create().get().onBind(bind));
        File first = new File(tmp.getRoot(), "a.png");
        File second = new File(tmp.newFolder("shots"), "b.png");
        // Its parent directory "missing" is never created, so writing this file must fail.
        File unwritable = new File(tmp.getRoot(), "missing/c.png");

        ScreenShotManager shots = ScreenShotManager.getInstance(app);
        shots.captureWatchFullScreenToPhone(first.getPath(), codes::add);
        LbsManagerTest.settle();
        // These two requests are issued back to back without settling, so both are pending at
        // once.
        shots.captureWatchFullScreenToPhone(second.getPath(), codes::add);
        shots.captureWatchFullScreenToPhone(unwritable.getPath(), codes::add);
        LbsManagerTest.settle();

        // The codes arrive in request order: 0 for each writable path and 2 for the path that
        // cannot be written.
        assertEquals(List.of(0, 0, 2), codes);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Decodes only the header, filling outWidth and outHeight without loading the pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(second.getPath(), size);
        // 240 by 300 pixels follows from the 240dp by 300dp qualifiers at mdpi.
        assertEquals(240, size.outWidth);
        assertEquals(300, size.outHeight);
        assertFalse(unwritable.exists());
        shots.closeScreenShotManager();
        LbsManagerTest.settle();
    }
}
