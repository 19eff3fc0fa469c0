package ch.e2e.bridge.wrapper.libbigexcelgenerator;

import ch.e2e.bridge.server.JavaAddOn;
import ch.e2e.bridge.server.Request;
import ch.e2e.bridge.server.dataitem.ArrayItem;
import ch.e2e.bridge.server.dataitem.RecordItem;
import ch.e2e.bridge.server.session.Session;

import java.io.InputStream;

/**
 * Passes workbook id, sheet name and the values, types and formats arrays, positions 0 to 4, to the
 * five-argument addRow; outP is left untouched.
 */
public class Executer__517516316 extends JavaAddOn {

	public Executer__517516316(String name){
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
		String[] values;
		// The arrays are fetched by int index through getArrayItem and the names by long index
		// through getItem; both count the same positions.
		ArrayItem values_array = inP.getArrayItem(2);
		if (null == values_array) {
			values = null;
		} else {
			values = values_array.getValuesAsString();
		}
		String[] types;
		ArrayItem types_array = inP.getArrayItem(3);
		if (null == types_array) {
			types = null;
		} else {
			types = types_array.getValuesAsString();
		}
		String[] formats;
		ArrayItem formats_array = inP.getArrayItem(4);
		if (null == formats_array) {
			formats = null;
		} else {
			formats = formats_array.getValuesAsString();
		}
		// Call user code
		ch.e2e.bigexcel.ExcelGenerator.addRow(workbookId, sheetName, values, types, formats);
		// copy temporary variables back to output parameter list, if they are not streamed.
		if (null != workbookId && !InputStream.class.isAssignableFrom(workbookId.getClass())) {
			inP.getItem(0L).setValue(workbookId);
		}
		if (null != sheetName && !InputStream.class.isAssignableFrom(sheetName.getClass())) {
			inP.getItem(1L).setValue(sheetName);
		}
		// Each array is written back only if it was present; a missing array is passed through as
		// null.
		if (null != values) {
			values_array.setValues(values);
		}
		if (null != types) {
			types_array.setValues(types);
		}
		if (null != formats) {
			formats_array.setValues(formats);
		}
		return true;
	}


}
