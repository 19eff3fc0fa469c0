package ch.e2e.bridge.wrapper.libbigexcelgenerator;

import ch.e2e.bridge.server.DefaultValues;
import ch.e2e.bridge.server.JavaAddOn;
import ch.e2e.bridge.server.Request;
import ch.e2e.bridge.server.dataitem.Item;
import ch.e2e.bridge.server.dataitem.ItemFactory;
import ch.e2e.bridge.server.dataitem.RecordItem;
import ch.e2e.bridge.server.session.Session;

/**
 * Passes the sheet count at position 0 to newXlsWorkbook and returns its string result in outP.
 */
public class Executer__1826803814 extends JavaAddOn {

	public Executer__1826803814(String name){
		super(name);
	}

	@Override
	protected void initialize(String name, Request request, java.util.ArrayList<String> initializeErrors) {
	}

	public boolean execute(RecordItem inP, RecordItem outP, Session session) throws Exception {
		// Java has no pointers. Copy input values to temporary variables.
		int numberOfSheets;
		if (null == inP.getItem(0L)) {
			// If item 0 is absent, the default DefaultValues gives for position 0 is used.
			numberOfSheets = DefaultValues.intDefault(0, inP);
		} else {
			numberOfSheets = inP.getItem(0L).intValue();
		}
		// Call user code
		String result = ch.e2e.bigexcel.ExcelGenerator.newXlsWorkbook(numberOfSheets);
		// No item is added for a null result.
		if (result != null) {
			Item resultItem = ItemFactory.createItem(session, result);
			outP.addItem(resultItem);
		}
		// copy temporary variables back to output parameter list, if they are not streamed.
		if (null != inP.getItem(0L)) {
			inP.getItem(0L).setValue(numberOfSheets);
		}
		return true;
	}


}
