package ch.e2e.bridge.server.dataitem;

/**
 * Stand-in for the bridge server's Item class: one value of a record. The real server supplies
 * it.
 */
public class Item {
	private Object value;

	public Item(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public String getValueAsString() {
		return value == null ? null : value.toString();
	}

	public int intValue() {
		return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(getValueAsString());
	}

	public boolean booleanValue() {
		return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(getValueAsString());
	}
}
