package ch.e2e.bridge.wrapper.libbigexcelgenerator;

import ch.e2e.bridge.server.DefaultValues;
import ch.e2e.bridge.server.JavaAddOn;
import ch.e2e.bridge.server.Request;
import ch.e2e.bridge.server.dataitem.Item;
import ch.e2e.bridge.server.dataitem.ItemFactory;
import ch.e2e.bridge.server.dataitem.RecordItem;
import ch.e2e.bridge.server.session.Session;

import java.io.InputStream;

/**
 * Passes sheet name, window size and compress flag, taken by position from inP, to newXlsxWorkbook.
 */
public class Executer__1037544041 extends JavaAddOn {

	public Executer__1037544041(String name){
		super(name);
	}

	@Override
	protected void initialize(String name, Request request, java.util.ArrayList<String> initializeErrors) {
	}

	public boolean execute(RecordItem inP, RecordItem outP, Session session) throws Exception {
		// Java has no pointers. Copy input values to temporary variables.
		String sheetName;
		if (null == inP.getItem(0L)) {
			sheetName = null;
		} else {
			sheetName = inP.getItem(0L).getValueAsString();
		}
		int rowWindowSize;
		if (null == inP.getItem(1L)) {
			// A missing item falls back to the default DefaultValues gives for the same position,
			// so the index passed there must match the one passed to getItem.
			rowWindowSize = DefaultValues.intDefault(1, inP);
		} else {
			rowWindowSize = inP.getItem(1L).intValue();
		}
		boolean compressTempFiles;
		if (null == inP.getItem(2L)) {
			compressTempFiles = DefaultValues.booleanDefault(2, inP);
		} else {
			compressTempFiles = inP.getItem(2L).booleanValue();
		}
		// Call user code
		String result = ch.e2e.bigexcel.ExcelGenerator.newXlsxWorkbook(sheetName, rowWindowSize, compressTempFiles);
		// A null result adds nothing, leaving outP empty.
		if (result != null) {
			Item resultItem = ItemFactory.createItem(session, result);
			outP.addItem(resultItem);
		}
		// copy temporary variables back to output parameter list, if they are not streamed.
		if (null != sheetName && !InputStream.class.isAssignableFrom(sheetName.getClass())) {
			inP.getItem(0L).setValue(sheetName);
		}
		if (null != inP.getItem(1L)) {
			inP.getItem(1L).setValue(rowWindowSize);
		}
		if (null != inP.getItem(2L)) {
			inP.getItem(2L).setValue(compressTempFiles);
		}
		return true;
	}


}
