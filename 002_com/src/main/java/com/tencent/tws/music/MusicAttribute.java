/*
 * Holds the playing track's state sent between devices as a JCE struct: artist, track name, album
 * path, during, currentTime, play and album flags, and a command byte array. writeTo and readFrom
 * use tags 0 to 7 in that field order, so both sides must agree on it. display and displaySimple
 * render the same fields as text.
 */
package com.tencent.tws.music;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MusicAttribute extends JceStruct implements Cloneable {

	private static final long serialVersionUID = 4421053153278778575L;

	public String className() {
		return ".music.MusicAttribute";
	}

	public String fullClassName() {
		return "com.tencent.tws.music.MusicAttribute";
	}

	public String artistName = "";

	public void setArtistName(String artistName) {
		this.artistName = artistName;
	}

	public String getArtistName() {
		return this.artistName;
	}

	public String trackName = "";

	public void setTrackName(String trackName) {
		this.trackName = trackName;
	}

	public String getTrackName() {
		return this.trackName;
	}

	public String albumPath = "";

	public void setAlbumPath(String albumPath) {
		this.albumPath = albumPath;
	}

	public String getAlbumPath() {
		return this.albumPath;
	}

	public int during = 0;

	public void setDuring(int during) {
		this.during = during;
	}

	public int getDuring() {
		return this.during;
	}

	public int currentTime = 0;

	public void setCurrentTime(int currentTime) {
		this.currentTime = currentTime;
	}

	public int getCurrentTime() {
		return this.currentTime;
	}

	public boolean isPlaying = true;

	public void setIsPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}

	public boolean getIsPlaying() {
		return this.isPlaying;
	}

	public boolean isAlbum = true;

	public void setIsAlbum(boolean isAlbum) {
		this.isAlbum = isAlbum;
	}

	public boolean getIsAlbum() {
		return this.isAlbum;
	}

	/**
	 * Null by default, and readFrom replaces it with the decoded array.
	 */
	public byte command[] = null;

	public void setCommand(byte[] command) {
		this.command = command;
	}

	public byte[] getCommand() {
		return this.command;
	}

	public MusicAttribute() {

	}

	public MusicAttribute(String artistName, String trackName, String albumPath, int during, int currentTime, boolean isPlaying, boolean isAlbum, byte[] command) {
		this.artistName = artistName;
		this.trackName = trackName;
		this.albumPath = albumPath;
		this.during = during;
		this.currentTime = currentTime;
		this.isPlaying = isPlaying;
		this.isAlbum = isAlbum;
		this.command = command;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof MusicAttribute)) {
			return false;
		}
		MusicAttribute t = (MusicAttribute) o;
		// Compares all eight fields, so two values that differ only in currentTime are not equal.
		return (JceUtil.equals(this.artistName, t.artistName)
				&& JceUtil.equals(this.trackName, t.trackName)
				&& JceUtil.equals(this.albumPath, t.albumPath)
				&& JceUtil.equals(this.during, t.during)
				&& JceUtil.equals(this.currentTime, t.currentTime)
				&& JceUtil.equals(this.isPlaying, t.isPlaying)
				&& JceUtil.equals(this.isAlbum, t.isAlbum) && JceUtil.equals(
					this.command, t.command));
	}

	@Override
	public int hashCode() {
		// Returns 0 for every instance after printing a stack trace, so equal objects still share
		// a hash code.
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
		// If cloning is refused, the catch returns null, because the assert only fires when
		// assertions are enabled.
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Null strings are left out of the output, while the numbers, flags and command are always
		// written.
		if (null != this.artistName) {
			_os.write(this.artistName, 0);
		}
		if (null != this.trackName) {
			_os.write(this.trackName, 1);
		}
		if (null != this.albumPath) {
			_os.write(this.albumPath, 2);
		}
		_os.write(this.during, 3);
		_os.write(this.currentTime, 4);
		_os.write(this.isPlaying, 5);
		_os.write(this.isAlbum, 6);
		_os.write(this.command, 7);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.artistName = _is.readString(0, false);
		this.trackName = _is.readString(1, false);
		this.albumPath = _is.readString(2, false);
		// The current value is passed as the default, and it is kept when optional tag 3 or 4 is
		// absent.
		this.during = _is.read(this.during, 3, false);
		this.currentTime = _is.read(this.currentTime, 4, false);
		// Tags 5 to 7 are read as required, unlike tags 0 to 4.
		this.isPlaying = _is.read(this.isPlaying, 5, true);
		this.isAlbum = _is.read(this.isAlbum, 6, true);

		// cache_command is a one-element prototype that tells the stream to read a byte array. It
		// is static, built on first use and shared by all instances.
		if (cache_command == null) {
			cache_command = new byte[1];
			byte _e0 = (byte) 0;
			cache_command[0] = _e0;
		}
		this.command = _is.read(cache_command, 7, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.artistName, "artistName");
		_ds.display(this.trackName, "trackName");
		_ds.display(this.albumPath, "albumPath");
		_ds.display(this.during, "during");
		_ds.display(this.currentTime, "currentTime");
		_ds.display(this.isPlaying, "isPlaying");
		_ds.display(this.isAlbum, "isAlbum");
		_ds.display(this.command, "command");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Every field but the last passes true, marking that more fields follow.
		_ds.displaySimple(this.artistName, true);
		_ds.displaySimple(this.trackName, true);
		_ds.displaySimple(this.albumPath, true);
		_ds.displaySimple(this.during, true);
		_ds.displaySimple(this.currentTime, true);
		_ds.displaySimple(this.isPlaying, true);
		_ds.displaySimple(this.isAlbum, true);
		_ds.displaySimple(this.command, false);
	}

	/**
	 * Prototype array used only by readFrom.
	 */
	static byte[] cache_command;
}
