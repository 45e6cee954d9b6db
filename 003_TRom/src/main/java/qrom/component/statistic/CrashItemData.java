package qrom.component.statistic;

/**
 * A crash report recorded elsewhere (e.g. on the watch) that QStatExecutor hands to the
 * statistics provider: the app it came from and the record's bytes.
 */
public class CrashItemData {

	private String appPkg;
	private String appVer;
	private byte[] data;

	public String getAppPkg() { return appPkg; }
	public void setAppPkg(String v) { appPkg = v; }
	public String getAppVer() { return appVer; }
	public void setAppVer(String v) { appVer = v; }
	public byte[] getData() { return data; }
	public void setData(byte[] v) { data = v; }
}
