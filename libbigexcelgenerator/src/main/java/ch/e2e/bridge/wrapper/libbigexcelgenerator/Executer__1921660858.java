package ch.e2e.bridge.wrapper.libbigexcelgenerator;

import ch.e2e.bridge.server.JavaAddOn;
import ch.e2e.bridge.server.Request;
import ch.e2e.bridge.server.dataitem.ArrayItem;
import ch.e2e.bridge.server.dataitem.RecordItem;
import ch.e2e.bridge.server.session.Session;

import java.io.InputStream;

/**
 * Passes workbook id, sheet name and types array, positions 0 to 2, to setTypes; outP is left
 * untouched.
 */
public class Executer__1921660858 extends JavaAddOn {

	public Executer__1921660858(String name){
		super(name);
	}

	@Override
	protected void initialize(String name, Request request, java.util.ArrayList<String> initializeErrors) {
	}

	public boolean execute(RecordItem inP, RecordItem outP, Session session) throws Exception {
		// Java has no pointers. Copy input values to temporary variables.
		String workbookId;
		if (null == inP.getItem(0L)) {
			workbookId = null;
		} else {
			workbookId = inP.getItem(0L).getValueAsString();
		}
		String sheetName;
		if (null == inP.getItem(1L)) {
			sheetName = null;
		} else {
			sheetName = inP.getItem(1L).getValueAsString();
		}
		String[] types;
		ArrayItem types_array = inP.getArrayItem(2);
		// Position 2 is read as an array item, while positions 0 and 1 are single items.
		if (null == types_array) {
			types = null;
		} else {
			types = types_array.getValuesAsString();
		}
		// Call user code
		ch.e2e.bigexcel.ExcelGenerator.setTypes(workbookId, sheetName, types);
		// copy temporary variables back to output parameter list, if they are not streamed.
		if (null != workbookId && !InputStream.class.isAssignableFrom(workbookId.getClass())) {
			inP.getItem(0L).setValue(workbookId);
		}
		if (null != sheetName && !InputStream.class.isAssignableFrom(sheetName.getClass())) {
			inP.getItem(1L).setValue(sheetName);
		}
		if (null != types) {
			types_array.setValues(types);
		}
		return true;
	}


}
