package qrom.component.push.base.utils;

public final class UrlUtil {
	public static boolean hasScheme(String url) {
		return url != null && url.contains("://");
	}

	/**
	 * "http://h:80/a/b" gives {"h:80", "/a/b"}; the path is "/" when the url has none.
	 */
	public static String[] splitHostAndPath(String url) {
		String rest = hasScheme(url) ? url.substring(url.indexOf("://") + 3) : url;
		int slash = rest.indexOf('/');
		if (slash < 0) {
			return new String[] { rest, "/" };
		}
		return new String[] { rest.substring(0, slash), rest.substring(slash) };
	}
}
