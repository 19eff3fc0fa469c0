package ch.e2e.bridge.wrapper.libbigexcelgenerator;

import ch.e2e.bridge.server.DefaultValues;
import ch.e2e.bridge.server.JavaAddOn;
import ch.e2e.bridge.server.Request;
import ch.e2e.bridge.server.dataitem.Item;
import ch.e2e.bridge.server.dataitem.ItemFactory;
import ch.e2e.bridge.server.dataitem.RecordItem;
import ch.e2e.bridge.server.session.Session;

/**
 * Passes window size and compress flag, positions 0 and 1, to newXlsxWorkbook and returns its
 * string result in outP.
 */
public class Executer__1815923012 extends JavaAddOn {

	public Executer__1815923012(String name){
		super(name);
	}

	@Override
	protected void initialize(String name, Request request, java.util.ArrayList<String> initializeErrors) {
	}

	public boolean execute(RecordItem inP, RecordItem outP, Session session) throws Exception {
		// Java has no pointers. Copy input values to temporary variables.
		int rowWindowSize;
		if (null == inP.getItem(0L)) {
			// Absent items take the default for that position, so the index given to getItem and
			// to DefaultValues must match.
			rowWindowSize = DefaultValues.intDefault(0, inP);
		} else {
			rowWindowSize = inP.getItem(0L).intValue();
		}
		boolean compressTempFiles;
		if (null == inP.getItem(1L)) {
			compressTempFiles = DefaultValues.booleanDefault(1, inP);
		} else {
			compressTempFiles = inP.getItem(1L).booleanValue();
		}
		// Call user code
		String result = ch.e2e.bigexcel.ExcelGenerator.newXlsxWorkbook(rowWindowSize, compressTempFiles);
		// A null result adds nothing to outP.
		if (result != null) {
			Item resultItem = ItemFactory.createItem(session, result);
			outP.addItem(resultItem);
		}
		// copy temporary variables back to output parameter list, if they are not streamed.
		if (null != inP.getItem(0L)) {
			inP.getItem(0L).setValue(rowWindowSize);
		}
		if (null != inP.getItem(1L)) {
			inP.getItem(1L).setValue(compressTempFiles);
		}
		return true;
	}


}
