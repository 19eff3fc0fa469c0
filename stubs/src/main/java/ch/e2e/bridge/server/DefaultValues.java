package ch.e2e.bridge.server;

import ch.e2e.bridge.server.dataitem.Item;
import ch.e2e.bridge.server.dataitem.RecordItem;

/**
 * Stand-in for the bridge server's DefaultValues class: the default of an absent optional input,
 * which is also put into the record at that position. The real server supplies it.
 */
public class DefaultValues {
	public static int intDefault(int position, RecordItem record) {
		record.setItem(position, new Item(0));
		return 0;
	}

	public static boolean booleanDefault(int position, RecordItem record) {
		record.setItem(position, new Item(false));
		return false;
	}

	private DefaultValues() {
	}
}
