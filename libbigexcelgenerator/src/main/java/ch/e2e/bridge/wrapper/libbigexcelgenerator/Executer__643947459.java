package ch.e2e.bridge.wrapper.libbigexcelgenerator;

import ch.e2e.bridge.server.DefaultValues;
import ch.e2e.bridge.server.JavaAddOn;
import ch.e2e.bridge.server.Request;
import ch.e2e.bridge.server.dataitem.ArrayItem;
import ch.e2e.bridge.server.dataitem.Item;
import ch.e2e.bridge.server.dataitem.ItemFactory;
import ch.e2e.bridge.server.dataitem.RecordItem;
import ch.e2e.bridge.server.session.Session;

/**
 * Passes sheet names, window size and compress flag, positions 0 to 2, to newXlsxWorkbook and
 * returns its string result in outP.
 */
public class Executer__643947459 extends JavaAddOn {

	public Executer__643947459(String name){
		super(name);
	}

	@Override
	protected void initialize(String name, Request request, java.util.ArrayList<String> initializeErrors) {
	}

	public boolean execute(RecordItem inP, RecordItem outP, Session session) throws Exception {
		// Java has no pointers. Copy input values to temporary variables.
		String[] sheetNames;
		ArrayItem sheetNames_array = inP.getArrayItem(0);
		if (null == sheetNames_array) {
			sheetNames = null;
		} else {
			sheetNames = sheetNames_array.getValuesAsString();
		}
		int rowWindowSize;
		if (null == inP.getItem(1L)) {
			// A missing window size or flag takes the default for its position, so the indexes must
			// match.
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
		String result = ch.e2e.bigexcel.ExcelGenerator.newXlsxWorkbook(sheetNames, rowWindowSize, compressTempFiles);
		// A null result adds no item to outP.
		if (result != null) {
			Item resultItem = ItemFactory.createItem(session, result);
			outP.addItem(resultItem);
		}
		// copy temporary variables back to output parameter list, if they are not streamed.
		if (null != sheetNames) {
			sheetNames_array.setValues(sheetNames);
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
