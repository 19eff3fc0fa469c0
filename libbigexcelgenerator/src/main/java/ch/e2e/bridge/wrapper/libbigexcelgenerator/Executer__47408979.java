package ch.e2e.bridge.wrapper.libbigexcelgenerator;

import ch.e2e.bridge.server.JavaAddOn;
import ch.e2e.bridge.server.Request;
import ch.e2e.bridge.server.dataitem.Item;
import ch.e2e.bridge.server.dataitem.ItemFactory;
import ch.e2e.bridge.server.dataitem.RecordItem;
import ch.e2e.bridge.server.session.Session;

import java.io.InputStream;

/**
 * Passes the sheet name at position 0 to newXlsxWorkbook and returns its string result in outP.
 */
public class Executer__47408979 extends JavaAddOn {

	public Executer__47408979(String name){
		super(name);
	}

	@Override
	protected void initialize(String name, Request request, java.util.ArrayList<String> initializeErrors) {
	}

	public boolean execute(RecordItem inP, RecordItem outP, Session session) throws Exception {
		// Java has no pointers. Copy input values to temporary variables.
		String sheetName;
		// A missing item is passed as null and later not written back.
		if (null == inP.getItem(0L)) {
			sheetName = null;
		} else {
			sheetName = inP.getItem(0L).getValueAsString();
		}
		// Call user code
		String result = ch.e2e.bigexcel.ExcelGenerator.newXlsxWorkbook(sheetName);
		// A null result leaves outP empty.
		if (result != null) {
			Item resultItem = ItemFactory.createItem(session, result);
			outP.addItem(resultItem);
		}
		// copy temporary variables back to output parameter list, if they are not streamed.
		if (null != sheetName && !InputStream.class.isAssignableFrom(sheetName.getClass())) {
			inP.getItem(0L).setValue(sheetName);
		}
		return true;
	}


}
