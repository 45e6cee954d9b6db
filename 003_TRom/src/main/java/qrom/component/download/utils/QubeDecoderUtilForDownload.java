package qrom.component.download.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Decodes MIME encoded words (RFC 2047, "=?charset?B?...?=" or "=?charset?Q?...?=") in a file
 * name taken from a Content-Disposition header. Text outside encoded words, and words that
 * cannot be decoded, are kept as they are.
 */
public final class QubeDecoderUtilForDownload {

	private static final Pattern ENCODED_WORD =
			Pattern.compile("=\\?([^?]+)\\?([bBqQ])\\?([^?]*)\\?=");

	public static String decodeEncodedWords(String text) {
		if (text == null || text.indexOf("=?") < 0) {
			return text;
		}
		StringBuilder sb = new StringBuilder();
		Matcher m = ENCODED_WORD.matcher(text);
		int last = 0;
		while (m.find()) {
			String between = text.substring(last, m.start());
			// whitespace between two adjacent encoded words is dropped (RFC 2047, 6.2)
			if (last == 0 || between.trim().length() > 0) {
				sb.append(between);
			}
			try {
				byte[] bytes = "B".equalsIgnoreCase(m.group(2))
						? Base64.decode(m.group(3), Base64.DEFAULT) : decodeQ(m.group(3));
				sb.append(new String(bytes, m.group(1)));
			} catch (Exception e) {
				sb.append(m.group());
			}
			last = m.end();
		}
		sb.append(text.substring(last));
		return sb.toString();
	}

	private static byte[] decodeQ(String s) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '_') {
				out.write(' ');
			} else if (c == '=' && i + 2 < s.length()) {
				out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else {
				out.write(c);
			}
		}
		return out.toByteArray();
	}
}
