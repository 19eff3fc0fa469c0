package ch.e2e.bridge.server;

import ch.e2e.bridge.server.dataitem.RecordItem;

/**
 * Stand-in for the bridge server's DefaultValues class: the default of an absent optional input at
 * a position of the record. The record is left as it is. The real server supplies it.
 */
public class DefaultValues {
	public static int intDefault(int position, RecordItem record) {
		return 0;
	}

	public static boolean booleanDefault(int position, RecordItem record) {
		return false;
	}

	private DefaultValues() {
	}
}
