package qrom.component.statistic.basic.version;

/**
 * Compares dotted version strings ("1.2.10" > "1.2.9"). A missing part counts as 0, a part that
 * is not a number as 0; null or "" is the lowest version.
 */
public final class VersionUtil {

	/** -1 when a is lower than b, 0 when equal, 1 when higher. */
	public static int compare(String a, String b) {
		String[] pa = a == null || a.isEmpty() ? new String[0] : a.split("\\.");
		String[] pb = b == null || b.isEmpty() ? new String[0] : b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			long x = i < pa.length ? parse(pa[i]) : 0;
			long y = i < pb.length ? parse(pb[i]) : 0;
			if (x != y) {
				return x < y ? -1 : 1;
			}
		}
		return Integer.compare(pa.length == 0 ? 0 : 1, pb.length == 0 ? 0 : 1);
	}

	private static long parse(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
