/*
 * Wraps a single command byte array as a JCE struct so it can be encoded and decoded between
 * devices, with the array travelling under tag 1.
 */
package com.tencent.tws.music;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MusicCommand extends JceStruct implements Cloneable {

	private static final long serialVersionUID = -7728855906995279459L;

	public String className() {
		return ".music.MusicCommand";
	}

	public String fullClassName() {
		return "com.tencent.tws.music.MusicCommand";
	}

	public byte command[] = null;

	public void setCommand(byte[] command) {
		this.command = command;
	}

	public byte[] getCommand() {
		return this.command;
	}

	public MusicCommand() {

	}

	public MusicCommand(byte[] command) {
		this.command = command;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof MusicCommand)) {
			return false;
		}
		MusicCommand t = (MusicCommand) o;
		// Equality depends only on the command array.
		return (JceUtil.equals(this.command, t.command));
	}

	@Override
	public int hashCode() {
		// Returns 0 for every instance after printing a stack trace.
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Tag 1 must match the tag that readFrom uses.
		_os.write(this.command, 1);
	}

	@Override
	public void readFrom(JceInputStream _is) {

		// A static one-byte prototype, built once, that tells the stream to read a byte array.
		if (cache_command == null) {
			cache_command = new byte[1];
			byte _e0 = (byte) 0;
			cache_command[0] = _e0;
		}
		// Read as required, so decoding fails if tag 1 is absent.
		this.command = _is.read(cache_command, 1, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.command, "command");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.command, false);
	}

	static byte cache_command[];
}
