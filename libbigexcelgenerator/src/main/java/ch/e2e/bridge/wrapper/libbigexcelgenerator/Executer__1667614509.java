package ch.e2e.bridge.wrapper.libbigexcelgenerator;

import ch.e2e.bridge.server.JavaAddOn;
import ch.e2e.bridge.server.Request;
import ch.e2e.bridge.server.dataitem.ArrayItem;
import ch.e2e.bridge.server.dataitem.Item;
import ch.e2e.bridge.server.dataitem.ItemFactory;
import ch.e2e.bridge.server.dataitem.RecordItem;
import ch.e2e.bridge.server.session.Session;

/**
 * Passes the sheet names at array position 0 to newXlsxWorkbook and returns its string result in
 * outP.
 */
public class Executer__1667614509 extends JavaAddOn {

	public Executer__1667614509(String name){
		super(name);
	}

	@Override
	protected void initialize(String name, Request request, java.util.ArrayList<String> initializeErrors) {
	}

	public boolean execute(RecordItem inP, RecordItem outP, Session session) throws Exception {
		// Java has no pointers. Copy input values to temporary variables.
		String[] sheetNames;
		ArrayItem sheetNames_array = inP.getArrayItem(0);
		// With no array item, null is passed and nothing is written back to inP.
		if (null == sheetNames_array) {
			sheetNames = null;
		} else {
			sheetNames = sheetNames_array.getValuesAsString();
		}
		// Call user code
		String result = ch.e2e.bigexcel.ExcelGenerator.newXlsxWorkbook(sheetNames);
		// outP gains an item only for a non-null result.
		if (result != null) {
			Item resultItem = ItemFactory.createItem(session, result);
			outP.addItem(resultItem);
		}
		// copy temporary variables back to output parameter list, if they are not streamed.
		if (null != sheetNames) {
			sheetNames_array.setValues(sheetNames);
		}
		return true;
	}


}
