package qrom.component.download.core;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * One byte range of a download: [mStartPos, mEndPos], with mCurrentPos the next byte to fetch.
 * mEndPos is QRomDownloadTask.UNKNOWN_END (-1) while the size is not known. In the section file
 * each section is stored as three longs: start, end, current.
 */
public class QRomDownloadSection {

	public long mStartPos;
	public long mEndPos = QRomDownloadTask.UNKNOWN_END;
	public long mCurrentPos;

	public QRomDownloadSection() {
	}

	public QRomDownloadSection(long startPos, long endPos, long currentPos) {
		mStartPos = startPos;
		mEndPos = endPos;
		mCurrentPos = currentPos;
	}

	public void write(RandomAccessFile file) throws IOException {
		file.writeLong(mStartPos);
		file.writeLong(mEndPos);
		file.writeLong(mCurrentPos);
	}

	public void read(RandomAccessFile file) throws IOException {
		mStartPos = file.readLong();
		mEndPos = file.readLong();
		mCurrentPos = file.readLong();
	}
}
