/*
 * Starts the watch application under Robolectric with Bluetooth switched on, then builds one
 * printed report of what the start reached. The report gives the code side, the two pipe UUIDs
 * with the Android pipe state and the phone platform type, and every command id in that side's
 * table. The only assertion is that the side is "slave", so the report is what shows the rest.
 */
package com.tencent.tws.framework.global;

import static org.junit.Assert.assertEquals;

import android.util.SparseArray;

import com.tencent.tws.framework.common.CommandHandler;
import com.tencent.tws.pipe.PipeSlaveHelper;
import com.tencent.tws.pipe.android.BluetoothPipeSlaveHelper;
import com.tencent.tws.pipe.utils.BluetoothConstantUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the watch app (its Application from the manifest) and prints what the start reached:
 * the side, the pipe servers listening and the commands registered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WatchWithBluetoothOn.class)
public class WatchAppStart {
	@Test
	public void start() throws Exception {
		StringBuilder out = new StringBuilder("watch app started\n  side: " + GlobalObj.CODE_SIDE + "\n");
		StandInPhone.serverSocket("mSlaveCommand");
		StandInPhone.serverSocket("mSlaveData");
		out.append("  pipe servers listening: command ").append(BluetoothConstantUtils.UUID_COMMAND_MASTER)
				.append(", data ").append(BluetoothConstantUtils.UUID_BIGDATA_MASTER)
				.append(" (Android pipe state ").append(BluetoothPipeSlaveHelper.getInstance().getPipeState())
				.append(", phone platform ").append(PipeSlaveHelper.getInstance().getPlatformType()).append(")\n");
		// The table is looked up by the side just read, so it holds the handlers registered for
		// "slave".
		SparseArray<CommandHandler> table = TwsApplication.commandTable(GlobalObj.CODE_SIDE);
		out.append("  commands registered (").append(table.size()).append("):");
		// SparseArray keeps its keys sorted, so the ids print in ascending order, each after a
		// space.
		for (int i = 0; i < table.size(); i++) {
			out.append(' ').append(table.keyAt(i));
		}
		System.out.println(out);
		assertEquals("slave", GlobalObj.CODE_SIDE);
	}
}
