/*
 * Drives file transfers in both directions over StandInPhone's data pipe. send() wraps a JCE
 * struct in a frame whose first eight bytes hold the type and length. next() reads data-pipe
 * frames on a separate thread, drops any of another type, and parses the first match after that
 * header. Phone-to-watch, the test sends a file in two chunks, then the same file again, which
 * finishes at once, then a cancelled file. Watch-to-phone, it sends through the
 * IFileTransferService binder, answers as the peer, and checks the events the listener queues,
 * which next() with no arguments takes in order.
 */
package com.tencent.tws.framework.global;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.tws.api.IFileTransferListener;
import com.tencent.tws.api.IFileTransferService;
import com.tencent.tws.filetransfermanager.FileTransferManager;
import com.tencent.tws.filetransfermanager.model.Contant;
import com.tencent.tws.filetransfermanager.model.FTChunkCRC;
import com.tencent.tws.filetransfermanager.model.FTChunkRequestCRC;
import com.tencent.tws.filetransfermanager.model.FTChunkResponse;
import com.tencent.tws.filetransfermanager.model.FTEndRequest;
import com.tencent.tws.filetransfermanager.model.FTEndResponse;
import com.tencent.tws.filetransfermanager.model.FTSetupRequest;
import com.tencent.tws.filetransfermanager.model.FTSetupResponse;
import com.tencent.tws.util.BytesUtil;
import com.tencent.tws.util.FileUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.zip.CRC32;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

