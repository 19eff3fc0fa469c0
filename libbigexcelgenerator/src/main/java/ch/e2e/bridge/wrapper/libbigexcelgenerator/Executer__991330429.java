package ch.e2e.bridge.wrapper.libbigexcelgenerator;

import ch.e2e.bridge.server.JavaAddOn;
import ch.e2e.bridge.server.Request;
import ch.e2e.bridge.server.dataitem.ArrayItem;
import ch.e2e.bridge.server.dataitem.RecordItem;
import ch.e2e.bridge.server.session.Session;

import java.io.InputStream;

/**
 * Passes workbook id, sheet name and formats array, positions 0 to 2, to the setFormats overload
 * taking two strings; outP is left untouched.
 */
public class Executer__991330429 extends JavaAddOn {

	public Executer__991330429(String name){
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
		String[] formats;
		ArrayItem formats_array = inP.getArrayItem(2);
		// A missing formats array is passed as null and not written back.
		if (null == formats_array) {
			formats = null;
		} else {
			formats = formats_array.getValuesAsString();
		}
		// Call user code
		ch.e2e.bigexcel.ExcelGenerator.setFormats(workbookId, sheetName, formats);
		// copy temporary variables back to output parameter list, if they are not streamed.
		if (null != workbookId && !InputStream.class.isAssignableFrom(workbookId.getClass())) {
			inP.getItem(0L).setValue(workbookId);
		}
		if (null != sheetName && !InputStream.class.isAssignableFrom(sheetName.getClass())) {
			inP.getItem(1L).setValue(sheetName);
		}
		if (null != formats) {
			formats_array.setValues(formats);
		}
		return true;
	}


}
