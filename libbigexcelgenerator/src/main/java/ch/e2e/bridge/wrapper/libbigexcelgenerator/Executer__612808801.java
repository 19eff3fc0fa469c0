package ch.e2e.bridge.wrapper.libbigexcelgenerator;

import ch.e2e.bridge.server.JavaAddOn;
import ch.e2e.bridge.server.Request;
import ch.e2e.bridge.server.dataitem.ArrayItem;
import ch.e2e.bridge.server.dataitem.RecordItem;
import ch.e2e.bridge.server.session.Session;

import java.io.InputStream;

/**
 * Passes the workbook id and the values, types and formats arrays, positions 0 to 3, to the
 * four-argument addRow; outP is left untouched.
 */
public class Executer__612808801 extends JavaAddOn {

	public Executer__612808801(String name){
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
		String[] values;
		ArrayItem values_array = inP.getArrayItem(1);
		// Each missing array becomes a null argument and is skipped at write-back.
		if (null == values_array) {
			values = null;
		} else {
			values = values_array.getValuesAsString();
		}
		String[] types;
		ArrayItem types_array = inP.getArrayItem(2);
		if (null == types_array) {
			types = null;
		} else {
			types = types_array.getValuesAsString();
		}
		String[] formats;
		ArrayItem formats_array = inP.getArrayItem(3);
		if (null == formats_array) {
			formats = null;
		} else {
			formats = formats_array.getValuesAsString();
		}
		// Call user code
		ch.e2e.bigexcel.ExcelGenerator.addRow(workbookId, values, types, formats);
		// copy temporary variables back to output parameter list, if they are not streamed.
		if (null != workbookId && !InputStream.class.isAssignableFrom(workbookId.getClass())) {
			inP.getItem(0L).setValue(workbookId);
		}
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