/** Files between the watch app and the stand-in phone over the data pipe, in the file-transfer frames. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WatchWithBluetoothOn.class)
public class FileTransferTest {
	/**
	 * 96 KiB, or 98304 bytes. With content of CHUNK + 5000 bytes, the first file is exactly one
	 * full chunk followed by a 5000-byte chunk.
	 */
	private static final int CHUNK = 96 * 1024;

	@Test
	public void filesArriveWholeOrCancelled() throws Exception {
		// the watch's storage has room (Robolectric's reports none)
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		StandInPhone phone = new StandInPhone();
		phone.connectAndShakeHands();
		// the app's start has bound the receiver service (a setup arriving before that only rebinds it)
		Object core = StandInPhone.field(FileTransferManager.getInstance(), "mFileTransferCore");
		// Setups are sent only after the receiver field is set, so the first setup is handled
		// rather than just rebinding the service.
		StandInPhone.waitFor(() -> StandInPhone.field(core, "mFileTransferReceiver") != null);
		byte[] content = new byte[CHUNK + 5000];
		// The fixed seed makes the content, and so its MD5, the same on every run.
		new Random(3).nextBytes(content);
		File src = File.createTempFile("src", ".bin");
		Files.write(src.toPath(), content);
		String md5 = FileUtils.getMD5FromFile(src.getPath());

		// a file in two chunks: set up (5/7), chunks (12) with progress (2), then the completion (4)
		send(phone, 5, setup(42, "f.bin", content.length, md5));
		FTSetupResponse setup = next(phone, 7, new FTSetupResponse());
		assertEquals(0, setup.result);
		// Offset 0 tells the phone to start at the beginning, because no part of the file exists
		// yet.
		assertEquals(0, setup.offset);
		send(phone, 12, chunk(42, "f.bin", content, 0, CHUNK, false));
		// The second chunk starts at offset 98304 and carries the remaining 5000 bytes.
		send(phone, 12, chunk(42, "f.bin", content, CHUNK, content.length - CHUNK, false));
		// next() drops frames of other types while it searches, so only the first progress frame
		// for task 42 is checked here.
		FTChunkResponse progress = next(phone, 2, new FTChunkResponse());
		assertEquals(42, progress.taskId);
		FTEndResponse done = next(phone, 4, new FTEndResponse());
		assertEquals("filetransfer-complete-rsp", done.msgId);
		assertEquals(0, done.result);
		File received = new File(Contant.SAVE_PATH, "f.bin");
		assertArrayEquals(content, Files.readAllBytes(received.toPath()));

		// the same file again: its MD5 matches the one there, so it completes at once
		send(phone, 5, setup(43, "f.bin", content.length, md5));
		// No type-7 answer is read. The watch must complete task 43 without any chunk, because the
		// saved f.bin already has this MD5.
		done = next(phone, 4, new FTEndResponse());
		assertEquals(43, done.taskId);
		assertEquals(0, done.result);

		// a second file, cancelled after its first chunk: cancel answer, partial file deleted
		send(phone, 5, setup(44, "g.bin", content.length, md5.replace('0', '1') + "x"));
		assertEquals(0, next(phone, 7, new FTSetupResponse()).result);
		send(phone, 12, chunk(44, "g.bin", content, 0, CHUNK, false));
		next(phone, 2, new FTChunkResponse());
		send(phone, 3, new FTEndRequest("filetransfer-cancel-req", 44, "g.bin", true, 2));
		FTEndResponse cancel = next(phone, 4, new FTEndResponse());
		assertEquals("filetransfer-cancel-rsp", cancel.msgId);
		assertEquals(1, cancel.result);
		assertFalse(new File(Contant.SAVE_PATH, "g.bin").exists());
		// Besides g.bin, no file whose name starts with g.bin may remain, so any partial or
		// temporary copy must be gone too.
		assertTrue(Arrays.stream(new File(Contant.SAVE_PATH).list()).noneMatch(n -> n.startsWith("g.bin")));

		// the watch sends through the SDK binder: setup (5) with the file's MD5, the phone's 7, the chunk (12),
		// its progress (2) and completion (4) reach the listener
		IFileTransferService service = IFileTransferService.Stub.asInterface(
				WatchCalls.bind(RuntimeEnvironment.getApplication(), "com.tencent.tws.commonbusiness.FileTransferService"));
		byte[] small = "a small file".getBytes();
		File out = File.createTempFile("out", ".txt");
		Files.write(out.toPath(), small);
		service.sendFile(out.getPath(), "docs/", listener);
		FTSetupRequest req = next(phone, 5, new FTSetupRequest());
		assertEquals(FileUtils.getMD5FromFile(out.getPath()), req.checksum);
		assertEquals(small.length, req.fileSize);
		// Result 0 answers the watch's own task id and file name, which lets the chunk transfer
		// begin.
		send(phone, 7, new FTSetupResponse("filetransfer-setup-rsp", req.fileName, 0, 0, 0, req.taskId));
		FTChunkRequestCRC sent = next(phone, 12, new FTChunkRequestCRC());
		assertArrayEquals(small, sent.getFileData());
		// its CRC covers the bytes sent, not the rest of the send buffer
		CRC32 sentCrc = new CRC32();
		sentCrc.update(sent.getFileData());
		// The CRC is recomputed over getFileData() alone, so a CRC taken over a larger, partly
		// filled buffer would not match.
		assertEquals(sentCrc.getValue(), sent.getFtStatus().crcCode);
		send(phone, 2, new FTChunkResponse("filetransfer-progress", req.taskId, req.fileName, 100, small.length, 2));
		send(phone, 4, new FTEndResponse("filetransfer-complete-rsp", req.taskId, req.fileName, 0, 0));
		// Listener events arrive in the order they were queued: progress first, then completion.
		assertEquals("progress 100", next());
		assertEquals("complete " + req.fileName, next());

		// a peer without room refuses (11); a cancelled send is answered and reported
		service.sendFile(out.getPath(), "docs/", listener);
		req = next(phone, 5, new FTSetupRequest());
		// A setup answer with a non-zero result carries 11 as the error code, which must reach
		// onTransferError unchanged.
		send(phone, 7, new FTSetupResponse("filetransfer-setup-rsp", req.fileName, 0, 1, 11, req.taskId));
		assertEquals("error 11", next());
		service.sendFile(out.getPath(), "docs/", listener);
		req = next(phone, 5, new FTSetupRequest());
		// The transfer is cancelled by the file path given to sendFile, and the watch must send a
		// cancel request (type 3) to the peer.
		service.cancel(out.getPath());
		FTEndRequest cancelReq = next(phone, 3, new FTEndRequest());
		assertEquals("filetransfer-cancel-req", cancelReq.msgId);
		send(phone, 4, new FTEndResponse("filetransfer-cancel-rsp", req.taskId, req.fileName, 1, 9));
		// Only the event kind is checked here, not the cancel reason.
		assertTrue(next().startsWith("cancel"));
	}

	/**
	 * Thread-safe queue that the listener callbacks fill and next() drains, one string per event.
	 */
	private final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
	/**
	 * A Stub so it can be passed to the service over binder. Each callback records its kind and
	 * the value the test checks.
	 */
	private final IFileTransferListener listener = new IFileTransferListener.Stub() {
		@Override
		public void onTransferProgress(long id, String name, long progress) {
			events.add("progress " + progress);
		}

		@Override
		public void onTransferError(long id, String name, int error) {
			events.add("error " + error);
		}

		@Override
		public void onTransferComplete(long id, String path) {
			events.add("complete " + path);
		}

		@Override
		public void onTransferCancel(long id, int reason) {
			events.add("cancel " + reason);
		}
	};

	/**
	 * A one-element array holds the polled value, because a lambda cannot assign a local variable.
	 * waitFor returns once an event has been taken.
	 */
	private String next() {
		String[] got = new String[1];
		StandInPhone.waitFor(() -> (got[0] = events.poll()) != null);
		return got[0];
	}

	/**
	 * Only the task id, name, size and checksum are set. Every other setup field keeps its JCE
	 * default.
	 */
	private static FTSetupRequest setup(long taskId, String name, long size, String md5) {
		FTSetupRequest req = new FTSetupRequest();
		req.taskId = taskId;
		req.fileName = name;
		req.fileSize = size;
		req.checksum = md5;
		return req;
	}

	/**
	 * Builds one chunk frame body. For example, offset 98304 with size 5000 copies bytes 98304 to
	 * 103303. Its CRC32 covers only those bytes, plus 1 when badCrc is set, and the status carries
	 * the whole file length together with this offset and size.
	 */
	private static FTChunkRequestCRC chunk(long taskId, String name, byte[] content, int offset, int size, boolean badCrc) {
		byte[] data = Arrays.copyOfRange(content, offset, offset + size);
		CRC32 crc = new CRC32();
		crc.update(data);
		// FTChunkCRC takes the task id as an int, so it is narrowed here.
		FTChunkCRC status = new FTChunkCRC((int) taskId, name, content.length, offset, size, crc.getValue() + (badCrc ? 1 : 0));
		return new FTChunkRequestCRC("file-chunk-data", taskId, status, data);
	}

	/** One file-transfer frame on the data pipe: 4-byte type, 4-byte length, the JCE struct. */
	private static void send(StandInPhone phone, int type, JceStruct body) throws Exception {
		byte[] payload = body.toByteArray();
		// Sent with type 0 on the data pipe, the same type that next() accepts from the watch.
		phone.data.send(0, BytesUtil.arrayComb(BytesUtil.arrayComb(BytesUtil.getBytes(type), BytesUtil.getBytes(payload.length)), payload));
	}

	/** The watch's next file-transfer frame of this type, read into the struct. */
	private static <T extends JceStruct> T next(StandInPhone phone, int type, T struct) throws Exception {
		// The read runs on its own thread, so the test thread waits through StandInPhone.waitFor
		// instead of blocking inside phone.data.next().
		FutureTask<byte[]> frame = new FutureTask<>(() -> {
			while (true) {
				StandInPhone.Frame f = phone.data.next();
				// The first four bytes of the payload are the file-transfer frame type. Frames
				// whose type or pipe type does not match are dropped.
				if (f.type == 0 && BytesUtil.getInt(BytesUtil.readBytes(f.payload, 0, 4)) == type) {
					return f.payload;
				}
			}
		});
		new Thread(frame).start();
		StandInPhone.waitFor(frame::isDone);
		// Reading starts at offset 8, past the type and length header.
		struct.readFrom(new JceInputStream(frame.get(), 8));
		return struct;
	}
}
