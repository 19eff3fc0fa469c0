package ch.e2e.bridge.wrapper.libbigexcelgenerator;

import ch.e2e.bridge.server.JavaAddOn;
import ch.e2e.bridge.server.Request;
import ch.e2e.bridge.server.dataitem.RecordItem;
import ch.e2e.bridge.server.session.Session;

import java.io.InputStream;

/**
 * Passes workbook id and file name, positions 0 and 1, to generateExcel; nothing is returned in
 * outP.
 */
public class Executer__415486660 extends JavaAddOn {

	public Executer__415486660(String name){
		super(name);
	}

	@Override
	protected void initialize(String name, Request request, java.util.ArrayList<String> initializeErrors) {
	}

	/**
	 * Always returns true; failures reach the caller only as exceptions thrown from the call.
	 */
	public boolean execute(RecordItem inP, RecordItem outP, Session session) throws Exception {
		// Java has no pointers. Copy input values to temporary variables.
		String workbookId;
		if (null == inP.getItem(0L)) {
			workbookId = null;
		} else {
			workbookId = inP.getItem(0L).getValueAsString();
		}
		String filename;
		if (null == inP.getItem(1L)) {
			filename = null;
		} else {
			filename = inP.getItem(1L).getValueAsString();
		}
		// Call user code
		ch.e2e.bigexcel.ExcelGenerator.generateExcel(workbookId, filename);
		// copy temporary variables back to output parameter list, if they are not streamed.
		if (null != workbookId && !InputStream.class.isAssignableFrom(workbookId.getClass())) {
			inP.getItem(0L).setValue(workbookId);
		}
		if (null != filename && !InputStream.class.isAssignableFrom(filename.getClass())) {
			inP.getItem(1L).setValue(filename);
		}
		return true;
	}


}
