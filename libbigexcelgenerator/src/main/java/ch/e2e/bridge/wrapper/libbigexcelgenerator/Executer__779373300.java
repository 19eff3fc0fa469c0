package ch.e2e.bridge.wrapper.libbigexcelgenerator;

import ch.e2e.bridge.server.DefaultValues;
import ch.e2e.bridge.server.JavaAddOn;
import ch.e2e.bridge.server.Request;
import ch.e2e.bridge.server.dataitem.ArrayItem;
import ch.e2e.bridge.server.dataitem.RecordItem;
import ch.e2e.bridge.server.session.Session;

import java.io.InputStream;

/**
 * Passes workbook id, sheet index and formats array, positions 0 to 2, to setFormats; outP is left
 * untouched.
 */
public class Executer__779373300 extends JavaAddOn {

	public Executer__779373300(String name){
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
		int sheetIndex;
		if (null == inP.getItem(1L)) {
			// A missing sheet index takes the default DefaultValues gives for position 1.
			sheetIndex = DefaultValues.intDefault(1, inP);
		} else {
			sheetIndex = inP.getItem(1L).intValue();
		}
		String[] formats;
		ArrayItem formats_array = inP.getArrayItem(2);
		if (null == formats_array) {
			formats = null;
		} else {
			formats = formats_array.getValuesAsString();
		}
		// Call user code
		ch.e2e.bigexcel.ExcelGenerator.setFormats(workbookId, sheetIndex, formats);
		// copy temporary variables back to output parameter list, if they are not streamed.
		if (null != workbookId && !InputStream.class.isAssignableFrom(workbookId.getClass())) {
			inP.getItem(0L).setValue(workbookId);
		}
		if (null != inP.getItem(1L)) {
			inP.getItem(1L).setValue(sheetIndex);
		}
		if (null != formats) {
			formats_array.setValues(formats);
		}
		return true;
	}


}
