package ch.e2e.bridge.server.dataitem;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for the bridge server's RecordItem class: the items of an input or output record by
 * position, null where an item is absent. The real server supplies it.
 */
public class RecordItem {
	private final ArrayList<Item> items;

	public RecordItem(Item... items) {
		this.items = new ArrayList<>(Arrays.asList(items));
	}

	public Item getItem(long position) {
		return position < items.size() ? items.get((int) position) : null;
	}

	public ArrayItem getArrayItem(int position) {
		Item item = getItem(position);
		return item instanceof ArrayItem ? (ArrayItem) item : null;
	}

	public void addItem(Item item) {
		items.add(item);
	}
}
