package qrom.component.push.protocol;

public final class ErrorCodeParser {
	/**
	 * Return code of a WUP reply: -1 the QUA is not accepted, -2 the app is not configured.
	 */
	public static int parse(byte[] data) {
		return PacketParser.getResultCode(PacketParser.decode(data));
	}
}
