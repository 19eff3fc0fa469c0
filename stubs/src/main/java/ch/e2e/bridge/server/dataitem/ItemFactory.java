package ch.e2e.bridge.server.dataitem;

import ch.e2e.bridge.server.session.Session;

/**
 * Stand-in for the bridge server's ItemFactory class, which makes the items of a node's result (a
 * Text or a Blob). The real server supplies it.
 */
public class ItemFactory {
	public static Item createItem(Session session, Object value) {
		return new Item(value);
	}

	private ItemFactory() {
	}
}
