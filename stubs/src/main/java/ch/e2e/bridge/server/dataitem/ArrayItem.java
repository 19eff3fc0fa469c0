package ch.e2e.bridge.server.dataitem;

/**
 * Stand-in for the bridge server's ArrayItem class: an item holding an array of values. The real
 * server supplies it.
 */
public class ArrayItem extends Item {
	public ArrayItem(String[] values) {
		super(values);
	}

	public String[] getValuesAsString() {
		return ((String[]) getValue()).clone();
	}

	public void setValues(String[] values) {
		setValue(values);
	}
}
