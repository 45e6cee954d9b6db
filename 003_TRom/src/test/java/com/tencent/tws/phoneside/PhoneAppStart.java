/*
 * Robolectric creates the manifest Application before the test body runs. The test then reads the
 * pipe state, links to WatchStandIn, reads the state again and dumps MsgDispatcher's handler table
 * through reflection. The report is printed before any assert, so it still shows when one fails.
 */
package com.tencent.tws.phoneside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.util.SparseArray;

import com.tencent.tws.framework.common.CommandHandler;
import com.tencent.tws.framework.common.MsgDispatcher;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.pipe.android.BluetoothPipeMasterHelper;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the phone app (its Application from the manifest) and prints what the start reached:
 * the side, the pipe state before and after the link to a stand-in watch, and the commands
 * registered with their handlers.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneAppStart {
    @Test
    public void start() throws Exception {
        StringBuilder out = new StringBuilder("phone app started\n  side: " + GlobalObj.CODE_SIDE + "\n");
        out.append("  pipe state: ").append(BluetoothPipeMasterHelper.getInstance().getPipeState());
        WatchStandIn.up();
        out.append(", linked to the stand-in watch: ").append(BluetoothPipeMasterHelper.getInstance().getPipeState()).append('\n');
        SparseArray<CommandHandler> table = registered();
        out.append("  commands registered (").append(table.size()).append("):\n");
        for (int i = 0; i < table.size(); i++) {
            out.append("    ").append(table.keyAt(i)).append(' ').append(handlerName(table.valueAt(i))).append('\n');
        }
        System.out.println(out);
        assertEquals("master", GlobalObj.CODE_SIDE);
        // The state is read again here, after WatchStandIn.up(), so this checks the linked value,
        // not the one printed first.
        assertEquals(3, BluetoothPipeMasterHelper.getInstance().getPipeState());
        assertNotNull(table.get(2100));
    }

    @SuppressWarnings("unchecked")
    private static SparseArray<CommandHandler> registered() throws Exception {
        // Reads a private field by name; renaming it in MsgDispatcher makes this throw
        // NoSuchFieldException.
        Field f = MsgDispatcher.class.getDeclaredField("m_oSparseArrayOfMsgReceiver");
        f.setAccessible(true);
        return (SparseArray<CommandHandler>) f.get(MsgDispatcher.getInstance());
    }

    private static String handlerName(CommandHandler handler) throws Exception {
        // The field is looked up only on the handler's direct superclass, so a handler two levels
        // below the class that declares it throws NoSuchFieldException.
        Field f = handler.getClass().getSuperclass().getDeclaredField("m_strIHandlerName");
        f.setAccessible(true);
        return (String) f.get(handler);
    }
}
