package com.tencent.tws.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Closes streams, ignoring null and close failures.
 */
public class StreamUtil {
	public static void closeInputStream(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				// already unusable
			}
		}
	}

	public static void closeOutputStream(OutputStream out) {
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				// already unusable
			}
		}
	}
}
